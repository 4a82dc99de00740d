/*
 * Shows a file picker screen with three tabs and swaps a fragment into the content frame for each
 * one: two tabs use fixed directory lists and the third browses local storage. Callers launch it
 * through start or startWithOptions. These reset the shared FileSelectionManager singleton with a
 * fresh selection, a limit and a choice flag before starting the activity for a result. The
 * fragments report selection changes through onProgress, which reads the selected count from that
 * singleton to enable and label the confirm button. An album drop-down offers the same three
 * entries and picks tabs by position, so its order must match the tabs list.
 */
package cn.talravia.file.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.talravia.file.ProgressListener;
import cn.talravia.file.bean.TabInfo;
import cn.talravia.file.util.FileSelectionManager;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.R;
import cn.talravia.kit.WfcUIKit;
import cn.talravia.kit.util.ObserverManager;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.dialog.AlbumListPopWindow;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.interfaces.OnAlbumItemClickListener;
import com.luck.picture.lib.manager.SelectedManager;
import com.luck.picture.lib.utils.AnimUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ProgressListener so each fragment it creates can call onProgress when the selection
 * changes. It also handles clicks for the confirm and back buttons.
 */
public class FilePickerActivity extends BaseActivity
  implements View.OnClickListener, ProgressListener {
  private TextView sizeText;
  private TextView confirmButton;
  private ImageView backButton;
  private LinearLayout forwardLayout;
  private ImageView chooseView;
  private RadioGroup tabGroup;
  private ImageView albumArrow;
  private TextView albumTitle;
  private AlbumListPopWindow albumPopup;
  private long fileSize;
  private FileCategoryFragment tabFragment;
  private LocalFileFragment localFragment;
  /**
   * currentTab is null until setupTabs shows the first tab. confirmed is set only by the confirm
   * button; while it is false, leaving through the double back press clears the shared selection.
   */
  private TabInfo currentTab; private boolean confirmed = false;
  private boolean showNoForward = false;
  /**
   * Both the radio group and the album popup look up entries here by position, so the order used
   * in setupTabs decides which tab each control opens.
   */
  List<TabInfo> tabs = new ArrayList<>();
  /**
   * Time of the last back press that showed the exit hint; zero means there has been none yet.
   */
  private long lastBackTime = 0L;

  @Override
  protected int contentLayout() {
    return R.layout.filepicker_activity_file_picker;
  }

  @Override
  protected void afterViews() {
    // Read before setupViews, which uses it to decide whether the forward row is shown.
    this.showNoForward = getIntent().getBooleanExtra("isShowNoForward", false);
    setupViews();
    setupTabs();
    setupAlbums();
  }

  private void setupViews() {
    this.sizeText = findViewById(R.id.tv_size);
    this.confirmButton = findViewById(R.id.tv_confirm);
    this.backButton = findViewById(R.id.iv_back);
    this.forwardLayout = findViewById(R.id.ll_forward);
    this.chooseView = findViewById(R.id.iv_choose);
    // 0 and 8 are View.VISIBLE and View.GONE, so the forward row appears only when the caller
    // asked for it.
    this.forwardLayout.setVisibility(this.showNoForward ? 0 : 8);
    // The tag holds the on/off state of the check icon. It is seeded from the singleton so it
    // matches the flag set in startWithOptions.
    this.chooseView.setTag(Boolean.valueOf(FileSelectionManager.getInstance().chooseChecked));
    this.chooseView.setImageResource(FileSelectionManager.getInstance().chooseChecked ? R.mipmap.file_choice : R.mipmap.file_no_selection);
    this.forwardLayout.setOnClickListener(v -> onChooseClick(v));

    this.tabGroup = findViewById(R.id.rg_tab);
  }

  private void onAlbumBackClick(View v) {
    finish();
  }

  private void onAlbumClick(View view) {
    this.albumPopup.showAsDropDown(view);
  }

  private void onChooseClick(View v) {
    // Flips the state stored in the tag, then updates the icon and the shared flag so all three
    // stay in step.
    boolean choose = !(Boolean)this.chooseView.getTag();
    this.chooseView.setTag(Boolean.valueOf(choose));
    this.chooseView.setImageResource(choose ? R.mipmap.file_choice : R.mipmap.file_no_selection);
    FileSelectionManager.getInstance().chooseChecked = choose;
  }

  private void setupTabs() {
    this.confirmButton.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    // The first tab passes no second array and three directories obtained from WfcUIKit.
    this.tabs.add(new TabInfo("手伴", null, new String[] { 
            WfcUIKit.getInstance().getFileDir(), WfcUIKit.getInstance().getDownloadDir(), WfcUIKit
            .getInstance().getMediaDir() }));
    // The second tab passes three relative path strings and one absolute directory under external
    // storage.
    this
      .tabs.add(new TabInfo("微信", new String[] { "Pictures/WeiXin", "MicroMsg/Download", "WeiXin" }, new String[] {
            Environment.getExternalStorageDirectory().getPath() + File.separator + "Android/data/com.tencent.mm/MicroMsg/Download" }));
    // Both arrays are null here. showTab matches this name to open the local file browser instead
    // of a category fragment.
    this.tabs.add(new TabInfo("本机文件", null, null));

    this.tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
          // An unrecognised id falls back to index 0, the first tab.
          int index = 0;
          if (checkedId == R.id.rb_1) {
            index = 0;
          } else if (checkedId == R.id.rb_2) {
            index = 1;
          } else if (checkedId == R.id.rb_3) {
            index = 2;
          } 
          showTab(this.tabs.get(index));
        });
    // Sets the confirm button to match the current count. For example, right after a launch the
    // selection is empty, so the button is disabled with the default label.
    onProgress(FileSelectionManager.getInstance().selectedFiles.size());
    // Checking the first button fires the listener above, which shows the first tab, so the
    // listener must be set before this call.
    this.tabGroup.check(R.id.rb_1);
  }

  /**
   * The tab's name string, not its position, decides which fragment type replaces the contents of
   * fl_content.
   */
  private void showTab(TabInfo info) {
    this.currentTab = info;
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    switch (info.getName()) {
      case "本机文件":
        // The local file fragment is created once and reused.
        if (this.localFragment == null) {
          this.localFragment = LocalFileFragment.newInstance();
          this.localFragment.setSelectionListener(this);
        } 

        transaction.replace(R.id.fl_content, this.localFragment);
        break;

      default:
        // A new category fragment is built on every switch, so its state is not kept between tabs.
        this.tabFragment = FileCategoryFragment.newInstance(info);
        this.tabFragment.setSelectionListener(this);
        transaction.replace(R.id.fl_content, this.tabFragment);
        break;
    } 

    transaction.commit();
  }

  /**
   * Same as startWithOptions with the forward row hidden and the choice flag off.
   */
  public static void start(FragmentActivity activity, int count, String bizId, int requestCode) {
    startWithOptions(activity, count, bizId, requestCode, false, false);
  }

  public static void startWithOptions(FragmentActivity activity, int count, String bizId, int requestCode, boolean isShowNoForward, boolean isChooseSource) {
    Intent intent = new Intent(activity, FilePickerActivity.class);
    // Selection state lives in the singleton rather than the intent, so it is reset here before
    // each launch to keep files from a previous run from carrying over.
    FileSelectionManager.getInstance().selectedFiles.clear();
    FileSelectionManager.getInstance().maxCount = count;
    FileSelectionManager.getInstance().bizId = bizId;
    FileSelectionManager.getInstance().chooseChecked = isChooseSource;
    intent.putExtra("isShowNoForward", isShowNoForward);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public void onProgress(long current) {
    // The current argument is not used; the count comes from the singleton. For example, with 2
    // files chosen and a maximum of 9, the string passed into file_select_res is "(2/9)".
    if (FileSelectionManager.getInstance().selectedFiles.size() > 0) {
      this.confirmButton.setEnabled(true);
      String count = "(" + FileSelectionManager.getInstance().selectedFiles.size() + "/" + FileSelectionManager.getInstance().maxCount + ")";
      this.confirmButton.setText(getString(R.string.file_select_res, count));
    } else {
      this.confirmButton.setEnabled(false);
      this.confirmButton.setText("确定");
    } 
  }

  @Override
  public void onBackPressed() {
    // On the local tab, goUp gets the press first. Only when it returns false do we reach the exit
    // check; any other tab goes straight to it. currentTab is assumed to be set by setupTabs
    // already.
    if (!this.currentTab.getName().equals("本机文件") || (
      this.currentTab.getName().equals("本机文件") && !this.localFragment.goUp()))
    {
      // A second press within 1.5 seconds leaves the picker.
      if (System.currentTimeMillis() - this.lastBackTime < 1500L) {
        super.onBackPressed();
        if (!this.confirmed) {
          FileSelectionManager.getInstance().selectedFiles.clear();
        }
      } else {
        // 0 is Toast.LENGTH_SHORT. The time stored here starts the 1.5 second window for the next
        // press.
        Toast.makeText(this, "再次点击返回", 0).show();
        this.lastBackTime = System.currentTimeMillis();
      } 
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_confirm) {
      this.confirmed = true;
      // -1 is Activity.RESULT_OK and no data intent is attached. Since confirmed is now true, the
      // chosen files stay in FileSelectionManager.
      setResult(-1);
      finish();
    } else if (id == R.id.iv_back) {
      // Calls the superclass directly, bypassing this class's onBackPressed, so neither directory
      // navigation nor the double-press check applies here.
      super.onBackPressed();
    } 
  }

  private void setupAlbums() {
    this.albumTitle = findViewById(R.id.ps_tv_title);
    this.albumArrow = findViewById(R.id.ps_iv_arrow);
    findViewById(R.id.ps_iv_left_back).setOnClickListener(v -> onAlbumBackClick(v));
    findViewById(R.id.ps_rl_album_click).setOnClickListener(v -> onAlbumClick(v));

    this.albumPopup = AlbumListPopWindow.buildPopWindow(this);

    this.albumPopup.setOnPopupWindowStatusListener(new AlbumListPopWindow.OnPopupWindowStatusListener() {
          @Override
          public void onShowPopupWindow() {
            AnimUtils.rotateArrow(FilePickerActivity.this.albumArrow, true);
          }

          @Override
          public void onDismissPopupWindow() {
            AnimUtils.rotateArrow(FilePickerActivity.this.albumArrow, false);
          }
        });
    setupAlbumListener();
    // The entries are in the same order as tabs because the item click handler looks tabs up by
    // the clicked index. Bucket ids 1 to 3 only tell the entries apart, and the first is marked
    // selected to match the first tab shown.
    List<LocalMediaFolder> data = new ArrayList<>();
    LocalMediaFolder album = new LocalMediaFolder();
    album.setFolderName("手伴中的文件");
    album.setSelectTag(true);
    album.setFirstImagePath("");
    album.setBucketId(1L);
    data.add(album);
    album = new LocalMediaFolder();
    album.setFolderName("微信中的文件");
    album.setSelectTag(false);
    album.setFirstImagePath("");
    album.setBucketId(2L);
    data.add(album);
    album = new LocalMediaFolder();
    album.setFolderName("手机存储");
    album.setSelectTag(false);
    album.setFirstImagePath("");
    album.setBucketId(3L);
    data.add(album);
    this.albumPopup.bindAlbumData(data);
  }

  private void setupAlbumListener() {
    this.albumPopup.setOnIBridgeAlbumWidget(new OnAlbumItemClickListener() {
          @Override
          public void onItemClick(int index, LocalMediaFolder album) {
            FilePickerActivity.this.albumTitle.setText(album.getFolderName());
            // Picks the tab by position; for example, tapping the third entry shows the local file
            // tab.
            FilePickerActivity.this.showTab(FilePickerActivity.this.tabs.get(index));
            // Records the chosen folder in the picture library's selection manager.
            SelectedManager.setCurrentLocalMediaFolder(album);
            FilePickerActivity.this.albumPopup.dismiss();
          }
        });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The base class sets the layout, binds the views and runs afterViews.
    super.onCreate(savedInstanceState);
    // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
    setRequestedOrientation(1);

    // Sets a dark grey status bar, rgb(58, 57, 62), with light text, and lets the layout fit the
    // system windows.
    ImmersionBar.with(this).statusBarDarkFont(false).statusBarColorInt(Color.rgb(58, 57, 62)).fitsSystemWindows(true).navigationBarEnable(true).init();

    ObserverManager.getInstance().register(this);
  }

  private void onBackClick(View v) {
    finish();
  }

  @Override
  public void onDestroy() {
    // Clears the picture library's global selection config when the picker is destroyed.
    PictureSelectionConfig.destroy();
    super.onDestroy();
  }
}
