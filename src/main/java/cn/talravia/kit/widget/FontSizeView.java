/*
 * A seek bar limited to positions 0 through 5 that forwards every progress change to one callback.
 */
package cn.talravia.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 字体大小的滑杆：六档，报告选中的档位
 */
public class FontSizeView extends SeekBar {
    public interface OnChangeCallbackListener {
        void onChangeListener(int position);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(5);
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        // Setting the callback replaces any other SeekBar listener, and fromUser is ignored, so a
        // later setDefaultPosition that changes the position also triggers the callback.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onChangeListener(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setDefaultPosition(int position) {
        setProgress(position);
    }
}
