/*
 * Stand-in for XBanner (com.stx.xhb.androidx), which no registry here serves: a plain strip of the
 * banner items side by side, each an image that the caller's adapter loads; a tap reports the item.
 */
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.List;

public class XBanner extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private OnItemClickListener clickListener;
    private XBannerAdapter adapter;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * This stub lays every item out at once, side by side in equal widths, whereas XBanner shows
     * one item at a time in a scrolling carousel.
     */
    public void setBannerData(List<? extends BaseBannerInfo> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            BaseBannerInfo item = items.get(i);
            ImageView image = new ImageView(getContext());
            image.setContentDescription(item.getXBannerTitle());
            int position = i;
            image.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(this, item, v, position);
                }
            });
            addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // The adapter is called only here, so loadImage must come before setBannerData,
            // whereas XBanner calls its adapter as each page is created.
            if (adapter != null) {
                adapter.loadBanner(this, item, image, position);
            }
        }
    }
}
