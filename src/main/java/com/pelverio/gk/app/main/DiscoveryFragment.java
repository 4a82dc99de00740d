/*
 * Drives the tools tab: it builds the header, shows a server-fed image banner, and routes taps
 * either to in-app screens or to a vendor's stock clock, weather, calculator or recorder app. The
 * banner list fetched in onResume is shared with the banner's click and image callbacks, which
 * index into it by position. Tapping a system-app tool first reports a usage code, then tries a
 * hardcoded package for the detected ROM, and otherwise asks for consent before scanning installed
 * packages by keyword. A once-only schedule download stores results locally and records success in
 * a preference flag.
 */
package com.pelverio.gk.app.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talravia.kit.GlideHelper;
import com.talravia.common.widget.webview.Browser;
import cn.talravia.kit.channel.ChannelListActivity;
import cn.talravia.kit.chatroom.ChatRoomListActivity;
import cn.talravia.kit.conversation.ConversationActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.util.PreferenceUtils;
import cn.talravia.kit.net.base.BaseResult;
import cn.talravia.kit.net.base.StatusResult;
import cn.wildfirechat.model.Conversation;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.RomUtils;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.app.notepad.NotepadActivity;
import com.pelverio.gk.app.workbench.FilesActivity;
import com.pelverio.gk.app.workbench.NoticeActivity;
import com.pelverio.gk.app.workbench.countdown.CountDownListActivity;
import com.pelverio.gk.app.workbench.report.ReportActivity;
import com.pelverio.gk.app.workbench.schedule.ScheduleActivity;
import com.pelverio.gk.app.workbench.schedule.TodoActivity;
import com.pelverio.gk.app.workbench.urgentmsg.UrgentMsgTabActivity;
import com.pelverio.gk.bean.BannerInfo;
import com.pelverio.gk.bean.ScheduleInfo;
import com.pelverio.gk.util.AppPackageFinder;
import com.stx.xhb.androidx.XBanner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * @Description 工具
 */
public class DiscoveryFragment extends Fragment {

