/*
 * Hosts the file screen's three pages inside a non-swipeable pager and keeps them in step with a
 * radio-button tab bar, a shared header and bus events. setupViews builds the pages in fixed
 * order: a message page, then two local-folder pages. It hands each page the same header views and
 * selects the first tab. Header clicks, activity results and back presses go to whichever page the
 * adapter reports as current. findViews registers with the default EventBus and onDestroyView
 * unregisters, so event handling spans the view's lifetime.
 */
package cn.talravia.file.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import cn.talravia.file.bean.EventMessage;
import cn.talravia.file.bean.TabInfo;
import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.file.base.FragmentTabAdapter;
import cn.talravia.file.callback.ActivityEventListener;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.R;

import com.talravia.common.widget.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FileTabFragment extends BaseLoadingFragment<BaseActivity>
        implements ActivityEventListener, View.OnClickListener {
    private RadioGroup tabGroup;
    private ImageView rightButton;
    private TextView rightText;
    private NoScrollViewPager contentPager;
    private ImageView leftButton;
    private CardView tabCard;
    private TextView titleText;
    /**
     * Owns the pages; the order of the addFragment calls in setupViews fixes the index that each
     * tab maps to in onTabChecked.
     */
    FragmentTabAdapter<FileBaseFragment> pagerAdapter;
    List<FileBaseFragment> fragments = new ArrayList<>();

    public static FileTabFragment newInstance() {

        Bundle args = new Bundle();

        FileTabFragment fragment = new FileTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data) {
        // Forwards activity results only to the page currently shown, so the other pages never see
        // them.
        pagerAdapter.getPrimaryItem().onResultReceived(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file;
    }

    @Override
    protected void setupViews() {
        // Swiping is switched off so the pager moves only when onTabChecked calls setCurrentItem,
        // keeping the page and the tab bar in sync.
        contentPager.setNoScroll(true);
        // 创建滚动模板
        FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragment manager scopes the pages to this fragment. Pages are added as index 0
        // for message files and indexes 1 and 2 for local folders. Each TabInfo carries a label, a
        // first string array and a list of absolute directories built from the external storage
        // root.
        pagerAdapter = new FragmentTabAdapter<FileBaseFragment>(fragmentManager);
        // 地一个为消息文件
        pagerAdapter.addFragment(FileMsgFragment.newInstance());
        // 添加本地文件视图
        // 第一个
        pagerAdapter.addFragment(
                FileLocalFragment.newInstance(
                        new TabInfo(
                                "微信",
                                new String[]{
                                        "Pictures/WeiXin",
                                        "MicroMsg/Download",
                                        "WeiXin",
                                },
                                new String[]{
                                        Environment.getExternalStorageDirectory().getPath() + File.separator + "Pictures/WeiXin",
                                        Environment.getExternalStorageDirectory().getPath() + File.separator + "Android/data/com.tencent.mm/MicroMsg/Download"
                                }
                        )
                )

        );
        // 第二个
        pagerAdapter.addFragment(
                FileLocalFragment.newInstance(
                        new TabInfo(
                                "其他",
                                new String[]{
                                        ""
                                },
                                new String[]{
                                        Environment.getExternalStorageDirectory().getPath() + File.separator + "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"
                                }
                        )
                )

        );
        // Every page is given the same three header views, so the header is shared across pages
        // rather than owned by one.
        for (FileBaseFragment fileBaseFragment : pagerAdapter.getFragments()) {
            fileBaseFragment.bindHeaderViews(rightButton, leftButton, rightText);
        }
        contentPager.setAdapter(pagerAdapter);
        // The listener is attached before check(R.id.rb_1) so that the initial selection also runs
        // through onTabChecked and the first page is set up like any later tab switch.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));
        tabGroup.check(R.id.rb_1);
        leftButton.setOnClickListener(view -> onLeftClick(view));
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void refreshOnResume() {
        // 当前页面恢复是触发页面隐藏状态
        Log.d("TAG", "initResumeView: " + isHidden());
    }

    @Override
    protected void findViews() {
        // Registration happens here, when the views are looked up, and is undone in onDestroyView;
        // the view fields used by onEvent are therefore assigned before any event can arrive.
        EventBus.getDefault().register(this);
        tabGroup = (RadioGroup) findView(R.id.rg_tab);
        leftButton = (ImageView) findView(R.id.iv_left);
        rightButton = (ImageView) findView(R.id.iv_right);
        rightText = (TextView) findView(R.id.tv_right);
        contentPager = (NoScrollViewPager) findView(R.id.vp_content);
        tabCard = (CardView) findView(R.id.card_tab);
        titleText = (TextView) findView(R.id.tv_title);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_right:
                // Only the right header button is routed, and the current page receives the click
                // with the original view.
                pagerAdapter.getPrimaryItem().onClick(view);
                break;
        }
    }

    /**
     * Maps the checked button to a page: rb_1 to 0, rb_2 to 1, rb_3 to 2; any other id leaves the
     * pager untouched. For example, checking rb_2 tells page 1 its button's position in the group
     * and its label, then shows page 1. Finally it turns off selection mode on all three pages, so
     * a selection never survives a tab switch.
     */
    private void onTabChecked(RadioGroup group, int checkedIds) {
        // 点击切换item
        int index = -1;
        if (checkedIds == R.id.rb_1) {
            index = 0;
        } else if (checkedIds == R.id.rb_2) {
            index = 1;
        } else if (checkedIds == R.id.rb_3) {
            index = 2;
        }
        if (index < 0) {
            return;
        }
        RadioButton child = group.findViewById(checkedIds);
        pagerAdapter.getFragments().get(index)
                .onItemChanged(group.indexOfChild(child), child.getText().toString());
        contentPager.setCurrentItem(index);
        for (FileBaseFragment fileBaseFragment : pagerAdapter.getFragments()) {
            fileBaseFragment.setSelectMode(false);
        }
    }

    private void onLeftClick(View view) {
        finishActivity();
    }


    @Override
    public void onDestroyView() {
        // Unregisters after the superclass tears down the view, balancing the register call in
        // findViews.
        super.onDestroyView();
        // 取消页面订阅
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage<Boolean> eventMessage) {
        Log.d("test11", "收到事件通知: eventMessage = [" + eventMessage + "]");
        // For code 2305, a true flag hides the tab card and the tab bar and shows the fixed title;
        // a false flag does the reverse. Code 2306 calls i0 on the current page's refreshLayout.
        // Other codes are ignored.
        switch (eventMessage.getCode()) {
            case 2305: // 保险柜是否显示，不显示隐藏tab和title
                tabCard.setVisibility(eventMessage.getData() ? View.GONE : View.VISIBLE);
                tabGroup.setVisibility(eventMessage.getData() ? View.GONE : View.VISIBLE);
                titleText.setText("文件保密柜");
                titleText.setVisibility(eventMessage.getData() ? View.VISIBLE : View.GONE);
                break;
            case 2306: //  获取刷新指令
                pagerAdapter.getPrimaryItem().refreshLayout.i0();
                break;
        }
    }

    @Override
    public boolean handleBackPress() {
        // Back handling is left entirely to the current page, and its return value tells the host
        // whether the press was consumed.
        return pagerAdapter.getPrimaryItem().handleBackPress();
    }

}
