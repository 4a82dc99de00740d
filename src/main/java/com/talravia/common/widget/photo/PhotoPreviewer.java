/*
 * Full-screen activity that pages through a list of image paths, one PhotoPreviewFragment per
 * path, and shows a "current/total" counter. Callers launch it through the static start methods,
 * which put the paths, and optionally a start index, into intent extras. initView binds the pager
 * and counter, then initData reads the extras, fills the adapter and moves to the start page. The
 * activity is its own page listener, so every page change rewrites the counter.
 */
package com.talravia.common.widget.photo;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talravia.common.R;
import com.talravia.common.common.BaseActivity;
import com.talravia.common.common.TabPagerAdapter;
import com.talravia.common.ui.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewer extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * These extra keys are shared by the start methods and initData, so both sides must use the
     * same strings.
     */
    private static String imgListKey = "IMGLIST";
    private static String positionKey = "POSITION";

    private List<String> images = new ArrayList<>();
    private int startPosition = 0;
    private ViewPager pager;
    private TabPagerAdapter adapter;
    private TextView pageText;

    public static void startPreview(Context context, List<String> imgList) {
        Intent intent = new Intent(context, PhotoPreviewer.class);
        // The list is copied into an ArrayList because putStringArrayListExtra takes that type. No
        // position extra is added, so getIntExtra falls back to page 0.
        intent.putStringArrayListExtra(imgListKey, new ArrayList<String>(imgList));
        context.startActivity(intent);
    }

    public static void startPreviewAt(Context context, List<String> imgList, int position) {
        Intent intent = new Intent(context, PhotoPreviewer.class);
        intent.putStringArrayListExtra(imgListKey, new ArrayList<String>(imgList));
        intent.putExtra(positionKey, position);
        context.startActivity(intent);
    }

    public static void startPreviewSingle(Context context, String imgPath) {
        Intent intent = new Intent(context, PhotoPreviewer.class);
        ArrayList<String> list = new ArrayList<String>() {
            {
                add(imgPath);
            }
        };
        intent.putStringArrayListExtra(imgListKey, list);
        context.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based: position 2 of a 7-image list shows "3/7".
        pageText.setText(String.format("%d/%d", position + 1, images.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photopreviewer;
    }

    @Override
    protected void initData() {

        StatusBarHelper.setTransparentStatusBar(getWindow());
        StatusBarHelper.setFullScreenFlags(getWindow(), false, true);
        // Expects the list extra to be present, and all three start methods put it. It also relies
        // on initView having already set pager and pageText.
        images.addAll(getIntent().getStringArrayListExtra(imgListKey));
        startPosition = getIntent().getIntExtra(positionKey, 0);

        adapter = new TabPagerAdapter<>(this);
        for (String image : images) {
            adapter.addFragment(PhotoPreviewFragment.newInstance(image));
        }
        pager.addOnPageChangeListener(this);
        pager.setAdapter(adapter);
        // Called directly because setCurrentItem reports no page change when the pager is already
        // on that page, as it is for index 0 right after setAdapter.
        onPageSelected(startPosition);
        pager.setCurrentItem(startPosition);
    }

    @Override
    protected void initView() {
        pager = findViewById(R.id.vp_img);
        pageText = findViewById(R.id.tv_page);
    }
}