    /**
     * Bound by the generated DiscoveryFragment_ViewBinding during ButterKnife.bind in
     * onCreateView, so these fields are null before that call and after unbind clears them.
     */
    @BindView(R.id.tv_left)
    TextView tv_left;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.left_back)
    ImageView left_back;

    @BindView(R.id.right_query)
    ImageView right_query;

    @BindView(R.id.right_more)
    ImageView right_more;

    @BindView(R.id.xbanner)
    XBanner banner;

    @BindView(R.id.layout_banner)
    View layoutBanner;

    /**
     * Null means the banner list has not been fetched successfully yet for the current view.
     * onResume decides whether to request it on this alone.
     */
    private List<BannerInfo> bannerList;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be inflated and bound before any bound field is touched; every later line
        // in this method dereferences those fields.
        View view = inflater.inflate(R.layout.main_fragment_discovery, container, false);
        ButterKnife.bind(this, view);
        // Resetting here means a recreated view always fetches the banner again in the next
        // onResume, even if an earlier view of this fragment had already loaded it.
        bannerList = null;
        tv_title.setText("工具");
        // The shared header layout is reused with only the title shown; the back, search and more
        // buttons are hidden because this tab has no use for them.
        left_back.setVisibility(View.GONE);
        right_query.setVisibility(View.GONE);

        right_more.setVisibility(View.GONE);

        // The flag is set only inside loadSchedules' success callback, so a failed download leaves
        // it unset and the download is retried on the next onCreateView.
        if (!PreferenceUtils.getBoolean(getContext(), "IsLoadSchedule")) {
            loadSchedules();
        }

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Position is taken as an index into bannerList, which holds only because
                // showBanner hands this same list to setBannerData; clicks on items with an empty
                // URL do nothing.
                BannerInfo bannerInfo = bannerList.get(position);
                if (!StringUtils.isEmpty(bannerInfo.getUrl())) {
                    Browser.start(getContext(), bannerInfo.getUrl());
                }
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The item view is cast to ImageView, so the banner's item layout must be an
                // ImageView; the image is loaded through a Glide request tied to this fragment's
                // lifecycle.
                ImageView imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideHelper.withSupportFragment(DiscoveryFragment.this).load(bannerList.get(position).getImgUrl()).into(imageView);

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while no list is held. Example: a failed call or a non-success result
        // leaves bannerList null, so the next onResume tries again; a successful empty list
        // becomes non-null, so the banner stays hidden without further requests.
        if (bannerList == null) {
            AppService.instance().getBannerList(new HttpCallback<BaseResult<List<BannerInfo>>>() {
                @Override
                public void onUiSuccess(BaseResult<List<BannerInfo>> result) {

                    // A non-success result leaves bannerList unchanged, normally null, and
                    // showBanner then hides the banner area.
                    if (result.isSuccess()) {
                        bannerList = result.getResult();
                    }
                    showBanner();
                }

                @Override
                public void onUiFailure(int code, String msg) {
                    showBanner();
                }

                // Called from both outcomes so the banner area always ends up in a definite state:
                // hidden for a null or empty list, otherwise filled with the data and shown.
                void showBanner() {
                    if (bannerList == null || bannerList.isEmpty()) {
                        layoutBanner.setVisibility(View.GONE);
                    } else {
                        // The data is set before the container becomes visible, so the banner
                        // never appears with stale or missing items.
                        banner.setBannerData(bannerList);
                        layoutBanner.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }



    @OnClick(R.id.chatRoomOptionItemView)
    void chatRoom() {
        Intent intent = new Intent(getActivity(), ChatRoomListActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.iv_files)
    void files() {
        Intent intent = new Intent(getActivity(), FilesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_report)
    void Report() {
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.robotOptionItemView)
    void robot() {
        // Opens a single-chat conversation whose target id is the fixed string "FireRobot"; no
        // activity class is named directly because ConversationActivity builds the intent.
        startActivity(ConversationActivity.buildConversationIntent(getActivity(), Conversation.ConversationType.Single, "FireRobot", 0));
    }

    @OnClick(R.id.channelOptionItemView)
    void channel() {
        Intent intent = new Intent(getActivity(), ChannelListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_rc)
    void schedule() {
        Intent intent = new Intent(getActivity(), ScheduleActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_todo)
    void toDo() {
        Intent intent = new Intent(getActivity(), TodoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_Notice)
    void Notice() {
        Intent intent = new Intent(getActivity(), NoticeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_notepad)
    void NotePad() {
        Intent intent = new Intent(getActivity(), NotepadActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_voice)
    void voice() {
        try {
            // The usage report is sent first and is not awaited, so it goes out even if no
            // recorder app can be launched.
            reportUsage(4);

            // ROM checks run in a fixed order and the first match returns. An exception in the
            // Oppo, Xiaomi or Vivo branch goes to the outer catch and shows the not-found toast,
            // while a Huawei failure falls through to the Vivo check and then the consent dialog.
            if (RomUtils.isOppo()) {

                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.coloros.soundrecorder"));
                return;
            }
            if (RomUtils.isXiaomi()) {

                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.android.soundrecorder"));
                return;
            }
            if (RomUtils.isHuawei()) {
                try {
                    startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.android.soundrecorder"));
                    return;
                } catch (Exception e) {
                    // fall through to the remaining checks
                    e.printStackTrace();
                }
            }
            if (RomUtils.isVivo()) {
                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.android.bbksoundrecorder"));
                return;
            }
            // The fallback runs only after the user confirms the dialog. The Runnable executes
            // later from the dialog's click handler, so exceptions thrown inside it are not caught
            // by this method's try block.
            showAppListConfirm(new Runnable() {
                @Override
                public void run() {
                    // AppPackageFinder is given the keyword "soundrecorder" and returns a
                    // PackageInfo or null; null leads to the not-found toast instead of a launch.
                    PackageInfo pi = AppPackageFinder.find(getContext(), "soundrecorder");
                    if (pi != null) {
                        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(pi.packageName);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "未找到录音APP！", Toast.LENGTH_SHORT).show();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "未找到录音APP！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_clock)
    void clock() {
        try {
            // Usage code 2 identifies the clock tool; the codes in this class are 1 calculator, 2
            // clock, 3 weather and 4 recorder.
            reportUsage(2);

            // Same structure as voice(): Huawei has its own inner try that falls through to the
            // Vivo check and the consent dialog, while the other vendors' failures reach the outer
            // catch.
            if (RomUtils.isOppo()) {

                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.coloros.alarmclock"));
                return;
            }
            if (RomUtils.isXiaomi()) {

                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.android.deskclock"));
                return;
            }
            if (RomUtils.isHuawei()) {
                try {

                    startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.android.deskclock"));
                    return;
                } catch (Exception e) {
                    // fall through to the remaining checks
                    e.printStackTrace();
                }
            }
            if (RomUtils.isVivo()) {
                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.android.BBKClock"));
                return;
            }
            showAppListConfirm(new Runnable() {
                @Override
                public void run() {
                    PackageInfo pi = AppPackageFinder.find(getContext(), "clock");
                    if (pi != null) {
                        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(pi.packageName);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "未找到时钟APP", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "未找到时钟APP", Toast.LENGTH_SHORT).show();
        }


    }

    @OnClick(R.id.iv_weather)
    void weather() {
        try {
            reportUsage(3);

            // Unlike clock and voice, this is a single if-else chain, so a Huawei launch failure
            // is not retried by other branches and goes directly to the outer catch. OnePlus
            // shares Oppo's weather package.
            if (RomUtils.isOppo() || RomUtils.isOneplus()) {
                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.coloros.weather2"));
            } else if (RomUtils.isHuawei()) {

                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.huawei.android.totemweather"));
            } else if (RomUtils.isXiaomi()) {

                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.miui.weather2"));
            } else if (RomUtils.isVivo()) {

                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.vivo.weather"));
            } else {
                showAppListConfirm(new Runnable() {
                    @Override
                    public void run() {
                        PackageInfo pi = AppPackageFinder.find(getContext(), "weather");
                        if (pi != null) {
                            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(pi.packageName);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getContext(), "未找到天气APP", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "未找到天气APP", Toast.LENGTH_SHORT).show();
        }

    }


    @OnClick(R.id.iv_calculator)
    void calculator() {
        try {
            reportUsage(1);

            // Exactly one branch runs. A device that matches none of the four vendors gets the
            // consent dialog, which then searches installed packages for the keyword "calculator".
            if (RomUtils.isOppo()) {

                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.coloros.calculator"));
            } else if (RomUtils.isHuawei()) {

                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.huawei.calculator"));
            } else if (RomUtils.isXiaomi()) {
                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.miui.calculator"));
            } else if (RomUtils.isVivo()) {
                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.android.bbkcalculator"));
            } else {
                showAppListConfirm(new Runnable() {
                    @Override
                    public void run() {
                        PackageInfo pi = AppPackageFinder.find(getContext(), "calculator");
                        if (pi != null) {
                            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(pi.packageName);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getContext(), "未找到计算器", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "未找到计算器", Toast.LENGTH_SHORT).show();
        }


    }

    @OnClick(R.id.iv_urgent_msg)
    void urgentMsg() {
        Intent intent = new Intent(getActivity(), UrgentMsgTabActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_count_down)
    void countDown() {
        Intent intent = new Intent(getActivity(), CountDownListActivity.class);
        startActivity(intent);
    }


    private void showAppListConfirm(Runnable ok) {
        // The dialog is built on whatever activity is currently on top, not on getActivity(), so
        // it can still be shown when the top activity is not this fragment's host.
        Activity activity = ActivityUtils.getTopActivity();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tip)
                .setMessage("快捷打开应用需要获取手机应用列表信息，是否继续？")
                .setNegativeButton("继续", (dialog, which) -> {
                    if (ok != null) {
                        ok.run();
                    }
                })
                .setPositiveButton("取消", null)
                .show();
    }

    private void loadSchedules() {
        // Issues a GET with type and isfinish both set to 0; the result is deserialized straight
        // into a list of ScheduleInfo.
        String url = AppService.APP_SERVER_ADDRESS + "/schedule/InfoTipsApi/GetInfoTipsList";
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("isfinish", 0);
        HttpClient.get(url, params, new HttpCallback<List<ScheduleInfo>>() {
            @Override
            public void onUiSuccess(List<ScheduleInfo> scheduleInfos) {
                System.out.println("获取到日程信息：" + scheduleInfos.size());
                // The local table is wiped before saving, so the stored schedules are replaced
                // wholesale rather than merged; rows that are absent from the response disappear.
                LitePal.deleteAll(ScheduleInfo.class);
                LitePal.saveAll(scheduleInfos);
                // Set only after the save, which marks the download as done and stops onCreateView
                // from calling this method again.
                PreferenceUtils.putBoolean(getContext(), "IsLoadSchedule", true);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                System.out.println("加载日程信息失败：" + msg);
            }
        });
    }

    /**
     * The call is fire-and-forget: the POST carries only the flg code, and both outcomes are
     * merely printed, so a failed report never blocks or alters the tool launch that follows.
     */
    private void reportUsage(int flg) {
        Map<String, Object> params = new HashMap<>();
        params.put("flg", flg);
        String url = AppService.APP_SERVER_ADDRESS + "/OtherAuth/UploadUseInfo";
        HttpClient.post(url, params, new HttpCallback<StatusResult>() {

            @Override
            public void onUiFailure(int code, String msg) {
                System.out.println("上报结果：" + code);

            }

            @Override
            public void onUiSuccess(StatusResult result) {

                System.out.println("上报结果：" + result.getCode());

            }
        });
    }

    void openToolsGuide() {
        // The current time in milliseconds is appended as the time query parameter, so each opened
        // URL is distinct.
        Browser.start(getContext(), "http://www.vendor.example/AwChatFun/tools.html?time=" + System.currentTimeMillis());
    }

}
