/*
 * Builds a title bar by inflating a layout with left, title and right text views plus a divider
 * line, then styling each from ItemBar XML attributes with shared fallbacks for size, colour and
 * icon size. Construction reads the attributes once, sets up the three views, applies the optional
 * allColor state list last and binds click handling. Clicks go to one TitleBarClickListener set
 * later through setOnTitleBarClickListener, which rebinds listeners and updates focusability. With
 * leftBack set, the left view calls onBackPressed on the hosting activity instead of the listener.
 */
package com.talravia.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.talravia.common.R;

public class ItemBar extends LinearLayout {

    /**
     * Fallback text size in pixels for all three text views, from normalTextSize or 18dp.
     */
    private float mNormalTitleBarTextSize = 0;

    /**
     * Fallback text colour for all three text views when no per-view colour attribute is given.
     */
    private int mNormalTitleBarTextColor = 0;

    private TextView mLeftTv, mRightTv, mTitleTv;

    private View mTitleBarLine;

    /**
     * Stays null when the constructing context is not an Activity.
     */
    private Activity mActivity;

    /**
     * Side length in pixels of the square bounds given to every compound drawable, here and in
     * setRightDrawableLeft/Right.
     */
    private int mNormalDrawableWidth = 0;

    /**
     * When true, the left view always triggers the activity back action and never reaches
     * onLeftClick.
     */
    private boolean mLeftBack = false;

    public ItemBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public ItemBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Converts dp to pixels with rounding, e.g. 20 at density 1.5 gives 30 + 0.5, truncated to 30.
     */
    private int dp(int value) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (((float) value * density) + 0.5F);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        //判断是否属于Activity
        try {
            // A failed cast is swallowed, leaving mActivity null.
            this.mActivity = (Activity) context;
        } catch (Exception ignored) {
        }
        //初始化布局
        inflate(getContext(), R.layout.widget_titlebar, this);
        //获取控件

        mLeftTv = findViewById(R.id.titlebar_left_tv);
        mTitleTv = findViewById(R.id.titlebar_title_tv);
        mRightTv = findViewById(R.id.titlebar_right_tv);
        mTitleBarLine = findViewById(R.id.titlebar_line);
        //获取属性值

        TypedArray ta = getContext().getResources().obtainAttributes(attrs, R.styleable.ItemBar);
        mLeftBack = ta.getBoolean(R.styleable.ItemBar_leftBack, false);
        // Defaults to 20dp when normalDrawableSize is absent.
        mNormalDrawableWidth = ta.getDimensionPixelSize(R.styleable.ItemBar_normalDrawableSize, dp(20));
        mNormalTitleBarTextColor = ta.getColor(R.styleable.ItemBar_normalTextColor, getResources().getColor(R.color.text_color));
        // Stored as a float pixel value so it can be passed directly to setTextSize with
        // COMPLEX_UNIT_PX.
        mNormalTitleBarTextSize = ta.getDimensionPixelSize(R.styleable.ItemBar_normalTextSize, dp(18));
        //是否显示分割线

        mTitleBarLine.setVisibility(ta.getBoolean(R.styleable.ItemBar_showLine, false) ? View.VISIBLE : View.INVISIBLE);
        // The divider is shown or kept INVISIBLE, so it always keeps its space, and is painted
        // with a gradient drawn from bottom to top.
        GradientDrawable mColorDra = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#00000000"), Color.parseColor("#10000000")});
        mTitleBarLine.setBackgroundDrawable(mColorDra);
        //左边TextView
        Drawable leftImgSrc = ta.getDrawable(R.styleable.ItemBar_leftTvDrawableLeft);
        if (leftImgSrc != null) {
            // setCompoundDrawables uses the drawable's own bounds, so each icon is given a square
            // bounds here or it would not be sized.
            leftImgSrc.setBounds(0, 0, mNormalDrawableWidth, mNormalDrawableWidth);
        }
        Drawable ledImgSrc = ta.getDrawable(R.styleable.ItemBar_leftTvDrawableRight);
        if (ledImgSrc != null) {
            ledImgSrc.setBounds(0, 0, mNormalDrawableWidth, mNormalDrawableWidth);
        }

