package cn.talravia.file.fragment;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.row;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelverio.gk.app.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import appserver.TestServer;
import cn.talravia.file.bean.FileEntity;
import cn.talravia.file.util.FileSelectionManager;
import cn.talravia.kit.R;
import cn.talravia.kit.WfcUIKit;

@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {

    private static void write(File dir, String name) throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), name.getBytes("UTF-8"));
    }

    /** The names in the list of the picker's page. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static RecyclerView typePage(FilePickerActivity picker, int type) throws InterruptedException {
        FileCategoryFragment category = (FileCategoryFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        ((TabLayout) category.getView().findViewById(R.id.tl_tab)).getTabAt(type).select();
        TestServer.await(() -> category.getChildFragmentManager().getFragments().size() > type);
        Fragment page = category.pagerAdapter.getItem(type);
        TestServer.await(() -> page.getView() != null && ((RecyclerView) page.getView().findViewById(R.id.rl_normal_file)).getAdapter() != null);
        return page.getView().findViewById(R.id.rl_normal_file);
    }

    @Test
    public void picksUpToTheCallersCountByTypeAndFolderAndHandsThemBack() throws Exception {
        if (!MyApp.isInitialized()) {
            MyApp.initWfcKit(null);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File appFiles = new File(WfcUIKit.getInstance().getFileDir());
        write(appFiles, "方案.doc");
        write(new File(appFiles, "2026"), "合同.docx");
        write(appFiles, "报价.pdf");
        write(new File(Environment.getExternalStorageDirectory(), "Docs"), "笔记.txt");

        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FilePickerActivity.startWithOptions(caller, 2, "chat", 7, true, false);
        FilePickerActivity picker = open(caller, FilePickerActivity.class);

        RecyclerView docs = typePage(picker, 0);
        assertEquals(List.of("合同.docx", "方案.doc"), names(docs).stream().sorted().toList());
        click(row(docs, 0).findViewById(R.id.iv_choose));
        click(row(docs, 1).findViewById(R.id.iv_choose));
        assertEquals("确定(2/2)", ((TextView) picker.findViewById(R.id.tv_confirm)).getText().toString());

        RecyclerView pdfs = typePage(picker, 1);
        assertEquals(List.of("报价.pdf"), names(pdfs));
        click(row(pdfs, 0).findViewById(R.id.iv_choose));
        assertEquals("最多只能选择2个文件", toast());

        // the phone's storage, from the album list: into a folder and back up
        click(picker.findViewById(R.id.ps_rl_album_click));
        PopupWindow albums = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(((LinearLayout) albums.getContentView()).getChildAt(2));
        assertEquals("手机存储", ((TextView) picker.findViewById(R.id.ps_tv_title)).getText().toString());
        RecyclerView local = picker.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(R.id.rl_all_file);
        int docsRow = names(local).indexOf("Docs");
        click(row(local, docsRow).findViewById(R.id.layout_content));
        assertEquals(List.of("笔记.txt"), names(local));
        picker.onBackPressed();
        assertEquals("Docs", names(local).get(docsRow));

        click(picker.findViewById(R.id.tv_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> picked = new ArrayList<>();
        for (FileEntity file : FileSelectionManager.getInstance().selectedFiles) {
            picked.add(file.getName());
        }
        assertEquals(List.of("合同.docx", "方案.doc"), picked.stream().sorted().toList());
    }
}
