/*
 * An edit text that shows an icon at its end that depends on mode: a clear icon in MODE_CLEAR, a
 * show/hide-password icon in MODE_PASSWORD, and no icon in MODE_NEVER. The icon is set only while
 * the field is focused and enabled and the trimmed text is not empty. onTextChanged decides which
 * icon to show and runs on every edit and on every focus change. A touch on the icon either clears
 * the text or flips passwordVisible, which switches the input type. In password mode every
 * character that is not an ASCII letter or digit is removed as it is typed.
 */
package com.talravia.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.talravia.common.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带有清除按钮和密码显示的文本输入框
 */
public class ClearEditText extends AppCompatEditText implements
        TextWatcher {

    /**
     * The end icon set most recently; onTouchEvent checks it before treating a touch as a tap on
     * the icon.
     */
    private Drawable drawable;

    // 不显示清除按钮
    public static final int MODE_NEVER = 1;
    // 显示清除按钮
    public static final int MODE_CLEAR = 2;
    // 显示密码状态按钮
    public static final int MODE_PASSWORD = 3;

    // 清除按钮高度
    private int drawableHeight = 0;
    // drawableLeft, drawableTop, drawableRight, drawableBotton 尺寸
    private int drawableSize;

    /**
     * Holds 0 until initAttrs reads the attribute, which defaults to MODE_NEVER.
     */
    private int mode = 0;

    private boolean passwordVisible = false;

    private int gravity = Gravity.LEFT;
    /**
     * The original hint, saved so it can be put back when focus is lost, because focus clears it.
     */
    private CharSequence hint = "";

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    /**
     * Rounds to the nearest pixel, e.g. 20dp at density 2.75 gives 55.5, truncated to 55.
     */
    private int dipToPx(int dip) {
        Resources res = this.getContext().getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        return (int) (dip * metrics.density + 0.5f);
    }

    private void hideKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    private void initAttrs(AttributeSet attrs) {
        Resources res = this.getContext().getResources();
        TypedArray typedArray = res.obtainAttributes(attrs, R.styleable.ClearEditText);// 获取属性列表
        drawableSize = typedArray.getDimensionPixelSize(R.styleable.ClearEditText_drawableSize, dipToPx(20));
        mode = typedArray.getInt(R.styleable.ClearEditText_mode, MODE_NEVER);
        typedArray.recycle();
        // Password fields start with the hidden-password input type before any text is typed.
        if (mode == MODE_PASSWORD) {
            updateInputType();
        }
        // Clears any end drawable set in XML; the end slot is managed only by this class.
        setEndDrawable(null);
        addTextChangedListener(this);

        gravity = getGravity();
        hint = getHint();
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setSelection(getText().length());// 获得焦点时光标移动文本的末端
                    setHint("");// 获得焦点时把hint设置为无

                    // When the window has no focus yet, focus is requested again on this view.
                    if (!hasWindowFocus())
                        requestFocus();
                } else {
                    setHint(hint);

                }
                // Runs the icon logic with the current text, so the icon appears or goes away as
                // focus changes.
                ClearEditText.this.onTextChanged(getText(), 0, 0, 0);// 改变焦点时刷新图标
            }
        });
    }

    private void showClearIcon() {
        drawable = getResources().getDrawable(R.mipmap.common_ic_clear);
        setEndDrawable(drawable);
    }

    private void updatePasswordIcon() {
        if (passwordVisible) {
            drawable = getResources().getDrawable(R.mipmap.ic_visible);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_invisible);
        }
        setEndDrawable(drawable);
        updateInputType();
    }
    /**
     * 获取清除按钮高度
     *
     * @return 清除按钮高度
     */
    private int getDrawableHeight() {
        // The content height between the paddings, capped at 20dp.
        int sHeight = this.getHeight() - this.getPaddingTop()
                - this.getPaddingBottom();

        if (sHeight > dipToPx(20)) {
            drawableHeight = dipToPx(20);
        } else {
            drawableHeight = sHeight;
        }
        return drawableHeight;
    }

    private int getDrawableSize(){
        // Uses the configured size, reduced to the view height once laid out, e.g. height 40 and
        // size 55 give 40; before layout, with height 0, it keeps 55.
        return (getHeight() == 0 || drawableSize < getHeight()) ? drawableSize : getHeight();
    }

    private void updateInputType() {
        if(passwordVisible) {
            // The input type is set only when it differs from the wanted one, both for visible and
            // for hidden passwords.
            if (getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        } else {
            if (getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
            }
        }
        // Moves the cursor to the end after the input type changes.
        setSelection(getText().length());


    }

    private void setEndDrawable(Drawable end) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right slot; it is filled only while the field is focused and enabled,
        // otherwise cleared.
        drawables[2] = hasFocus() && isEnabled() ? end : null;
        // Resizes all four compound drawables to the same square size, not only the end one.
        setDrawableBounds(drawables);
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    private void setDrawableBounds(Drawable[] drawables) {
        for (Drawable drawable : drawables) {
            if(drawable != null){
                int size = getDrawableSize();
                drawable.setBounds(0, 0, size, size);
            }
        }
    }

    public boolean isEmpty(){
        // Text made only of whitespace counts as empty.
        return TextUtils.isEmpty(getText().toString().trim());
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    public String getTextString() {
        return getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Text that is only whitespace is treated as empty and removes the icon.
        String text = s.toString().trim();
        if (text.length() > 0) {
            if(mode == MODE_CLEAR){
                showClearIcon();
            }else if(mode == MODE_PASSWORD){
                String temp = getText().toString();
                String tmp = temp;
                // Removes every character outside a-z, A-Z and 0-9, e.g. "ab c!" becomes "abc".
                String regEx = "[^a-zA-Z0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(tmp);
                tmp = m.replaceAll("").trim();
                if (!temp.equals(tmp)) {
                    // setText calls onTextChanged again; on that second pass nothing is left to
                    // remove, so it stops.
                    setText(tmp);
                    setSelection(tmp.length());
                }
                updatePasswordIcon();
            }
        } else {
            setEndDrawable(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        if (hasFocus() && isEnabled()) {
            if (drawable != null && drawable.isVisible()) {
                // The tap area is the rightmost getDrawableSize pixels inside the right padding,
                // e.g. width 400, padding 16 and size 55 accept x above 329; only ACTION_DOWN
                // counts.
                if (x > getWidth() - getPaddingRight()
                        - getDrawableSize()
                        && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mode == MODE_CLEAR) {
                        getText().clear();
                        // Returns at once without passing the touch to the base class.
                        return false;
                    } else if (mode == MODE_PASSWORD) {
                        passwordVisible = !passwordVisible;
                        updatePasswordIcon();
                        return false;
                    }
                }
            }
        }
        // Any touch outside the icon, or in MODE_NEVER, gets the normal edit text handling.
        return super.onTouchEvent(event);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

}
