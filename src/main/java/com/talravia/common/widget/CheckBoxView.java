/*
 * An image view that acts as a checkbox by showing one of three drawable resources read from XML
 * attributes. A click toggles the state only while its own enabled flag is true. toggle is the
 * only path that notifies the change listener; setChecked just changes the state and redraws the
 * image.
 */
package com.talravia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;

import com.talravia.common.R;

public class CheckBoxView extends AppCompatImageView implements Checkable {
    private int checkedBkg;
    private int checkedDisabledBkg;
    private boolean checked = false;
    /**
     * The view's own enabled flag, read by the click handler and updateImage; setEnabled below
     * stores it here.
     */
    private boolean enabled;
    private CompoundButton.OnCheckedChangeListener listener;
    private int uncheckedBkg;

    public CheckBoxView(Context context) {
        this(context, null);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBoxView);
        // Missing attributes fall back to enabled, and to resource id 0 for each of the three
        // images.
        enabled = attr.getBoolean(R.styleable.CheckBoxView_enable, true);
        checkedBkg = attr.getResourceId(R.styleable.CheckBoxView_checked_bkg, 0);
        uncheckedBkg = attr.getResourceId(R.styleable.CheckBoxView_unchecked_bkg, 0);
        checkedDisabledBkg = attr.getResourceId(R.styleable.CheckBoxView_checked_disabled,0);
        // Sets the first image only after all three resource ids have been read.
        updateImage();
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!enabled) {
                    return;
                }
                toggle();
            }
        });
        // Recycled only after every value has been copied into the fields above.
        attr.recycle();
    }

    private void updateImage() {
        // When disabled, the checked-disabled image is shown whatever the checked state is.
        if (!enabled) {
            setImageResource(checkedDisabledBkg);
        }
        else
            setImageResource(checked? checkedBkg: uncheckedBkg);
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Does not notify the listener, so setting the state from code gives no callback.
        this.checked = checked;
        updateImage();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateImage();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
        if (listener != null) {
            // Passes null as the button, since this view is not a CompoundButton, together with
            // the new state.
            listener.onCheckedChanged(null, checked);
        }
    }
}
