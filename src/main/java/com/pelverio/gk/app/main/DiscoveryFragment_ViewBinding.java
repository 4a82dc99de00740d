/*
 * Connects DiscoveryFragment to its inflated layout: the constructor looks up each required view,
 * assigns seven of them to the fragment's fields and attaches click listeners that forward to the
 * fragment's handler methods. Each clickable view is also kept in a field here so that unbind can
 * later detach its listener. Construction must come first and unbind may run only once, because
 * unbind clears the target and a second call throws.
 */
package com.pelverio.gk.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;
import com.stx.xhb.androidx.XBanner;

public class DiscoveryFragment_ViewBinding implements Unbinder {
    /**
     * This reference is the only link back to the fragment. unbind nulls it, and a null value is
     * how a repeated unbind is detected.
     */
    private DiscoveryFragment target;

    /**
     * Each clickable view is stored purely so unbind can remove its listener; nothing else in this
     * class reads these fields.
     */
    private View viewUrgentMsg;

    private View viewCountDown;

    private View viewSchedule;

    private View viewFiles;

    private View viewToDo;

    private View viewNotice;

    private View viewNotePad;

    private View viewReport;

    private View viewChatRoom;

    private View viewRobot;

    private View viewChannel;

    private View viewCalculator;

    private View viewClock;

    private View viewWeather;

    private View viewVoice;

    /**
     * Must run on the UI thread. Plain fields are assigned first, then the fifteen click bindings;
     * the description strings passed to each lookup name the field or method involved in the error
     * raised when a view is missing.
     */
    @UiThread
    public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with an exception when the id is absent from source or, for
        // the typed variants, when the view has a different class. A layout change that drops one
        // of these ids therefore breaks the whole binding.
        target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.left_back = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
        target.right_query = Utils.findRequiredViewAsType(source, R.id.right_query, "field 'right_query'", ImageView.class);
        target.right_more = Utils.findRequiredViewAsType(source, R.id.right_more, "field 'right_more'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'banner'", XBanner.class);
        target.layoutBanner = Utils.findRequiredView(source, R.id.layout_banner, "field 'layoutBanner'");
        // The local variable view is reused for each click target: it is looked up, saved to its
        // field, and then given a listener before moving to the next id.
        view = Utils.findRequiredView(source, R.id.iv_urgent_msg, "method 'urgentMsg'");
        viewUrgentMsg = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so
        // a rapid double tap runs the fragment handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.urgentMsg();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_count_down, "method 'countDown'");
        viewCountDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.countDown();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rc, "method 'schedule'");
        viewSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.schedule();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_files, "method 'files'");
        viewFiles = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.files();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_todo, "method 'toDo'");
        viewToDo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDo();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_Notice, "method 'Notice'");
        viewNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Notice();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_notepad, "method 'NotePad'");
        viewNotePad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.NotePad();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_report, "method 'Report'");
        viewReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Report();
            }
        });
        view = Utils.findRequiredView(source, R.id.chatRoomOptionItemView, "method 'chatRoom'");
        viewChatRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chatRoom();
            }
        });
        view = Utils.findRequiredView(source, R.id.robotOptionItemView, "method 'robot'");
        viewRobot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.robot();
            }
        });
        view = Utils.findRequiredView(source, R.id.channelOptionItemView, "method 'channel'");
        viewChannel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.channel();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_calculator, "method 'calculator'");
        viewCalculator = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.calculator();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clock, "method 'clock'");
        viewClock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clock();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weather, "method 'weather'");
        viewWeather = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weather();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "method 'voice'");
        viewVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voice();
            }
        });
    }

    /**
     * Subclasses that override this must call it, as CallSuper requires. The target is captured
     * into a local before the field is cleared, so the rest of the method can still reach the
     * fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        DiscoveryFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's bound fields drops its references to the views, so the fragment
        // no longer holds them after unbind.
        target.tv_left = null;
        target.tv_title = null;
        target.left_back = null;
        target.right_query = null;
        target.right_more = null;
        target.banner = null;
        target.layoutBanner = null;

        // Each anonymous listener captures target, so detaching the listeners removes the views'
        // references back to the fragment. The saved fields are then nulled as well.
        viewUrgentMsg.setOnClickListener(null);
        viewUrgentMsg = null;
        viewCountDown.setOnClickListener(null);
        viewCountDown = null;
        viewSchedule.setOnClickListener(null);
        viewSchedule = null;
        viewFiles.setOnClickListener(null);
        viewFiles = null;
        viewToDo.setOnClickListener(null);
        viewToDo = null;
        viewNotice.setOnClickListener(null);
        viewNotice = null;
        viewNotePad.setOnClickListener(null);
        viewNotePad = null;
        viewReport.setOnClickListener(null);
        viewReport = null;
        viewChatRoom.setOnClickListener(null);
        viewChatRoom = null;
        viewRobot.setOnClickListener(null);
        viewRobot = null;
        viewChannel.setOnClickListener(null);
        viewChannel = null;
        viewCalculator.setOnClickListener(null);
        viewCalculator = null;
        viewClock.setOnClickListener(null);
        viewClock = null;
        viewWeather.setOnClickListener(null);
        viewWeather = null;
        viewVoice.setOnClickListener(null);
        viewVoice = null;
    }
}
