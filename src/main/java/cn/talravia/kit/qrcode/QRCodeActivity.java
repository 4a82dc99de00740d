package cn.talravia.kit.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.GlideHelper;
import cn.talravia.kit.R;
import cn.talravia.kit.R2;
import cn.talravia.kit.ui.util.DisplayUtils;
import cn.talravia.kit.util.ImageSaver;
import cn.talravia.kit.util.MessageBus;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.resource.bitmap.j_2;
import com.bumptech.glide.load.resource.bitmap.x;
import com.bumptech.glide.w.g_2;
import com.bumptech.glide.w.k.e_2;
import com.king.zxing.t.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a QR code for qrCodeValue with the logo from logoUrl, and offers a menu to scan again or
 * save the generated bitmap.
 */
public class QRCodeActivity extends BaseActivity {
    private String title;
    private String qrCodeValue;
    private String logoUrl;
    private String nicker;

    Bitmap qrCodeBitmap;
    @BindView(R2.id.user_avatar)
    ImageView userAvatar;
    @BindView(R2.id.qrCodeImageView)
    ImageView qrCodeImageView;
    @BindView(R2.id.user_nicker)
    TextView userNicker;
    @BindView(R2.id.jl)
    TextView tvJL;
    @BindView(R2.id.bottomDesc)
    TextView tvBottomDesc;


    /**
     * Leaves out the nicker extra, so nicker stays null and userNicker keeps its layout text.
     */
    public static Intent createIntent(Context context, String title, String logoUrl, String qrcodeValue) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("logoUrl", logoUrl);
        intent.putExtra("qrCodeValue", qrcodeValue);
        return intent;
    }

    public static Intent createIntentWithNicker(Context context, String title, String logoUrl, String qrcodeValue, String nickName) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("logoUrl", logoUrl);
        intent.putExtra("qrCodeValue", qrcodeValue);
        intent.putExtra("nicker", nickName);
        return intent;
    }

    @Override
    protected int contentLayout() {
        return R.layout.qrcode_activity;
    }

    private void showMenu(View v) {
        List<String> items = new ArrayList<>();
        items.add("扫描二维码");
        items.add("保存二维码");
        new MaterialDialog.Builder(this)
                .d0(items)
                .f0(this::onMenuItemSelected)
                .d1();
    }


    private void onMenuItemSelected(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        switch (position) {
            case 0: //扫一扫
                MessageBus.post(100);
                finish();
                break;
            case 1:
                // qrCodeBitmap is set only from the image load callbacks. Saving before the load
                // finishes, or after a failure that gave no bitmap error image, shows the failure
                // toast.
                if(qrCodeBitmap == null) {
                    showToast("保存二维码失败！");
                    return;
                }
                ImageSaver.saveImage(this, qrCodeBitmap);
                break;
            default:
                break;
        }
    }

    private void loadImages() {
        // The same logoUrl is loaded twice: once into the avatar view and once as a bitmap to
        // build the code from.
        g_2 requestOptions = new g_2()
                .H0(R.mipmap.avatar_def)
                .f1(new j_2(), new x(DisplayUtils.dp2px(this, 5)));
        f_2.G(this)
                .load(logoUrl)
                .k(requestOptions)
                .z(userAvatar);

        // the logo is embedded in the QR code; the launcher icon is used when it fails to load
        GlideHelper.with(this)
                .k()
                .load(logoUrl)
                .L0(R.mipmap.ic_launcher)
                .w(new e_2<ImageView, Bitmap>(qrCodeImageView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.w.l.f_2<? super Bitmap> transition) {
                       // Keep the 400 in step with onLoadFailed so both paths build the same size.
                       qrCodeBitmap = a.i(qrCodeValue, 400, resource);
                       qrCodeImageView.setImageBitmap(qrCodeBitmap);
                    }

                    @Override
                    protected void f(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Only a BitmapDrawable error image produces a code. Any other drawable
                        // leaves qrCodeBitmap null and the image view unchanged.
                        if(errorDrawable instanceof BitmapDrawable) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) errorDrawable;
                            qrCodeBitmap = a.i(qrCodeValue, 400, bitmapDrawable.getBitmap());
                            qrCodeImageView.setImageBitmap(qrCodeBitmap);
                        }
                    }
                });
    }
    @Override
    protected void afterViews() {
        tv_title.setText(title);
        left_back.setVisibility(View.VISIBLE);
        right_more.setImageResource(R.mipmap.ic_more);
        right_more.setVisibility(View.VISIBLE);
        right_more.setOnClickListener(v -> showMenu(v));
        // A title containing "群二维码" (group QR code) switches both hint texts to join-group
        // wording. The title must be non-null because contains is called on it.
        if (title.contains("群二维码")) {
            tvJL.setText("扫一扫二维码,加入群聊");
            tvBottomDesc.setText("扫一扫上面的二维码,加入群聊");
        }
        if (nicker != null) {
            userNicker.setText(nicker);
        }

        loadImages();
    }

    @Override
    protected void beforeViews() {
        // Extras are read here, before afterViews runs, because afterViews and loadImages depend
        // on these fields.
        super.beforeViews();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        qrCodeValue = intent.getStringExtra("qrCodeValue");
        logoUrl = intent.getStringExtra("logoUrl");
        nicker = intent.getStringExtra("nicker");
    }
}
