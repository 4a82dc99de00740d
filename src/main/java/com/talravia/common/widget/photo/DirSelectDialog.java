/*
 * Sets up a top-anchored, cancelable list dialog for album folders backed by an AlbumAdapter. All
 * size, placement, dimming and animation settings are applied once in the constructor, before a
 * caller adds an adapter or shows the dialog.
 */
package com.talravia.common.widget.photo;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.AnimationUtils;

import com.talravia.common.R;
import com.talravia.common.dialog.DialogUI;
import com.talravia.common.ui.AndroidUtils;
import com.talravia.common.widget.imggridview.AlbumAdapter;

import java.util.List;

public class DirSelectDialog {

    public static class DirSelectBuilder extends DialogUI.ListBuilder<DirSelectBuilder, List<String>, AlbumAdapter> {

        public DirSelectBuilder(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            // The width leaves a 10dp margin on each side. On a 1080px screen at density 3, 10dp
            // is 30px, so the dialog is 1080 - 60 = 1020px wide.
            setWidth(AndroidUtils.getScreenWidth(context) - AndroidUtils.dp2px(context, 10f) * 2);
            setHeight(AndroidUtils.getScreenHeight(context) / 2);
            setGravity2(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            setWindowAnimations(R.style.TopInOut);
            setCancelable2(true);
            setDimAmount(0.1f);
            getRecyclerView().setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context,R.anim.animation_item_bottom_in));
            getRecyclerView().scheduleLayoutAnimation();
        }

    }
}
