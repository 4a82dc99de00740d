/*
 * Activity that lets the user pick images from device storage, take a new photo, or pick one image
 * and crop it. The chosen paths come back both as an activity result and through a static
 * callback. The static start methods store the limit, crop options and callback in static fields
 * before launching, so those values are shared by every instance. Loading runs a permission check,
 * then a MediaStore query that groups paths by folder name, then a handler message that fills the
 * grid and the folder list. The floating camera button opens the camera, starts cropping or
 * finishes, depending on the current selection.
 */
package com.talravia.common.widget.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.R;
import com.talravia.common.common.BaseActivity;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.PermissionCallback;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.talravia.common.ui.AndroidUtils;
import com.talravia.common.ui.StatusBarHelper;
import com.talravia.common.widget.ItemBar;
import com.talravia.common.widget.imggridview.AlbumAdapter;
import com.talravia.common.widget.imggridview.PhotoAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PhotoSelector extends BaseActivity {

    public static final String RESULT_KEY = "RESULT";
    private static final int REQUEST_CAMERA = 1024;
    /**
     * Request codes 1024 and 1025 let onActivityResult tell camera results apart from crop
     * results.
     */
    private static final int REQUEST_CROP = REQUEST_CAMERA + 1;
    private static final String SIZE_KEY = "SIZE";
    private static final String LISTENER_KEY = "LISTENER";
    public static final int MAX_SELECTED = 5;
    /**
     * The selection limit. startInternal sets it, and toggleSelection and updateButtons read it.
     */
    private static int maxCount;
    private static boolean cropMode;
    /**
     * In crop mode, its left and top values are passed as the crop aspect ratio X and Y.
     */
    private static Padding cropOptions;
    private static PermissionCallback callback;
    /**
     * The URI of the single selected image. The camera button handler sets it just before
     * startCrop reads it.
     */
    public static Uri sourceUri;
    private RecyclerView recyclerView;
    private FloatingActionButton cameraButton;
    private PhotoAdapter imageAdapter;
    /**
     * The empty file that the camera app writes into. It is deleted if the capture is cancelled.
     */
    private File cameraFile;
    private AlbumAdapter dirAdapter;
    private DirSelectDialog.DirSelectBuilder dirDialog;
    private ItemBar titleBar;
    private List<String> allImages = new ArrayList<String>(); // 图片
    /**
     * Keyed only by the parent folder's name, so folders with the same name in different places
     * share one list.
     */
    private Map<String, List<String>> folderImages = new HashMap<String, List<String>>(); // 文件夹
    /**
     * showFolder compares folder names against this label, so a name equal to it always shows
     * allImages.
     */
    private String allImagesLabel = "所有图片";
    private FloatingActionButton clearButton;
    /**
     * The crop output, created next to the source image by startCrop.
     */
    private File cropFile;

    /**
     * Created on the activity's thread, so both messages are handled there. Message 2 rescans
     * storage, and message 1 publishes the scan result to the grid, the title and the folder list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showFolder(allImagesLabel);
                // names and items are parallel lists. Index 0 is the all-images entry, followed by
                // one entry per folder in HashMap order, which is unspecified.
                List<String> names = new ArrayList<>();
                List<List<String>> items = new ArrayList<>();
                names.add(allImagesLabel);
                items.add(allImages);
                for (String folder : folderImages.keySet()) {
                    names.add(folder);
                    items.add(folderImages.get(folder));
                }
                dirAdapter.setNames(names);
                dirAdapter.setItems(items);
                hideLoadDialog();
            } else if (msg.what == 2) {
                // Posting defers the scan to a later turn of the looper. Both this path and
                // message 1 hide the loading dialog.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scanImages();
                        PhotoSelector.this.hideLoadDialog();
                    }
                });
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photoselector;
    }

    @Override
    protected void initData() {
        StatusBarHelper.setLightStatusBarMode(getWindow(), true);
        imageAdapter = new PhotoAdapter();
        imageAdapter.setOnCheckListener(new PhotoAdapter.CheckListener() {
            @Override
            public void onCheck(View v, int position) {
                Log.d(activityName, "onCheckBoxClick() called with: v = [" + v + "], position = [" + position + "]");
                toggleSelection(position);
            }
        });
        imageAdapter.setItemClickListener(new RecyclerAdapterListener<String, CommonViewHolder>() {
            @Override
            public void onItemClick(String item, CommonViewHolder viewHolder, int position) {
                // Only the tapped image is passed to the previewer, not the rest of the folder.
                List<String> list = new ArrayList<String>() {
                    {
                        add(imageAdapter.getItem(position));
                    }
                };
                PhotoPreviewer.startPreview(context, list);
            }

            @Override
            public boolean onItemLongClick(String item, CommonViewHolder viewHolder, int position) {
                // A long press toggles selection like the checkbox does, with a 20 ms vibration.
                AndroidUtils.vibrateDevice(context, 20L);
                toggleSelection(position);
                return false;
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
        titleBar.setOnTitleBarClickListener(new ItemBar.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                cancelSelection();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                showDirDialog();
            }
        });
        dirAdapter = new AlbumAdapter();
        dirAdapter.setItemClickListener(new RecyclerAdapterListener<List<String>, CommonViewHolder>() {
            @Override
            public void onItemClick(List<String> item, CommonViewHolder viewHolder, int position) {
                // The clicked index is looked up in the names list built by message 1, which lines
                // up with the adapter's items.
                showFolder(dirAdapter.getNames().get(position));
                dirAdapter.notifyDataSetChanged();
                dirDialog.dismiss2();
            }

            @Override
            public boolean onItemLongClick(List<String> item, CommonViewHolder viewHolder, int position) {
                return false;
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 0 selected, this opens the camera. In crop mode with exactly 1 selected, it
                // starts cropping. Any other count returns the selection; for example, in normal
                // mode with 2 selected, both paths are returned at once.
                if (imageAdapter.getSelectedPhotos().size() == 0) {
                    startCamera();
                } else if (cropMode && imageAdapter.getSelectedPhotos().size() == 1) {
                    // From API 24 a FileProvider content URI with authority "<package>.provider"
                    // is used instead of a file URI.
                    if (Build.VERSION.SDK_INT >= 24) {
                        Log.d(activityName, "startCamera: " + getPackageName() + ".provider");
                        sourceUri = FileProvider.getUriForFile(context, getPackageName() + ".provider", new File(imageAdapter.getSelectedPhotos().get(0)));
                    } else {
                        sourceUri = Uri.fromFile(new File(imageAdapter.getSelectedPhotos().get(0)));
                    }
                    startCrop();
                } else {
                    finishWithSelection(imageAdapter.getSelectedPhotos());
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageAdapter.getSelectedPhotos().size() != 0) {
                    imageAdapter.getSelectedPhotos().clear();
                    imageAdapter.notifyDataSetChanged();
                }
                updateButtons();
            }
        });
        // Sets the initial button icons and the "(0/max)" counter before any images load.
        updateButtons();
        loadImages();
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titlebar);
        recyclerView = findViewById(R.id.rv_imglist);
        cameraButton = findViewById(R.id.fab_photo);
        clearButton = findViewById(R.id.fab_clear);
    }

    /**
     * Adds or removes the image at position in the adapter's selected list. Once maxCount images
     * are selected, an unselected image is not added and only a redraw happens, but selected
     * images can still be removed. Example: with maxCount 5 and 5 selected, tapping a sixth leaves
     * the count at 5, and tapping a selected one drops it to 4.
     */
    private void toggleSelection(int position) {
        String item = imageAdapter.getItem(position);
        if (imageAdapter.getSelectedPhotos().size() >= maxCount && !imageAdapter.getSelectedPhotos().contains(item)) {
            imageAdapter.notifyDataSetChanged();
            return;
        }
        if (imageAdapter.getSelectedPhotos().contains(item)) {
            imageAdapter.getSelectedPhotos().remove(item);
        } else {
            imageAdapter.getSelectedPhotos().add(item);
        }
        updateButtons();
        imageAdapter.notifyItemChanged(position);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * If both storage permissions are held, shows the loading dialog and queues message 2 to scan.
     * Otherwise it requests them, calls itself again once they are granted, and closes the
     * activity if they are denied.
     */
    private void loadImages() {
        if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)) {
            showLoadDialog();
            handler.sendEmptyMessage(2);
        } else {
            XXPermissions.with(self())
                    .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            loadImages();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            showToast("请授予权限后使用");
                            PhotoSelector.this.finish();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(activityName, "onActivityResult: " + requestCode + "  " + resultCode);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                Log.d(activityName, "onActivityResult: " + cameraFile.getPath());
                showLoadDialog();
                // MediaStore is told about the new photo, and the grid is rescanned only after
                // that scan completes, so the next query includes it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{cameraFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        handler.sendEmptyMessage(2);
                    }
                });
            } else if (resultCode == RESULT_CANCELED) {
                // Removes the empty file that createImageFile made in advance for the camera.
                cameraFile.delete();
            }
        } else if (requestCode == REQUEST_CROP) {
            // The crop file is handed to the media scanner without waiting, and the result is
            // returned at once. Any other result code, including cancel, ends the whole selection
            // as cancelled.
            if (resultCode == RESULT_OK) {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{cropFile.getPath()}, null, null);
                finishWithSelection(new ArrayList<String>() {
                    {
                        add(cropFile.getPath());
                    }
                });
            } else cancelSelection();
        }
    }

    /**
     * Creates an empty JPEG in DCIM/Camera, falling back to the external storage root if that
     * folder can't be made. It returns the file, or null if creation throws.
     */
    private File createImageFile() {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!f.exists() || !f.isDirectory()) {
            if (!f.mkdirs()) {
                f = Environment.getExternalStorageDirectory();
            }
        }
        File imgFile = null;
        try {
            // kk is the hour from 01 to 24, and the time only goes to the second.
            String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_kkmmss", Locale.getDefault()).format(new Date()) + ".jpg";
            imgFile = new File(f, name);
            // createNewFile is skipped when the name already exists, so two calls in the same
            // second return the same file.
            if (!imgFile.exists()) imgFile.createNewFile();
            Log.d(activityName, "creatFile: " + f.getPath() + "  \n" + imgFile.getPath() + "  \n" + imgFile.exists());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return imgFile;
    }

    /**
     * Rebuilds allImages and folderImages from MediaStore's external Files table, newest modified
     * first, then sends message 1 to show them. A row is skipped when its size, width or height is
     * below 1, its path or MIME type is empty, its file is missing or not a regular file, or it
     * has no parent folder. Each kept path is added to both allImages and its folder's list, so
     * both keep the query's date order.
     */
    private void scanImages() {
        // Cleared first so that a rescan after taking a photo does not duplicate entries.
        allImages.clear();
        folderImages.clear();
        Uri imgUri = MediaStore.Files.getContentUri("external");
        String selection = "(media_type=? OR media_type=?) AND _size>0";
        String[] arg = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
        String order = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE
        };
        Cursor cursor = getContentResolver().query(imgUri, projection, selection, arg, order);
        if (cursor != null && cursor.moveToFirst()) {
            int index_data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int index_mineType = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            int index_size = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            int index_width = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH);
            int index_height = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT);
            //遍历所有文件
            do {
                long size = cursor.getLong(index_size);
                if (size < 1) {
                    continue;
                }
                String mineType = cursor.getString(index_mineType);
                String image = cursor.getString(index_data);
                if (TextUtils.isEmpty(image)) continue;
                if (TextUtils.isEmpty(mineType)) continue;
                int width = cursor.getInt(index_width);
                int height = cursor.getInt(index_height);
                if (width < 1 || height < 1) continue;
                File img = new File(image);
                if (!img.exists() || !img.isFile()) continue;
                File folder = img.getParentFile();
                if (folder == null) continue;
                String info = folder.getName();
                List<String> imgList = folderImages.get(info);
                if (imgList == null) {
                    imgList = new ArrayList<String>();
                    folderImages.put(info, imgList);
                }
                imgList.add(image);
                allImages.add(image);
            } while (cursor.moveToNext());
        }
        // Closed whether or not any rows were read. A null cursor simply leaves both collections
        // empty.
        if (cursor != null) cursor.close();
        Log.d(activityName, "loadFile() called" + allImages.size());
        handler.sendEmptyMessage(1);
    }

    /**
     * Shows the named folder's images in the grid, marks that folder in the folder list and uses
     * its name as the title. An unknown name falls back to all images. Each switch replays a
     * slide-in-from-right animation on the grid.
     */
    private void showFolder(String folderName) {
        if (folderName.equals(allImagesLabel)) {
            imageAdapter.setItems(allImages);
            dirAdapter.setSelectedName(allImagesLabel);
            titleBar.setTitleText(allImagesLabel);
        } else {
            List<String> images = folderImages.get(folderName);
            if (images == null) {
                imageAdapter.setItems(allImages);
                dirAdapter.setSelectedName(allImagesLabel);
                titleBar.setTitleText(allImagesLabel);
            } else {
                imageAdapter.setItems(images);
                dirAdapter.setSelectedName(folderName);
                titleBar.setTitleText(folderName);
            }
        }
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context,R.anim.animation_item_right_in));
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * With no selection, the main button shows the camera icon and the clear button is hidden;
     * otherwise the main button shows the done icon. The right text shows the count, for example
     * "(2/5)" for 2 of 5.
     */
    private void updateButtons() {
        if (imageAdapter.getSelectedPhotos().size() == 0) {
            cameraButton.setImageResource(R.drawable.ic_photo_camera);
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            cameraButton.setImageResource(R.drawable.ic_photo_succeed);
            clearButton.setVisibility(View.VISIBLE);
        }
        titleBar.setRightText(String.format("(%d/%d)", imageAdapter.getSelectedPhotos().size(), maxCount));
    }

    /**
     * Drops paths whose files no longer exist and returns the rest as a string list under
     * RESULT_KEY. It then leaves through onBackPressed and passes the same list to the static
     * callback through its onDenied method.
     */
    private void finishWithSelection(List<String> selected) {
        List<String> selectedList = new ArrayList<>();
        for (String item : selected) {
            if (new File(item).exists()) selectedList.add(item);
        }
        Intent resultIntent = new Intent();
        resultIntent.putStringArrayListExtra(RESULT_KEY, (ArrayList) selectedList);
        setResult(RESULT_OK, resultIntent);
        PhotoSelector.this.onBackPressed();
        if (callback != null) callback.onDenied(selectedList);
    }

    /**
     * The cancelled result is set before leaving, so the caller sees RESULT_CANCELED. The callback
     * is notified afterwards.
     */
    private void cancelSelection() {
        setResult(RESULT_CANCELED);
        onBackPressed();
        if (callback != null) callback.onCancel();
    }

    /**
     * Builds a new dialog each time and dismisses any earlier one first. The shared dirAdapter
     * keeps its names and selected entry between dialogs.
     */
    private void showDirDialog() {
        if (dirDialog != null) {
            dirDialog.dismiss2();
            dirDialog = null;
        }
        dirDialog = new DirSelectDialog.DirSelectBuilder(context);
        dirDialog.setAdapterWithClick(dirAdapter, true)
                .showFromActivity(self());
    }

    /**
     * Launches the capture intent with a new file as output, and the result arrives as
     * REQUEST_CAMERA. It needs storage and camera permissions plus an app that resolves the
     * intent. Otherwise it requests the three permissions and restarts only when all of them are
     * granted.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA)
                && intent.resolveActivity(getPackageManager()) != null) {
            cameraFile = createImageFile();
            if (cameraFile != null && cameraFile.exists()) {
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    Log.d(activityName, "startCamera: " + getPackageName() + ".provider");
                    fileUri = FileProvider.getUriForFile(context, getPackageName() + ".provider", cameraFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    fileUri = Uri.fromFile(cameraFile);
                }
                Log.d(activityName, "startCamera: " + fileUri.getPath());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                if (intent.resolveActivity(getPackageManager()) != null) {
                    Log.d(activityName, "startCamera: start");
                    startActivityForResult(intent, REQUEST_CAMERA);
                }
            } else {
                showToast("图片错误");
            }
        } else {
            XXPermissions.with(this).permission(Permission.CAMERA)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) startCamera();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            showToast("启动相机失败");
                        }
                    });
        }
    }

    /**
     * Sends the first selected image to the system crop action, using cropOptions as the aspect
     * ratio and a new file as the output; the result arrives as REQUEST_CROP. Example: for
     * /DCIM/Camera/IMG_1.jpg, the extension is ".jpg" and the base is "IMG_1", giving an output
     * such as /DCIM/Camera/IMG_1_437.jpg.
     */
    private void startCrop() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", cropOptions.left);
        intent.putExtra("aspectY", cropOptions.top);
        File f = new File(imageAdapter.getSelectedPhotos().get(0));
        int cropExtentIndex = f.getName().lastIndexOf(".");
        String cropExtent = f.getName().substring(cropExtentIndex, f.getName().length());
        String cropName = f.getName().substring(0, cropExtentIndex);
        // crop output goes next to the source, with a random three-digit suffix
        cropFile = new File(f.getParent() + "/" + cropName + "_" + (new Random().nextInt(900 - 100) + 100) + cropExtent);
        try {
            cropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Opens the selector in normal mode with a limit of count images.
     */
    public static void start(Context context, int count, PermissionCallback callback) {
        startInternal(context,count,null,callback);
    }

    /**
     * Crop mode always limits the selection to one image.
     */
    public static void startWithCrop(Context context, Padding cropOptions, PermissionCallback callback) {
        startInternal(context,1,cropOptions,callback);
    }

    /**
     * Writes the static fields before starting the activity, because initData and the click
     * handlers read them. A later call overwrites them for any selector that is still open.
     */
    private static void startInternal(Context context, int count, Padding cropOptions, PermissionCallback callback) {
        Intent intent = new Intent(context, PhotoSelector.class);
        maxCount = count;
        cropMode = cropOptions != null;
        PhotoSelector.cropOptions = cropOptions;
        PhotoSelector.callback = callback;
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending scan messages so none run after the activity is gone, and releases the
        // static callback.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        callback = null;
    }
}
