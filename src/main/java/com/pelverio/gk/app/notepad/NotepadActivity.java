/*
 * Hosts the note list screen: it titles the page, shows a draggable floating add button that opens
 * NotepadAddActivity for a new note, and places a NotepadTabFragment in the container.
 */
package com.pelverio.gk.app.notepad;

import android.content.Intent;
import android.view.View;

import cn.talravia.kit.BaseActivity;

import com.pelverio.gk.R;
import com.pelverio.gk.widget.DragFloatActionButton;

public class NotepadActivity extends BaseActivity{
    private DragFloatActionButton addButton;
    @Override
    protected int contentLayout() {
        return R.layout.activity_note_list;
    }
    @Override
    protected void afterViews() {
        setTitle("记事本");
        addButton = findViewById(R.id.iv_add);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(v -> {
            openAddNote(v);
        });

        // Replace swaps out any fragment already in the container, so the container holds only
        // this one fragment.
        NotepadTabFragment fragment = new NotepadTabFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, fragment)//替换为该Fragment
                .commit();

    }
    private void openAddNote(View view) {
        Intent intent = new Intent(this, NotepadAddActivity.class);
        startActivity(intent);
    }
}
