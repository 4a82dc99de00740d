/*
 * Lets the user preview a font scale on three sample labels and, if it differs from the starting
 * one, save it and restart the app from SplashActivity. initFontSizeView turns the saved scale
 * into a slider position. Each slider move runs onFontSizeChanged, which recomputes fontScale and
 * marks whether it differs from the start. Both the title back button and the hardware back key go
 * through confirmExit, which either finishes or asks to restart.
 */
package com.pelverio.gk.app.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.util.ObserverManager;
import cn.talravia.kit.util.PreferenceUtils;
import cn.talravia.kit.util.ScaleUtils;
import cn.talravia.kit.widget.FontSizeView;

import com.pelverio.gk.R;
import com.pelverio.gk.app.main.SplashActivity;

public class FontSizeActivity extends BaseActivity {
    @BindView(R.id.fsv_font_size)
    FontSizeView fsvFontSize;
    @BindView(R.id.tv_font_size1)
    TextView tv_font_size1;
    @BindView(R.id.tv_font_size2)
    TextView tv_font_size2;
    @BindView(R.id.tv_font_size3)
    TextView tv_font_size3;

    private float fontScale;
    private boolean fontSizeChanged;
    private int defaultPosition;

    @Override
    protected int contentLayout() {
        return R.layout.fragment_font_size;
    }

    /**
     * 保存字体调整后重启应用
     */
    private void saveFontSizeAndRestart(DialogInterface dialog, int which) {
        try {
            // Uses the same preference key that initFontSizeView reads. SplashActivity is started
            // before finishAllExcept and is the class excluded from it. Any exception is printed
            // and the page stays open.
            PreferenceUtils.put(this, "字体大小调整", fontScale);
            startActivity(new Intent(this, SplashActivity.class));
            ObserverManager.getInstance().finishAllExcept(SplashActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 字体大小调整事件处理
     *
     * @param position 字体大小调整位置
     */
    private void onFontSizeChanged(int position) {
        // 标准字体大小
        int normalSize = getResources().getDimensionPixelSize(R.dimen.sp_stander);
        // 计算调整系数
        fontScale = (float) (0.875 + position * 0.125);
        // 按系数换算sp对应尺寸
        int scaleSize = (int) (fontScale * (int) ScaleUtils.toScaledPixels(this, normalSize));
        // fontScale runs in steps of 0.125 from 0.875 at position 0, so position 2 gives 1.125.
        // The base size is cast to int before scaling and the product is truncated, so a base of
        // 16 at position 2 becomes 18.
        applyTextSize(scaleSize);

        // Moving back to the starting position clears the flag, so leaving then needs no restart
        // prompt.
        fontSizeChanged = position != defaultPosition;
    }

    /**
     * 应用字体大小
     *
     * @param fontSizePx 字体像素值
     */
    private void applyTextSize(int fontSizePx) {
        tv_font_size1.setTextSize(fontSizePx);
        tv_font_size2.setTextSize(fontSizePx);
        tv_font_size3.setTextSize(fontSizePx);
    }

    /**
     * 当前页面退出动作, 字体大小改变需提示重启
     */
    private void confirmExit() {
        if (fontSizeChanged) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("系统提示");
            builder.setMessage("新的字体大小需要重启手伴才能生效？");
            builder.setPositiveButton("确定", (dialog, which) -> saveFontSizeAndRestart(dialog, which));
            // Cancel only closes the dialog; the page stays open with the unsaved choice.
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.show();
        } else {
            finish();
        }
    }

    /**
     * 设置字体样式调试滚动条,回调到字体适应方法
     */
    private void initFontSizeView() {
        fsvFontSize.setChangeCallbackListener(position -> onFontSizeChanged(position));
        float setFontSize = (float) PreferenceUtils.get(this, "字体大小调整", 0.0f);
        // The default of 0.0 means no saved choice and maps to position 1, the 1.0 scale. A saved
        // 1.25 maps to (1.25 - 0.875) / 0.125 = 3, truncated toward zero.
        if (setFontSize > 0.5) {
            defaultPosition = (int) ((setFontSize - 0.875) / 0.125);
        } else {
            defaultPosition = 1;
        }
        fsvFontSize.setDefaultPosition(defaultPosition);
    }

    /**
     * 标题栏返回按键事件
     *
     * @param v 当前组件
     */
    private void onBackClicked(View v) {
        confirmExit();
    }

    @Override
    protected void afterViews() {
        this.setTitle("字体大小");
        left_back.setOnClickListener(v -> onBackClicked(v));
        initFontSizeView();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Pins fontScale to 1 on every lookup, so the system font-size setting does not alter
        // dimensions read here, including sp_stander.
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the back key so that confirmExit decides whether the page closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            confirmExit();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
