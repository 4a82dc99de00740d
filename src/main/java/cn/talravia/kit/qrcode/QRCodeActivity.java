/*
 * Shows a QR code for a given value, with a logo drawn in its centre, and a menu for scanning or
 * saving the code. Callers build the launching intent with createIntent or createIntentWithNicker.
 * beforeViews copies those extras into fields. afterViews then fills the header and labels and
 * calls loadImages, which loads the logo URL twice: once as a rounded avatar, and once as a bitmap
 * that CodeUtils.createQRCode places inside a code of size 400. The rendered code is kept in
 * qrCodeBitmap so the save menu item can write it out.
 */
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
import com.talravia.common.ui.AndroidUtils;
import cn.talravia.kit.util.ImageSaver;
import cn.talravia.kit.util.MessageBus;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.king.zxing.util.CodeUtils;

import java.util.ArrayList;
import java.util.List;

public class QRCodeActivity extends BaseActivity {
    private String title;
    private String qrCodeValue;
    private String logoUrl;
    private String nicker;

    /**
     * Null until a logo load finishes with a usable bitmap; the save menu item checks for this.
     */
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
     * The extra keys here must match the ones read in beforeViews.
     */
    public static Intent createIntent(Context context, String title, String logoUrl, String qrcodeValue) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("logoUrl", logoUrl);
        intent.putExtra("qrCodeValue", qrcodeValue);
        return intent;
    }

    /**
     * Same as createIntent plus the nickname; without this extra, nicker stays null.
     */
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
        // The list order defines the positions handled in onMenuItemSelected: 0 is scan, 1 is
        // save.
        List<String> items = new ArrayList<>();
        items.add("扫描二维码");
        items.add("保存二维码");
        new MaterialDialog.Builder(this)
                .items(items)
                .itemsCallback(this::onMenuItemSelected)
                .show();
    }


    private void onMenuItemSelected(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        switch (position) {
            case 0: //扫一扫
                // Posts the value 100 on MessageBus and closes this screen; the bus's subscribers
                // decide what happens next.
                MessageBus.post(100);
                finish();
                break;
            case 1:
                // Saving before the code has rendered, or after a failed load without a bitmap
                // drawable, gets a toast instead.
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
        // The avatar is center-cropped and then given 5 dp corners, converted to pixels for this
        // screen's density.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.avatar_def)
                .transform(new CenterCrop(), new RoundedCorners(AndroidUtils.dp2px(this, 5)));
        Glide.with(this)
                .load(logoUrl)
                .apply(requestOptions)
                .into(userAvatar);

        // the logo is embedded in the QR code; the launcher icon is used when it fails to load
        GlideHelper.withActivity(this)
                .asBitmap()
                .load(logoUrl)
                .placeholder(R.mipmap.ic_launcher)
                .into(new CustomViewTarget<ImageView, Bitmap>(qrCodeImageView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                       // The QR image is only produced here or in onLoadFailed, never directly
                       // from qrCodeValue without a logo.
                       qrCodeBitmap = CodeUtils.createQRCode(qrCodeValue, 400, resource);
                       qrCodeImageView.setImageBitmap(qrCodeBitmap);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Only a BitmapDrawable can supply a logo bitmap; any other drawable
                        // leaves the code unrendered and qrCodeBitmap null.
                        if(errorDrawable instanceof BitmapDrawable) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) errorDrawable;
                            qrCodeBitmap = CodeUtils.createQRCode(qrCodeValue, 400, bitmapDrawable.getBitmap());
                            qrCodeImageView.setImageBitmap(qrCodeBitmap);
                        }
                    }
                });
    }
    @Override
    protected void afterViews() {
        // tv_title, left_back and right_more come from BaseActivity.
        tv_title.setText(title);
        left_back.setVisibility(View.VISIBLE);
        right_more.setImageResource(R.mipmap.ic_more);
        right_more.setVisibility(View.VISIBLE);
        right_more.setOnClickListener(v -> showMenu(v));
        // title must be non-null here; a title containing 群二维码 swaps both hint texts, and other
        // titles keep the layout's text.
        if (title.contains("群二维码")) {
            tvJL.setText("扫一扫二维码,加入群聊");
            tvBottomDesc.setText("扫一扫上面的二维码,加入群聊");
        }
        // The nickname is only set when the intent carried one, otherwise the layout's default
        // remains.
        if (nicker != null) {
            userNicker.setText(nicker);
        }

        // Loading starts last, once every bound view has been configured.
        loadImages();
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        Intent intent = getIntent();
        // A missing extra yields null for that field.
        title = intent.getStringExtra("title");
        qrCodeValue = intent.getStringExtra("qrCodeValue");
        logoUrl = intent.getStringExtra("logoUrl");
        nicker = intent.getStringExtra("nicker");
    }
}
