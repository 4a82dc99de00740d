/*
 * Runs the launch flow: privacy agreement, one-time guide pages, then a splash ad or the login
 * screen, ending in MainActivity. onCreate shows the agreement dialog until IsAgree is stored.
 * Confirming it, or any later launch, leads to checkGuideAndGo, which shows four guide pages when
 * the stored guide version is below 4 and otherwise calls navigateAfterSplash. With saved
 * credentials a BeiZi splash ad is loaded; its failure or close leads to goToMain, which waits
 * behind a loading dialog for the chat kit to initialize and then starts MainActivity in a cleared
 * task. canJumpImmediately is shared by the ad close, onPause and onResume, so a close that
 * happens while the activity is paused is carried out on the next onResume.
 */
package com.pelverio.gk.app.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talravia.file.base.FragmentTabAdapter;
import cn.talravia.kit.GlideHelper;
import com.talravia.common.widget.webview.Browser;
import cn.talravia.kit.util.PreferenceUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.talravia.common.common.BaseDialog;
import com.talravia.common.dialog.DialogUI;
import com.talravia.common.ui.AndroidUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pelverio.gk.R;
import com.pelverio.gk.app.BaseApplication;
import com.pelverio.gk.app.MyApp;
import com.pelverio.gk.app.login.LoginActivity;
import com.pelverio.gk.util.ScreenUtils;

import org.jetbrains.annotations.NotNull;

import java.io.File;

import me.relex.circleindicator.CircleIndicator;

/**
 * Registered with ARouter under /splash/launcher.
 */
@Route(path = "/splash/launcher")
public class SplashActivity extends AppCompatActivity {
    /**
     * Guide page whose index argument is a drawable resource id, loaded by Glide into a white,
     * full-size ImageView.
     */
    public static class GuideFragment extends Fragment {
        int index;

        public static GuideFragment newInstance(int index) {
            Bundle arguments = new Bundle();
            arguments.putInt("i", index);
            GuideFragment guideFragment = new GuideFragment();
            guideFragment.setArguments(arguments);
            return guideFragment;
        }

