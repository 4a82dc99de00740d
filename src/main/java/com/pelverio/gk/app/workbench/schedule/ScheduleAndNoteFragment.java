package com.pelverio.gk.app.workbench.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.file.base.FragmentTabAdapter;
import cn.talravia.file.bean.EventMessage;
import cn.talravia.file.callback.ActivityEventListener;
import cn.talravia.kit.BaseActivity;

import com.talravia.common.widget.NoScrollViewPager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.pelverio.gk.R;
import com.pelverio.gk.widget.DragFloatActionButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description note和schedule合并
 */
@Deprecated
public class ScheduleAndNoteFragment extends BaseLoadingFragment<BaseActivity> implements ActivityEventListener {


    private RadioGroup tabGroup;

    private RadioButton tabScheduleRadio;

    private RadioButton tabNoteRadio;

    private TextView titleText;

    private TextView msgCountText;

    private ImageView rightIcon;

    private FrameLayout rightLayout;

    private TextView rightText;

    private NoScrollViewPager contentPager;

    /**
     * Created in findViews with the child fragment manager, so this fragment owns both pages, and
     * filled in setupViews.
     */
    private FragmentTabAdapter pagerAdapter;

    /**
     * Shown or hidden by code-4100 events; a click starts the calendar permission request.
     */
    private DragFloatActionButton addButton;


    /**
     * The bundle is empty; the fragment takes no parameters.
     */
    public static ScheduleAndNoteFragment newInstance() {
        Bundle args = new Bundle();
        ScheduleAndNoteFragment fragment = new ScheduleAndNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule_and_note;
    }

    @Override
    protected void setupViews() {
        pagerAdapter.addFragment(WorkScheduleFragment.newInstance(null, null));
        pagerAdapter.addFragment(TodoFragment.newInstance());
        contentPager.setAdapter(pagerAdapter);
        // The listener is set before check() so that the initial selection below also moves the
        // pager.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onTabChecked(group, checkedId);
        });
        tabGroup.check(R.id.rb_1);
        addButton.setOnClickListener(view -> onAddClick(view));
        rightIcon.setOnClickListener(view -> onReceiveClick(view));
        reloadData();


    }
    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void findViews() {
        // Paired with the unregister in onDestroyView, so each view creation has one teardown;
        // EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);

        findView(R.id.iv_left).setOnClickListener(view -> onBackClick(view));

        tabGroup = (RadioGroup) findView(R.id.rg_tab);
        tabScheduleRadio = (RadioButton) findView(R.id.rb_1);
        tabNoteRadio = (RadioButton) findView(R.id.rb_2);
        titleText = (TextView) findView(R.id.tv_title);
        rightIcon = (ImageView) findView(R.id.iv_right1);
        rightLayout = (FrameLayout) findView(R.id.layout_right);
        msgCountText = (TextView) findView(R.id.tv_msg_count);
        rightText = (TextView) findView(R.id.tv_right1);
        addButton = (DragFloatActionButton) findView(R.id.iv_add);
        contentPager = (NoScrollViewPager) findView(R.id.vp_content);
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
        // INVISIBLE hides the layout but keeps its space.
        rightLayout.setVisibility(View.INVISIBLE);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes view visibility. Code 4100 must carry a non-null
     * Boolean, or the cast or unboxing fails. Code 1536 calls reloadData, and other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message.getCode() == 4100) {
            boolean visiable = (boolean) message.getData();
            addButton.setVisibility(visiable ? View.VISIBLE : View.GONE);
        } else if (message.getCode() == 1536) {
            reloadData();
        }
    }

    private void onTabChecked(RadioGroup group, int id) {
        int currentIndex = group.indexOfChild(group.findViewById(id));
        contentPager.setCurrentItem(currentIndex);


    }

    private void onAddClick(View view) {
        requestCalendarPermission();

    }

    private void onReceiveClick(View view) {
        openActivity(ScheduleRecvShareActivity.class);

    }

    private void onBackClick(View view) {
        finishActivity();
    }


    private void reloadData() {

    }
    /**
     * Requests the whole calendar permission group through XXPermissions.
     */
    public void requestCalendarPermission() {
        XXPermissions.with(getContext())
                .permission(Permission.Group.CALENDAR)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // After a denial the user is sent to the system permission screen for the
                        // denied permissions.
                        showToast("获取日历权限失败，请手动开启!");
                        XXPermissions.startPermissionActivity(getContext(), permissions);
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean quick) {
                        EventBus.getDefault().post(new EventMessage<>(4099, contentPager.getCurrentItem()));

                    }
                });


    }



    /**
     * Only the schedule page receives the back press, and the cast requires WorkScheduleFragment
     * to implement ActivityEventListener. Returning false leaves the press to the caller.
     */
    @Override
    public boolean handleBackPress() {
        if (pagerAdapter.getPrimaryItem() instanceof WorkScheduleFragment) {
            return ((ActivityEventListener) pagerAdapter.getPrimaryItem()).handleBackPress();
        }

        return false;
    }

    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data) {

    }
}
