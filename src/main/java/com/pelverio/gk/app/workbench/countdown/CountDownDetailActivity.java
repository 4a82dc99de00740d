/*
 * Shows one countdown taken from the launching intent and keeps its remaining time ticking on
 * screen. afterViews reads the CountDownInfo, sets up the title bar, creates the timer and then
 * calls refreshView. refreshView fills the text views and registers a CountDownRefresher with the
 * timer under the countdown's id. The right title button opens the edit screen; when that returns
 * OK with new data, the old registration is dropped, the info is replaced and the view refreshed.
 * This activity also reports OK to its own caller.
 */
package com.pelverio.gk.app.workbench.countdown;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import cn.talravia.kit.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;
import com.tangrun.kits.result.ActivityResultHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CountDownDetailActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count_time)
    TextView tvCountTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    CountDownInfo info;
    CountDownTimer timer;
    CountDownRefresher refresher;
    /**
     * Shows year, month, day and short weekday in the device locale; format receives the Long
     * millis from getDate, which DateFormat accepts as a Number.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日 EEE", Locale.getDefault());

    public static Intent createIntent(Context context, CountDownInfo info) {
        return new Intent(context, CountDownDetailActivity.class)
                .putExtra("d", info);
    }

    private void refreshView() {
        tvContent.setText(info.getTitle());
        tvTime.setText(dateFormat.format(info.getDate()));
        tvType.setText(info.getType());
        // A new refresher is built on each refresh; getDate is unboxed here, so a null date throws
        // a NullPointerException.
        refresher = new CountDownRefresher(new Date(info.getDate()), tvCountTime);
        timer.register(info.getId(), refresher);
    }

    @Override
    protected void afterViews() {
        ImmersionBar with = ImmersionBar.with(this);
        //初始化沉浸式
        with.transparentNavigationBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .titleBar(titleBar)
                .fullScreen(true)
                .init();
        // Without a countdown there is nothing to show, so the activity closes before the title
        // bar or timer are touched.
        info = (CountDownInfo) getIntent().getSerializableExtra("d");
        if (info == null) {
            finish();
            return;
        }
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                ActivityResultHelper.startForResult(CountDownDetailActivity.this,
                        CountDownInfoActivity.createEditIntent(CountDownDetailActivity.this, info),
                        (resultCode, data) -> {
                            if (resultCode == Activity.RESULT_OK) {
                                // Set even when the edit screen returns no data, as after a
                                // delete, so the caller still learns that something changed.
                                setResult(Activity.RESULT_OK);
                                if (data != null) {
                                    CountDownInfo countDownInfo = (CountDownInfo) data.getSerializableExtra("data");
                                    if (countDownInfo != null) {
                                        // Unregister with the old id before info is replaced;
                                        // afterwards info.getId() would give the new id and the
                                        // old refresher would stay registered.
                                        timer.unregister(info.getId());
                                        info = countDownInfo;
                                        refreshView();
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
                OnTitleBarListener.super.onTitleClick(titleBar);
            }
        });
        // The timer must exist before refreshView, which registers with it.
        timer = new CountDownTimer(this);
        refreshView();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_count_down_detail;
    }

    class CountDownRefresher extends CountDownTask {
        TextView view;

        public CountDownRefresher(Date date, TextView view) {
            super(date);
            this.view = view;
        }

        @Override
        public void onTick(boolean over, long mills, long days, long hours, long minutes, long seconds) {
            // When over is false the label just reads 0 seconds; otherwise the units shown grow
            // with the remaining millis.
            if (!over) {
                view.setText("0秒");
                return;
            }
            String se = String.format(Locale.getDefault(), "%d秒", seconds);
            String mi;
            // Example: mills = 5,400,000 (90 minutes) is not below 3,600,000 but is below
            // 86,400,000, so the text becomes hours and minutes, 1时30分, followed by the seconds.
            if (mills < 60 * 60 * 1000) {
                // 分钟+秒
                mi = String.format(Locale.getDefault(), "%d分", minutes);
            } else if (mills < 60 * 60 * 1000 * 24) {
                // 小时+分钟+秒
                mi = String.format(Locale.getDefault(), "%d时%d分", hours, minutes);
            } else {
                // 天+小时+分钟+秒
                mi = String.format(Locale.getDefault(), "%d天%d时%d分", days, hours, minutes);
            }
            view.setText(mi + se);
        }
    }
}
