/*
 * Hosts a note list screen. It reads an optional "type" extra, titles the bar from
 * NotepadAddActivity.tagNames or a default, shows a floating add button that opens
 * NotepadAddActivity, and puts a NotepadListFragment for that type into the container.
 */
package com.pelverio.gk.app.notepad;

import android.content.Intent;
import android.view.View;

import cn.talravia.kit.BaseActivity;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.pelverio.gk.R;
import com.pelverio.gk.widget.DragFloatActionButton;

public class NotepadListActivity extends BaseActivity {
    private TitleBar titleBar;
    /**
     * -1 means no type filter: the default title is used and the list is unfiltered.
     */
    private int type = -1;
    private DragFloatActionButton addButton;

    private void openAddNote(View view) {
        Intent intent = new Intent(this, NotepadAddActivity.class);
        startActivity(intent);
    }

    @Override
    protected void afterViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
                OnTitleBarListener.super.onTitleClick(titleBar);
            }
        });

        // A missing extra yields -1. Any value above -1 indexes tagNames directly, so it must be
        // below that array's length.
        type = getIntent().getIntExtra("type", -1);
        if (type > -1) {
            titleBar.setTitle(NotepadAddActivity.tagNames[type]);
        } else {
            titleBar.setTitle("记事本");
        }

        addButton = findViewById(R.id.iv_add);
        addButton.setVisibility(View.VISIBLE);
        // openAddNote ignores the clicked view and always opens a blank add screen.
        addButton.setOnClickListener(this::openAddNote);


        NotepadListFragment notepadListFragment = NotepadListFragment.newInstance(type);
        // replace, not add, so that rerunning afterViews swaps in one fresh list fragment instead
        // of stacking them.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, notepadListFragment).commit();


    }

    @Override
    protected int contentLayout() {
        return R.layout.fragment_work_bench;
    }

}
