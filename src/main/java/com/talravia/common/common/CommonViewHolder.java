/*
 * Wraps one inflated item view for RecyclerView and offers setters that find a child by id and
 * change its text, colour, image, visibility, tag, state or listeners. Most setters skip the
 * change when the id is not found and return this so that calls can chain, as in
 * holder.setText(titleId, name).setVisible(badgeId, false). BaseRecyclerAdapter creates these
 * holders and attaches its click handling through setOnClickListener and setOnLongClickListener.
 */
package com.talravia.common.common;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Same view as itemView, kept under its own name for the getter.
     */
    private View rootView;

    public View getRootView() {
        return this.rootView;
    }

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView=itemView;
    }

    /**
     * The result type is inferred from the caller, so asking for the wrong type, such as a
     * TextView for an ImageView id, fails with ClassCastException at the assignment.
     */
    public <V extends View> V findView(@IdRes int id)
    {
        return rootView.findViewById(id);
    }

    // 2.通过文本ID或文本，为id为viewId的控件设置文字
    public CommonViewHolder setText(int viewId, String value){
        TextView view=findView(viewId);

        if(null != view){
            view.setText(value);
        }

        return this;
    }
    /**
     * Takes a SpannableStringBuilder, so styled text keeps its spans.
     */
    public CommonViewHolder setText(int viewId, SpannableStringBuilder value){
        TextView view=findView(viewId);

        if(null !=view){
            view.setText(value);
        }

        return this;
    }

    // 3.通过文本ID或文本，为id为viewId的控件设置文字
    public CommonViewHolder setTextRes(int viewId, @StringRes int strId){
        TextView view=findView(viewId);

        if(null != view){
            view.setText(strId);
        }

        return this;
    }

    // 4.为id为viewId的控件设置背景图。 backgroundRes，背景图的@DrawableRes
    public CommonViewHolder setBackgroundRes(int viewId, @DrawableRes int backgroundRes){
        View view=findView(viewId);
        if(null != view){
            view.setBackgroundResource(backgroundRes);
        }

        return this;
    }

    // 5.为id为viewId的控件设置颜色。 color，为具体的颜色值
    public CommonViewHolder setBackgroundColor(int viewId, int color){
        View view=findView(viewId);
        if(null != view){
            view.setBackgroundColor(color);
        }

        return this;
    }

    // 6.为id为viewId的控件设置文字颜色。 color的@ColorRes
    public CommonViewHolder setTextColorRes(int viewId, @ColorRes int color){
        TextView view=findView(viewId);
        if(null != view){
            // The id is resolved to a colour through the view's resources before it is applied;
            // setTextColor below takes the colour value itself.
            view.setTextColor(rootView.getResources().getColor(color));
        }

        return this;
    }


    // 7.为id为viewId的控件设置文字颜色。 color，为具体的颜色值
    public CommonViewHolder setTextColor(int viewId, int textColor){
        TextView view=findView(viewId);
        if(null != view){
            view.setTextColor(textColor);
        }

        return this;
    }

    // 8.为id为viewId的控件设置图片。 imageResourceId，为图像ID
    public CommonViewHolder setImageResource(int viewId, int imageResourceId){
        ImageView view=findView(viewId);
        if(null == view){
            return this;
        }
        view.setImageResource(imageResourceId);
        return this;
    }

    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha2(int viewId, float alpha){
        // From API 11 the view's alpha is set directly; before that, a zero-length AlphaAnimation
        // with fillAfter holds the view at the given alpha.
        if(Build.VERSION.SDK_INT>=11){
            findView(viewId).setAlpha(alpha);
        }else{
            AlphaAnimation alps = new AlphaAnimation(alpha, alpha);
            alps.setDuration(0);
            alps.setFillAfter(true);
            findView(viewId).startAnimation(alps);
        }
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible){
        View view = findView(viewId);



        if(null!=view){
            // false maps to GONE, so the hidden view also gives up its space; setVisibility takes
            // the constant directly when INVISIBLE is needed.
            view.setVisibility(visible ? View.VISIBLE: View.GONE);
        }

        return this;
    }


    /**
     * View.setTag with a key requires that key to be a resource id; other values throw
     * IllegalArgumentException.
     */
    public CommonViewHolder setTag(int viewId, int key, Object tag){
        View view = findView(viewId);
        if(null !=view){
            view.setTag(key, tag);
        }
        return this;
    }

    public CommonViewHolder setTag(int viewId,Object obj){
        View view=findView(viewId);
        if(view!=null){
            view.setTag(obj);
        }
        return this;
    }

    public CommonViewHolder setChecked(int viewId, boolean checker){
        // The cast runs before the null check; a null lookup passes the cast and is skipped, but a
        // view that is not Checkable throws ClassCastException.
        Checkable view=(Checkable) findView(viewId);
        if(view!=null){
            view.setChecked(checker);
        }
        return this;
    }

    public CommonViewHolder setEnabled(int viewId, boolean enable){
        View view=findView(viewId);
        if(view!=null){
            view.setEnabled(enable);
        }
        return this;
    }


    public CommonViewHolder setVisibility(int viewId,int visible){
        View view=findView(viewId);
        if(view!=null){
            view.setVisibility(visible);
        }
        return this;
    }

    public CommonViewHolder setImageUrl(int viewId,String imageUrl) {

        ImageView imageView=(ImageView) findView(viewId);
        if(imageView!=null) {
            // Glide loads the url in the background and sets the image when it is ready, with the
            // request tied to the view's context.
            Glide.with(imageView.getContext()).load(imageUrl).into(imageView);
        }
        return this;
    }

    public CommonViewHolder setImageBitmap(int viewId,Bitmap img){

        ImageView imageView=(ImageView) findView(viewId);
        if(imageView!=null){
            imageView.setImageBitmap(img);
        }
        return this;
    }
    public CommonViewHolder setImageDrawable(int viewId,Drawable img){

        ImageView imageView=(ImageView) findView(viewId);
        if(imageView!=null){
            imageView.setImageDrawable(img);
        }
        return this;
    }



    /**
     * Replaces any earlier click listener on that view; BaseRecyclerAdapter calls this on each
     * bind.
     */
    public CommonViewHolder setOnClickListener(int viewId,View.OnClickListener listener){
        View view=findView(viewId);
        if(view!=null){
            view.setOnClickListener(listener);
        }
        return this;
    }

    public CommonViewHolder setOnLongClickListener(int viewId,View.OnLongClickListener listener){
        View view=findView(viewId);
        if(view!=null){
            view.setOnLongClickListener(listener);
        }
        return this;
    }

    public CommonViewHolder setOnTouchListener(int viewId,View.OnTouchListener listener){
        View view=findView(viewId);
        if(view!=null){
            view.setOnTouchListener(listener);
        }
        return this;
    }



    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceRetainedMarker {}
}