        @Nullable
        @org.jetbrains.annotations.Nullable
        @Override
        public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setBackgroundColor(Color.WHITE);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Without arguments the page stays blank.
            if (getArguments() != null) {
                index = getArguments().getInt("i", 0);
                GlideHelper.withSupportFragment(this).load(index).into((ImageView) view);
            }
        }
    }

    @BindView(R.id.group_guide)
    Group groupGuide;
    @BindView(R.id.group_launcher)
    Group groupLauncher;
    @BindView(R.id.vp_content)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.bt_start)
    Button btStart;
    @BindView(R.id.adsFl)
    FrameLayout adsParent;
    /**
     * Built only in showGuide, so it stays null when the guide is not shown.
     */
    FragmentTabAdapter<GuideFragment> guideAdapter;
    SplashAd splashAd;

    BaseDialog loadDialog;
    /**
     * Callback for initWfcKit in goToMain. It restores credentials, closes the loading dialog and
     * calls goToMain again, which starts MainActivity once MyApp.isInitialized() returns true.
     */
    private void onNetworkReady(){
        MyApp.restoreCredentials();
        hideLoadDialog();
        goToMain();
    }
    private void onGuideStartClick(View view) {
       navigateAfterSplash();
    }

    /**
     * Declining closes the dialog and the activity; IsAgree stays unset, so the dialog returns on
     * the next launch.
     */
    private void onAgreementCancel(View view) {
        agreementDialog.dismiss();
        finish();
    }

    /**
     * IsAgree is stored before moving on, so onResume stops re-showing the dialog and the next
     * launch goes straight to checkGuideAndGo.
     */
    private void onAgreementConfirm(View view) {
        PreferenceUtils.putBoolean(SplashActivity.this, "IsAgree", true);
        agreementDialog.dismiss();
        checkGuideAndGo();
    }

    /**
     * Shows the start button only on the last page: with four guide pages, item 3 gives 3 + 1 ==
     * 4. With no adapter, the button stays hidden.
     */
    private void updateStartButtonVisibility() {
        if (viewPager.getAdapter() != null && viewPager.getCurrentItem() + 1 == viewPager.getAdapter().getCount()) {
            btStart.setVisibility(View.VISIBLE);
        } else {
            btStart.setVisibility(View.GONE);
        }
    }

    /**
     * Kit initialization starts without a callback so it can run during the guide or the ad.
     * Version 4 is saved before the guide appears, so a stored 4 or higher skips the guide on
     * later launches, while a stored 3 shows it once.
     */
    private void checkGuideAndGo() {
        if (!MyApp.isInitialized()) {
            MyApp.initWfcKit(null);
        }
        if (SPUtils.getInstance().getInt("lastGuideVersion") < 4) {
            SPUtils.getInstance().put("lastGuideVersion", 4, true);
            showGuide(true);
        } else {
            navigateAfterSplash();
        }
    }


    /**
     * Creates the video, audio, file, photo and fav folders under the app's external files
     * directory when missing; it runs only on launches before the agreement is accepted.
     */
    private void createExternalDirs() {
        File file = new File(getExternalFilesDir("video").getPath());
        if (!file.exists())
            file.mkdirs();

        file = new File(getExternalFilesDir("audio").getPath());
        if (!file.exists())
            file.mkdirs();

        file = new File(getExternalFilesDir("file").getPath());
        if (!file.exists())
            file.mkdirs();

        file = new File(getExternalFilesDir("photo").getPath());
        if (!file.exists())
            file.mkdirs();
        file = new File(getExternalFilesDir("fav").getPath());
        if (!file.exists()) file.mkdirs();
    }

    /**
     * Switches between the launcher and guide groups. With show true it builds the four pages,
     * ties the indicator and page changes to the start button, and gives the button
     * onGuideStartClick in place of the listener set in onCreate; both lead to
     * navigateAfterSplash.
     */
    private void showGuide(boolean show) {
        groupLauncher.setVisibility(show ? View.GONE : View.VISIBLE);
        groupGuide.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            guideAdapter = new FragmentTabAdapter<>(SplashActivity.this);
            guideAdapter.addFragment(GuideFragment.newInstance(R.mipmap.bg_guide_todo));
            guideAdapter.addFragment(GuideFragment.newInstance(R.mipmap.bg_guide_coutdown));
            guideAdapter.addFragment(GuideFragment.newInstance(R.mipmap.bg_guide_notepad));
            guideAdapter.addFragment(GuideFragment.newInstance(R.mipmap.bg_guide_schedule));
            viewPager.setAdapter(guideAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateStartButtonVisibility();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            btStart.setOnClickListener(this::onGuideStartClick);
            indicator.setViewPager(viewPager);

        }
        // Runs in both cases, so the button's first visibility matches the current page.
        updateStartButtonVisibility();
    }

    /**
     * Fades to login, and finish removes the splash from the back stack.
     */
    private void goToLogin() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(BaseApplication.getAppContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        startActivity(intent, bundle);
        finish();
    }

    /**
     * If the kit is not ready, this starts initialization and returns; onNetworkReady calls back
     * into this method. Otherwise MainActivity starts with a fade.
     */
    private void goToMain() {
        if (!MyApp.isInitialized()) {
            showLoadDialog();
            MyApp.initWfcKit(()-> SplashActivity.this.onNetworkReady());
            return;
        }
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity of the existing task, not only this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(BaseApplication.getAppContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        startActivity(intent, bundle);
        // 开屏页面不显示在任务栈中
        finish();
    }

    /**
     * Users with saved credentials see the splash ad; others go to login.
     */
    private void navigateAfterSplash() {
        if (MyApp.hasSavedCredentials()) {
            loadSplashAd();
        } else {
            goToLogin();
        }
    }


    /**
     * Assigned only by showAgreementDialog. onResume reads it only while IsAgree is unset, which
     * is exactly when onCreate created it.
     */
    private Dialog agreementDialog;

    /**
     * Builds the agreement dialog so that outside taps and Back cannot dismiss it; only its two
     * buttons close it.
     */
    private void showAgreementDialog() {
        agreementDialog = new Dialog(this, R.style.BottomDialog);
        //设置点击外部消失以及返回键消失
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setCancelable(false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_reminder, null);
        agreementDialog.setContentView(contentView);
        Window window = agreementDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.BottomAnimStyle);//添加动画
        //设置弹窗的长度
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width less 80 dp: on a 1080 px screen at density 3, 1080 − 240 = 840
        // px.
        params.width = AndroidUtils.getScreenWidth(getApplicationContext()) - AndroidUtils.dp2px(getApplicationContext(), 80.0F);
        TextView message_message = window.findViewById(R.id.tv_dialog_message_message);
        String string = getText(R.string.reminder_message).toString();
        ClickableSpan protocol = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设计字体颜色以及下划线配置
                ds.setColor(Color.parseColor("#2E7AFB"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Browser.start(SplashActivity.this, "http://www.company.example/privacy/agreement.html?v=1.3");
            }
        };
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设计字体颜色以及下划线配置
                ds.setColor(Color.parseColor("#2E7AFB"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Browser.start(SplashActivity.this, "http://www.company.example/privacy/index.html?v=1.3");
            }
        };
        ClickableSpan abstract1 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设计字体颜色以及下划线配置
                ds.setColor(Color.parseColor("#2E7AFB"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Browser.start(SplashActivity.this, "http://www.company.example/privacy/abstract_privacy.html?v=1.3");
            }
        };
        SpannableString spString = new SpannableString(string);
        // The offsets pick fixed character ranges of R.string.reminder_message, so changing that
        // text shifts which words open each page. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at a span's edges is not included in it.
        spString.setSpan(protocol, 25, 31, 33);
        spString.setSpan(service, 32, 38, 33);
        spString.setSpan(abstract1, 39, 47, 33);
        message_message.setText(spString);
        //开启文本点击支持
        message_message.setMovementMethod(LinkMovementMethod.getInstance());
        //使用这个方法否则点击事件无效
        //设置取消按键方法
        window.findViewById(R.id.tv_dialog_message_cancel).setOnClickListener(this::onAgreementCancel);
        //设置自己按键方法
        window.findViewById(R.id.tv_dialog_message_confirm).setOnClickListener(this::onAgreementConfirm);
        // Skips showing the dialog for an activity that is already finishing.
        if (!isFinishing()) {
            agreementDialog.show();
        }
    }

    /**
     * Passed to SplashAd as its last constructor argument.
     */
    int adDuration = 5000;

    /**
     * Initializes the ad SDK before building the ad, whose listener decides between showing the ad
     * and going to MainActivity.
     */
    private void loadSplashAd() {
        //创建开屏容器
        //传入Activity
        //传入广告位ID
        //传入广告监听器
        //设置开屏的超时时间
        MyApp.getInstance().initBeiZi();
        splashAd = new SplashAd(this, null, "YOUR_SPLASH_AD_ID", new AdListener() {

            @Override
            public void onAdLoaded() {
                // splashAd is set only when the constructor returns, so the null check skips
                // showing the ad if this callback arrives before then.
                Log.i("BeiZisDemo", "onAdLoaded");
                //广告展示
                if (splashAd != null) {
                    //将广告视图展示在传入的container中
                    splashAd.show(adsParent);
                }

            }

            @Override
            public void onAdShown() {
                Log.i("BeiZisDemo", "onAdShown");
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("BeiZisDemo", "onAdFailedToLoad:" + errorCode);
                // A failed ad goes to MainActivity at once, bypassing canJumpImmediately.
                SplashActivity.this.goToMain();
            }

            @Override
            public void onAdClicked() {
                Log.i("BeiZisDemo", "onAdClick");
            }

            @Override
            public void onAdTick(long millisUnitFinished) {
                Log.i("BeiZisDemo", "onAdTick millisUnitFinished == " + millisUnitFinished);
            }

            //广告位被关闭时触发。
            @Override
            public void onAdClosed() {
                Log.i("BeiZisDemo", "onAdClosed");
                /**
                 * 1，当点击开屏时canJumpImmediately置为false,用户点击完广告后可以返回原App;
                 * 2，当点击开屏时canJumpImmediately为true,因此用户点击完广告后，我们就直接跳转APP首页。
                 */
                SplashActivity.this.jumpWhenCanClick();
            }
        }, adDuration);
        // The requested size is the full screen width and the height less 100; for example, 1080 ×
        // 2340 becomes 1080 × 2240.
        int screenWidth = (int) ScreenUtils.getScreenWidth(SplashActivity.this);
        float screenHeight = ScreenUtils.getScreenHeight(SplashActivity.this);
        int requestWidth = screenWidth;
        int requestHeight = (int) (screenHeight - 100.0F);
        //设置请求的开屏大小。
        splashAd.loadAd(requestWidth, requestHeight);
        // Kit initialization starts while the ad shows, so goToMain may find it ready and skip its
        // loading dialog.
        if (!MyApp.isInitialized()) {
            MyApp.initWfcKit(null);
        }
    }

    /**
     * Trace: onResume sets the flag true, and clicking the ad pauses the activity, so onPause sets
     * it false. The ad's close then only sets it true. When the user returns, onResume sees true
     * and calls this again, which now goes to MainActivity. A close while the activity is in front
     * goes there straight away.
     */
    private void jumpWhenCanClick() {

        Log.d("BeiZisDemo", "jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
        if (canJumpImmediately) {
            goToMain();
        } else {
            this.canJumpImmediately = true;
        }
    }
    /**
     * False until the first onResume; jumpWhenCanClick shows how the pause, resume and ad-close
     * callbacks share it.
     */
    public boolean canJumpImmediately = false;

    /**
     * Listener set in onCreate; showGuide replaces it.
     */
    private void onStartButtonClick(View view) {
        navigateAfterSplash();
    }

    public void hideLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    /**
     * applyTheme runs before super.onCreate and setContentView, so the inflated views pick up that
     * theme.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // the theme chosen on the Me tab, which restarts the app here
        MyApp.applyTheme();
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fullScreen(true).init();
        setContentView(R.layout.activity_splash);
        // Fills the @BindView fields through SplashActivity_ViewBinding; btStart is null before
        // this call.
        ButterKnife.bind(this);
        btStart.setOnClickListener(this::onStartButtonClick);
        //同意隐私协议
        if (!PreferenceUtils.getBoolean(SplashActivity.this, "IsAgree")) {
            // First-run path: the folders are created and the agreement is shown, and the guide
            // and ad wait for onAgreementConfirm.
            createExternalDirs();
            showAgreementDialog();
        } else {
            checkGuideAndGo();

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The agreement dialog is closed while paused and re-shown by onResume as long as IsAgree
        // is unset.
        if (agreementDialog != null && !isFinishing())
            agreementDialog.dismiss();

        this.canJumpImmediately = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // agreementDialog is non-null here because an unset IsAgree means onCreate built it.
        if (!PreferenceUtils.getBoolean(SplashActivity.this, "IsAgree") && !agreementDialog.isShowing())
            agreementDialog.show();

        // A pending ad close is carried out now; afterwards the flag is set so a later close jumps
        // at once.
        if (canJumpImmediately) {
            this.jumpWhenCanClick();

        }
        canJumpImmediately = true;
    }

    /**
     * Any dialog already open is dismissed first, so loadDialog tracks just one and hideLoadDialog
     * can close it.
     */
    public void showLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        loadDialog = new DialogUI.LoadBuilder(this).build();
        loadDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }
}
