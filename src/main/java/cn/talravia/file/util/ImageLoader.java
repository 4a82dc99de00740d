/*
 * Static wrappers around Glide that each build a RequestOptions with placeholder and error images
 * and load one source into an ImageView: a URL string, a resource id, a File, or a path. The
 * methods differ only in their caching strategy, their transformations, and which drawable is
 * shown on error.
 */
package cn.talravia.file.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.talravia.kit.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.security.MessageDigest;

public class ImageLoader {

    public static RequestOptions DEFAULT_OPTIONS = new RequestOptions().placeholder(R.mipmap.image_loading)
            .error(R.mipmap.image_load_err);


    public static void loadUrl(Context context,String url,ImageView view){
        //设置加载过程中的图片
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.image_loading)
                .error(R.mipmap.ic_launcher);
        // Collapses "//UploadImages" to "/UploadImages" before loading, and caches both the
        // original and the transformed data on disk.
        Glide.with(context).load(url.replace("//UploadImages","/UploadImages")).apply(options).into(view);
    }
    public static void loadRotated(Context context, String url, ImageView view,long rotated){
        //设置加载过程中的图片
        RequestOptions options = RequestOptions.frameOf(rotated);
        options.placeholder(R.mipmap.image_loading)
                .error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL);
        options.transform(new BitmapTransformation() {
            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                try {
                    String ids = context.getPackageName();
                    messageDigest.update((ids +"RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
                // Returns the source bitmap unchanged, so the transform only changes the cache
                // key.
                return source;
            }
        });
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void loadThumbnail(Context context,ImageView view, String path){
        // Uses a rounded-corner radius of 10 px and a fixed 300×300 target size, and shows the
        // loading image on error.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .override(300, 300)
                .error(R.mipmap.image_loading);
        Glide.with(context).load(path).apply(options).into(view);
    }

    public static void loadAvatar(Context context,String imageUrl, ImageView imageView) {
        RequestOptions defaultOptions = new RequestOptions()
                .placeholder(R.mipmap.avatar_def)
                .error(R.mipmap.avatar_def).transform(new CenterCrop(), new RoundedCorners(10));
        Glide.with(context)
                .load(imageUrl)
                .apply(defaultOptions)
                .into(imageView);
    }
    public static void loadResource(Context context,int resource, ImageView imageView) {
        RequestOptions defaultOptions = new RequestOptions()
                .placeholder(R.mipmap.image_loading)
                .error(R.mipmap.ic_launcher);
        Glide.with(context)
                .load(resource)
                .apply(defaultOptions)
                .into(imageView);
    }

    public static void loadFile(Context context,final File imageFile, final ImageView imageView) {
        RequestOptions defaultOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.image_loading)
                .error(R.mipmap.ic_launcher);
        Glide.with(context)
                .load(imageFile)
                .apply(defaultOptions)
                .into(imageView);
    }

}