        // Gap between icon and text, 5dp unless overridden.
        mLeftTv.setCompoundDrawablePadding(ta.getDimensionPixelSize(R.styleable.ItemBar_leftTvDrawablePadding, dp(5)));
        mLeftTv.setCompoundDrawables(leftImgSrc, null, ledImgSrc, null);
        mLeftTv.setText(ta.getString(R.styleable.ItemBar_leftTvText));
        // The text appearance is applied before size and colour so the explicit attributes below
        // override whatever the style sets.
        mLeftTv.setTextAppearance(getContext(), ta.getResourceId(R.styleable.ItemBar_leftTvStyle, 0));
        // getDimension already yields pixels, so the PX unit keeps the value from being scaled
        // again.
        mLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.ItemBar_leftTvSize, mNormalTitleBarTextSize));
        mLeftTv.setTextColor(ta.getColor(R.styleable.ItemBar_leftTvColor, mNormalTitleBarTextColor));
        //右边TextView
        Drawable rightImgSrc = ta.getDrawable(R.styleable.ItemBar_rightTvDrawableLeft);
        if (rightImgSrc != null) {
            rightImgSrc.setBounds(0, 0, mNormalDrawableWidth, mNormalDrawableWidth);
        }
        Drawable redImgSrc = ta.getDrawable(R.styleable.ItemBar_rightTvDrawableRight);
        if (redImgSrc != null) {
            redImgSrc.setBounds(0, 0, mNormalDrawableWidth, mNormalDrawableWidth);
        }
        mRightTv.setCompoundDrawablePadding(ta.getDimensionPixelSize(R.styleable.ItemBar_rightTvDrawablePadding, dp(5)));
        mRightTv.setCompoundDrawables(rightImgSrc, null, redImgSrc, null);
        mRightTv.setText(ta.getString(R.styleable.ItemBar_rightTvText));
        mRightTv.setTextAppearance(getContext(), ta.getResourceId(R.styleable.ItemBar_rightTvStyle, 0));
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.ItemBar_rightTvSize, mNormalTitleBarTextSize));
        mRightTv.setTextColor(ta.getColor(R.styleable.ItemBar_rightTvColor, mNormalTitleBarTextColor));
        //中间TextView
        Drawable titleImgSet = ta.getDrawable(R.styleable.ItemBar_titleTvDrawableLeft);
        if (titleImgSet != null) {
            titleImgSet.setBounds(0, 0, mNormalDrawableWidth, mNormalDrawableWidth);
        }
        Drawable centerImgSet = ta.getDrawable(R.styleable.ItemBar_titleTvDrawableRight);
        if (centerImgSet != null) {
            centerImgSet.setBounds(0, 0, mNormalDrawableWidth, mNormalDrawableWidth);
        }
        mTitleTv.setCompoundDrawablePadding(ta.getDimensionPixelSize(R.styleable.ItemBar_titleTvDrawablePadding, dp(5)));
        mTitleTv.setCompoundDrawables(titleImgSet, null, centerImgSet, null);
        mTitleTv.setText(ta.getString(R.styleable.ItemBar_titleTvText));
        mTitleTv.setTextAppearance(getContext(), ta.getResourceId(R.styleable.ItemBar_titleTvStyle, 0));
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.ItemBar_titleTvSize, mNormalTitleBarTextSize));
        mTitleTv.setTextColor(ta.getColor(R.styleable.ItemBar_titleTvColor, mNormalTitleBarTextColor));
        //all color
        int allColor = ta.getResourceId(R.styleable.ItemBar_allColor, 0);
        // Runs after the per-view colours, so a non-zero allColor replaces them.
        setAllColor(allColor);
        // Recycled only after the last attribute read.
        ta.recycle();

        //初始化监听事件
        bindClickListeners();
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(75, specSize);
        } else {
            result = 75;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(75, specSize);
        } else {
            result = 75;
        }
        return result;
    }

    private void bindClickListeners() {
        // During construction mClickListener is still null, so only the left view gets a listener
        // and only when leftBack is true.
        if (mClickListener != null || mLeftBack) {
            mLeftTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // leftBack is checked first, so it wins over onLeftClick.
                    if (mLeftBack) {
                        try {
                            // Any exception here, including one from a null mActivity, is printed
                            // rather than thrown.
                            mActivity.onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (mClickListener != null) {
                        mClickListener.onLeftClick();
                    }
                }
            });
            // Right and title views are bound only once a listener exists; their callbacks
            // re-check for null at click time.
            if (mClickListener != null) {
                mRightTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onRightClick();
                        }
                    }
                });
                mTitleTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onTitleClick();
                        }
                    }
                });
            }
        }
    }

    /**
     * sp转换为px
     */
    private int sp(int value) {
        // scaledDensity includes the user's font scale, unlike the density used by dp.
        float density = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (((float) value * density) + 0.5F);
    }

    /**
     * Null until setOnTitleBarClickListener is called.
     */
    private TitleBarClickListener mClickListener;

    private void updateFocusable() {
        // The three views are focusable only while a listener is set.
        boolean clickable = mClickListener != null;
        mLeftTv.setFocusable(clickable);
        mRightTv.setFocusable(clickable);
        mTitleTv.setFocusable(clickable);
    }

    public TextView getTitlebarLeftTv() {
        return mLeftTv;
    }

    public TextView getTitlebarRightTv() {
        return mRightTv;
    }

    public TextView getTitlebarTitleTv() {
        return mTitleTv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes a colour state list resource id and applies it to the text and compound drawable tint
     * of all three views; 0 means no change.
     */
    public void setAllColor(int allColor) {
        if (allColor == 0) {
            return;
        }
        ColorStateList colorStateList = getResources().getColorStateList(allColor);
        if (colorStateList != null) {
            // Tinting and colouring happen only on API 23 and later; on older releases the call
            // has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mLeftTv.setCompoundDrawableTintList(colorStateList);
                mTitleTv.setCompoundDrawableTintList(colorStateList);
                mRightTv.setCompoundDrawableTintList(colorStateList);

                mLeftTv.setTextColor(colorStateList);
                mTitleTv.setTextColor(colorStateList);
                mRightTv.setTextColor(colorStateList);
            }
        }
    }

    public void setLeftText(String text) {
        mLeftTv.setText(text);
    }

    /**
     * The listener is assigned before binding so bindClickListeners sees it and attaches right and
     * title handlers.
     */
    public void setOnTitleBarClickListener(TitleBarClickListener clickListener) {
        this.mClickListener = clickListener;
        bindClickListeners();
        updateFocusable();
    }

    public void setRightDrawableLeft(int res) {
        // The returned array is ordered left, top, right, bottom; only the left slot is replaced
        // and the others are passed back unchanged.
        Drawable[] rightDrawables = mRightTv.getCompoundDrawables();
        Drawable right = getResources().getDrawable(res);
        // Same square bounds as the attribute icons so a replaced icon matches their size.
        right.setBounds(0, 0, mNormalDrawableWidth, mNormalDrawableWidth);
        mRightTv.setCompoundDrawables(right,
                rightDrawables[1], rightDrawables[2], rightDrawables[3]);
    }

    public void setRightDrawableRight(int res) {
        Drawable[] rightDrawables = mRightTv.getCompoundDrawables();
        Drawable right = getResources().getDrawable(res);
        right.setBounds(0, 0, mNormalDrawableWidth, mNormalDrawableWidth);
        // Replaces only the right slot of the right view.
        mRightTv.setCompoundDrawables(rightDrawables[0],
                rightDrawables[1], right, rightDrawables[3]);
    }

    public void setRightText(String text) {
        mRightTv.setText(text);
    }

    public void setTitleText(String text) {
        mTitleTv.setText(text);
    }

    public void setLeftText(@StringRes int resId) {
        mLeftTv.setText(resId);
    }

    public void setRightText(@StringRes int resId) {
        mRightTv.setText(resId);
    }

    public void setTitleText(@StringRes int resId) {
        mTitleTv.setText(resId);
    }

    /**
     * A class with empty callbacks rather than an interface, so callers override only the clicks
     * they need.
     */
    public static class TitleBarClickListener {
        public void onLeftClick() {
        }

        public void onRightClick() {

        }

        public void onTitleClick() {

        }
    }
}
