/*
 * Opens the system camera with a FileProvider URI for a new file under the app's external photo
 * folder. A successful shot returns that file's path with take_photo=true. If the activity is
 * recreated while the camera is open, the path comes back from saved state and no second capture
 * starts.
 */
package cn.talravia.kit.mm;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍摄：系统相机拍一张照片，回传它的路径（path）和 take_photo=true；没拍成就直接关闭
 */
public class TakePhotoActivity extends AppCompatActivity {
    private static final int CAPTURE = 1;
    private File photo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photo = new File(savedInstanceState.getString("photo"));
            return;
        }
        photo = new File(getExternalFilesDir("photo"), System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".provider", and the write grant lets the camera
        // app save into the file.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo", photo.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing or empty file has length 0, so a cancelled or failed shot falls through and
        // finishes with the default canceled result; the request code is not checked.
        if (resultCode == RESULT_OK && photo.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("path", photo.getPath()).putExtra("take_photo", true));
        }
        finish();
    }
}
