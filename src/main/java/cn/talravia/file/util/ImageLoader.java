package cn.talravia.file.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.talravia.kit.R;

import com.bumptech.glide.load.resource.bitmap.j_2;
import com.bumptech.glide.load.resource.bitmap.x;
import com.bumptech.glide.t.p.i_2;
import com.bumptech.glide.w.g_2;

import java.io.File;
import java.security.MessageDigest;

public class ImageLoader {

    /**
     * Shared and mutable across all callers. It uses image_load_err as its error drawable, while
     * the per-call options below use ic_launcher.
     */
    public static g_2 DEFAULT_OPTIONS = new g_2().H0(R.mipmap.image_loading)
            .y(R.mipmap.image_load_err);


    public static void loadUrl(Context context,String url,ImageView view){
        //设置加载过程中的图片
        g_2 options = new g_2()
                .o(i_2.a_4)
                .H0(R.mipmap.image_loading)
                .y(R.mipmap.ic_launcher);
        // Every "//UploadImages" in the URL is collapsed to "/UploadImages" before loading. A null
        // url throws here.
        com.bumptech.glide.f_2.D(context).load(url.replace("//UploadImages","/UploadImages")).k(options).z(view);
    }
    public static void loadRotated(Context context, String url, ImageView view,long rotated){
        //设置加载过程中的图片
        g_2 options = g_2.J(rotated);
        options.H0(R.mipmap.image_loading)
                .y(R.mipmap.ic_launcher).o(i_2.a_4);
        // b feeds the package name plus "RotateTransform" into the digest, so the bytes are the
        // same on every call whatever the rotated value. c returns the source bitmap unchanged.
        options.a1(new com.bumptech.glide.load.resource.bitmap.g_2() {
            @Override
            public void b(@NonNull MessageDigest messageDigest) {
                try {
                    String ids = context.getPackageName();
                    messageDigest.update((ids +"RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            protected Bitmap c(@NonNull com.bumptech.glide.t.p.z.e_2 pool, @NonNull Bitmap source, int outWidth, int outHeight) {
                return source;
            }
        });
        com.bumptech.glide.f_2.D(context).load(url).k(options).z(view);
    }

    public static void loadThumbnail(Context context,ImageView view, String path){
        g_2 options = g_2.c(new x(10))
                .E0(300, 300)
                .y(R.mipmap.image_loading);
        com.bumptech.glide.f_2.D(context).load(path).k(options).z(view);
    }

    /**
     * avatar_def is used for both drawable slots, so a missing or failed avatar looks like the
     * placeholder.
     */
    public static void loadAvatar(Context context,String imageUrl, ImageView imageView) {
        g_2 defaultOptions = new g_2()
                .H0(R.mipmap.avatar_def)
                .y(R.mipmap.avatar_def).f1(new j_2(), new x(10));
        com.bumptech.glide.f_2.D(context)
                .load(imageUrl)
                .k(defaultOptions)
                .z(imageView);
    }
    public static void loadResource(Context context,int resource, ImageView imageView) {
        g_2 defaultOptions = new g_2()
                .H0(R.mipmap.image_loading)
                .y(R.mipmap.ic_launcher);
        com.bumptech.glide.f_2.D(context)
                .i(resource)
                .k(defaultOptions)
                .z(imageView);
    }

    public static void loadFile(Context context,final File imageFile, final ImageView imageView) {
        g_2 defaultOptions = new g_2()
                .o(i_2.d)
                .H0(R.mipmap.image_loading)
                .y(R.mipmap.ic_launcher);
        com.bumptech.glide.f_2.D(context)
                .d(imageFile)
                .k(defaultOptions)
                .z(imageView);
    }

}
