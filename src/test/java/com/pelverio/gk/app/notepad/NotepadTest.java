/*
 * Exercises the notepad screens end to end against the test server. The first test writes a note,
 * finds it under its tag, pins, edits and deletes it, watching the list on the all-notes page. The
 * second test inserts a picked photo into the rich editor and checks that the inserted image
 * points at the local server. Editor content is fed through the editor's page callback rather than
 * real typing, and the photo comes from a fake media provider filled with a PNG made in the test.
 */
package com.pelverio.gk.app.notepad;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.pick;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.row;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelverio.gk.R;
import com.pelverio.gk.app.Accounts;
import com.talravia.common.widget.photo.PhotoSelector;
import com.talravia.common.widget.photo.PhotoSelectorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import appserver.TestServer;
import jp.wasabeef.richeditor.RichEditor;

@RunWith(RobolectricTestRunner.class)
public class NotepadTest {

    /** What the editor's page reports while the user types: its whole HTML. */
    private static void type(NotepadAddActivity editor, String html) throws Exception {
        RichEditor view = editor.findViewById(R.id.editor);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "re-callback://" + URLEncoder.encode(html, "UTF-8"));
    }

    /**
     * Both the notes pages and the tag-list screen keep their list under R.id.rv_list.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_list);
    }

    @Test
    public void writesFindsPinsEditsAndDeletesANote() throws Exception {
        Accounts.signIn("13600000001");
        FragmentActivity tools = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // open() builds the screen from the host's last started intent, so the notepad is first
        // started from a plain host.
        tools.startActivity(new Intent(tools, NotepadActivity.class));
        NotepadActivity notepad = open(tools, NotepadActivity.class);
        ViewPager pages = notepad.findViewById(R.id.vp_content);
        // The notepad's first fragment holds the pages as child fragments; index 0 is the
        // all-notes list watched for the rest of the test.
        Fragment all = notepad.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        // A new account starts with no notes, shown as the no-records text.
        TestServer.await(() -> "无记录".equals(((TextView) all.getView().findViewById(R.id.tv_empty)).getText().toString()));

        click(notepad.findViewById(R.id.iv_add));
        NotepadAddActivity editor = open(notepad, NotepadAddActivity.class);
        TextView save = editor.findViewById(R.id.tv_right);
        // Save stays disabled until the note has content.
        assertFalse(save.isEnabled());
        ((EditText) editor.findViewById(R.id.et_title)).setText("周末");
        type(editor, "<p>买牛奶</p><p>交水费</p>");
        click(editor.findViewById(R.id.tv_tag));
        // The tag button opens a popup menu; the note gets the work tag.
        pick("工作");
        click(save);
        TestServer.await(editor::isFinishing);

        RecyclerView notes = list(all);
        TestServer.await(() -> notes.getAdapter().getItemCount() == 1);
        View note = row(notes, 0);
        assertEquals("周末", ((TextView) note.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("工作", ((TextView) note.findViewById(R.id.tag)).getText().toString());
        assertTrue(((TextView) note.findViewById(R.id.tv_content)).getText().toString().contains("买牛奶"));

        // 分类: the tag's count, and the tag's own list
        pages.setCurrentItem(1);
        Fragment tags = notepad.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(1);
        RecyclerView tagGrid = list(tags);
        // Once the grid shows its nine tags, row 2 is the tag just given, so its count reads one
        // note in total.
        TestServer.await(() -> tagGrid.getAdapter().getItemCount() == 9
                && "总共1篇".equals(((TextView) row(tagGrid, 2).findViewById(R.id.tv_total_num)).getText().toString()));
        click(row(tagGrid, 2));
        // Tapping the tag opens a separate list screen holding only that tag's notes.
        NotepadListActivity workNotes = open(notepad, NotepadListActivity.class);
        RecyclerView workList = list(workNotes.getSupportFragmentManager().getFragments().get(0));
        TestServer.await(() -> workList.getAdapter().getItemCount() == 1);

        // pin from the row's menu
        click(row(notes, 0).findViewById(R.id.iv_more));
        pick("置顶");
        // Pinning goes through the server; the pinned marker on the row shows when it is done.
        TestServer.await(() -> row(notes, 0).findViewById(R.id.istop).getVisibility() == View.VISIBLE);

        // open it to read, switch to editing: an emptied note is refused, a changed one saved
        click(row(notes, 0));
        NotepadAddActivity opened = open(notepad, NotepadAddActivity.class);
        TextView action = opened.findViewById(R.id.tv_right);
        assertEquals("编辑", action.getText().toString());
        // An opened note starts read-only: the action reads edit and the formatting bar is hidden.
        assertEquals(View.GONE, opened.findViewById(R.id.layout_bottom).getVisibility());
        click(action);
        assertEquals("保存", action.getText().toString());
        type(opened, "");
        click(opened.findViewById(R.id.tv_right));
        // An emptied note is refused with the enter-content toast.
        assertEquals("请输入内容！", toast());
        type(opened, "<p>买牛奶和面包</p>");
        click(opened.findViewById(R.id.tv_right));
        TestServer.await(opened::isFinishing);
        // The edited text shows up in the list row once the save has gone through.
        TestServer.await(() -> ((TextView) row(notes, 0).findViewById(R.id.tv_content)).getText().toString().contains("面包"));

        // delete from the row's menu, after the confirmation
        click(row(notes, 0).findViewById(R.id.iv_more));
        pick("删除");
        // The delete entry asks for confirmation in a dialog; bt_sure confirms.
        click(ShadowDialog.getLatestDialog() != null ? ShadowDialog.getLatestDialog().findViewById(com.talravia.common.R.id.bt_sure)
                : null);
        TestServer.await(() -> notes.getAdapter().getItemCount() == 0);
    }

    @Test
    public void insertsAPickedImageUploadedToTheServer() throws Exception {
        // A second account, so the first test's notes do not affect this one.
        Accounts.signIn("13600000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40×30 PNG written to the app's files folder, the only entry the fake media
            // provider lists.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoSelectorTest.Media.photos.clear();
        PhotoSelectorTest.Media.photos.add(photo.getPath());
        // Registering the fake provider under the MediaStore authority makes the photo selector
        // list exactly that one photo.
        Robolectric.setupContentProvider(PhotoSelectorTest.Media.class, MediaStore.AUTHORITY);

        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        list.startActivity(new Intent(list, NotepadAddActivity.class));
        NotepadAddActivity editor = open(list, NotepadAddActivity.class);
        click(editor.findViewById(R.id.action_insert_image));
        PhotoSelector selector = open(editor, PhotoSelector.class);
        TestServer.await(() -> ((RecyclerView) selector.findViewById(com.talravia.common.R.id.rv_imglist)).getAdapter().getItemCount() == 1);
        click(row(selector.findViewById(com.talravia.common.R.id.rv_imglist), 0).findViewById(com.talravia.common.R.id.cb_photo_check));
        // The floating button returns the checked photo to the editor, which uploads it.
        click(selector.findViewById(com.talravia.common.R.id.fab_photo));

        // the editor's page has loaded, so its queued commands run
        RichEditor view = editor.findViewById(R.id.editor);
        // Commands sent to the editor wait until its page reports loaded; finishing the load here
        // lets the image insert run.
        shadowOf(view).getWebViewClient().onPageFinished(view, "file:///android_asset/editor.html");
        // The inserted image's address starts with the local test server's address, showing that
        // the editor inserts the uploaded copy rather than the local file.
        TestServer.await(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).contains("RE.insertImageW('http://127.0.0.1:"));
    }
}
