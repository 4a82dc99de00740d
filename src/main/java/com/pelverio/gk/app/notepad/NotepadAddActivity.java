/*
 * Provides the screen for creating, viewing and editing a rich-text note: a RichEditor with a
 * bottom formatting bar, a title field, a tag chooser and a time picker. afterViews reads an
 * optional NotepadItem from the intent and sets modifyType, which gates the screen: 0 for a new
 * note, 1 for read-only viewing, 2 for editing an existing one. Every toolbar click goes through
 * onClick, which changes editor formatting, opens the color, tag or time pickers, or uploads a
 * gallery image and inserts its returned URL. Saving posts the title, tag, HTML content and time
 * to an add or modify endpoint and, on success, posts a refresh event and finishes.
 */
package com.pelverio.gk.app.notepad;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.file.bean.EventMessage;
import cn.talravia.file.util.DateUtils;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.util.TextFormatUtils;
import com.talravia.common.common.BasePopWindow;
import com.talravia.common.popupwindoow.ListPopup;

import com.talravia.common.ui.ImageCodec;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.bean.NotepadItem;
import com.pelverio.gk.bean.UploadPicInfo;
import com.pelverio.gk.util.BackgroundColor;
import com.pelverio.gk.widget.WMHorizontalScrollView;
import com.pelverio.gk.widget.WMImageButton;
import cn.talravia.kit.datetimepicker.DateTimePicker;
import java.util.Date;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

public final class NotepadAddActivity extends BaseActivity {


    /**
     * Tag labels shown in the tag popup; a tag's index here is the tagType sent to the server, so
     * the order and length must match tagIcons, since both arrays are read with the same position.
     */
    public static String[] tagNames = new String[]{"日常", "学习", "工作", "购物", "旅游", "娱乐", "交通", "医疗","其它"};

    /**
     * Background drawables for the tag label, one per tagNames entry at the same index; afterViews
     * indexes both arrays with the stored type, so a type outside 0 to 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] tagIcons = new int[]{R.drawable.bg_title_bar_daily_tag, R.drawable.bg_title_bar_blue_tag,
            R.drawable.bg_title_bar_work_tag, R.drawable.bg_title_bar_travel_tag,
            R.drawable.bg_title_bar_green_tag, R.drawable.bg_title_bar_play_tag,
            R.drawable.bg_title_bar_traffic_tag, R.drawable.bg_title_bar_red_tag,
            R.drawable.bg_title_bar_other_tag};

    @BindView(R.id.editor)
    RichEditor mEditor;
    /**
     * Formatting bar; it is hidden while modifyType is 1 and shown when creating or editing.
     */
    @BindView(R.id.layout_bottom)
    View mBottom;
    @BindView(R.id.action_txt_color)
    ImageButton mTxtColor;
    @BindView(R.id.action_bg_color)
    ImageButton mBgColor;
    @BindView(R.id.action_align_left)
    ImageButton mAlignLeft;
    @BindView(R.id.action_align_center)
    ImageButton mAlignCenter;
    @BindView(R.id.action_align_right)
    ImageButton mAlignRight;
    @BindView(R.id.action_insert_bullets)
    ImageButton mBullets;
    @BindView(R.id.action_insert_numbers)
    ImageButton mNumbers;
    @BindView(R.id.et_title)
    EditText mTitle;
    @BindView(R.id.tv_tag)
    TextView mTag;
    @BindView(R.id.tv_time)
    TextView mTime;

    /**
     * Toggle flags for the bold, italic, underline, strikethrough, numbers and bullets buttons;
     * they only decide each button's tint (accent when on, black when off), while the editor
     * toggles the style itself.
     */
    private boolean boldOn = false;
    private boolean italicOn = false;
    private boolean underlineOn = false;
    private boolean strikethroughOn = false;
    private boolean numbersOn = false;
    private boolean bulletsOn = false;
    /**
     * Holds whichever color popup was shown last; each show call replaces it, and the swatch click
     * handlers dismiss through this field.
     */
    private PopupWindow colorPopup = null;
    /**
     * Current text and highlight colors as ARGB ints; the popups mark the swatch whose color
     * equals them and store the picked swatch's id back here.
     */
    private int textColor = BackgroundColor.BLACK.color;
    private int bgColor = BackgroundColor.TRANSPARENT.color;
    /**
     * 0 for left, 1 for center, 2 for right, set by the alignment buttons.
     */
    private int alignment = 0;
    /**
     * Note time in milliseconds; it seeds the time picker and is formatted into the request's
     * create_time.
     */
    private long createTime = 0;
    /**
     * Index into tagNames and tagIcons; a new note starts at the first tag.
     */
    private int tagType = 0;
    private NotepadItem notepadItem;
    /**
     * 0 for a new note, 1 for viewing an existing one read-only, 2 for editing it; set in
     * afterViews and moved from 1 to 2 by the right title-bar button.
     */
    private int modifyType = 0;
    /**
     * Bottom of the visible window frame, captured at the end of afterViews; isKeyboardShown uses
     * it as the baseline with no keyboard.
     */
    private int screenHeight;
    /**
     * Maps a picked image's local path to the URL the upload returned; filled in uploadImages and
     * looped over in saveNote.
     */
    Map<String,Object> uploadedImages = new HashMap<>();

    @Override
    protected int contentLayout(){
        // Set before the layout is returned, so the window pans rather than resizes when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return R.layout.activity_notepad_add;
    }


    /**
     * Enables the right title-bar button only when the editor text, once trimmed, is non-empty; it
     * is wired to the editor's text change listener, so a new note's submit button, disabled in
     * afterViews, turns on once something is typed, while input of only spaces trims to length 0
     * and keeps it off.
     */
    private void updateSaveButton(String t){
        if(t.trim().length()>0){
            tv_right.setEnabled(true);
        }else{
            tv_right.setEnabled(false);
        }
    }


    /**
     * Swatch ids are set to their color values in showTextColorPopup, so the clicked view's id is
     * the color itself; it is applied to the editor and tints the toolbar button before the shared
     * popup is dismissed.
     */
    private void onTextColorSelected(View view) {
        textColor = view.getId();
        mEditor.setTextColor(textColor);
        mTxtColor.setColorFilter(textColor);
        colorPopup.dismiss();
    }

    InputMethodManager inputMethodManager;

    /**
     * Single handler for every control listed in the annotation; ButterKnife binds it, so a new
     * control needs both its id here and a case below.
     */
    @OnClick({R.id.action_undo, R.id.action_redo, R.id.action_bold, R.id.action_italic
            ,R.id.action_strikethrough, R.id.action_underline
            ,R.id.action_txt_color, R.id.action_bg_color, R.id.action_align_left, R.id.action_align_center, R.id.action_align_right
            ,R.id.action_insert_bullets, R.id.action_insert_numbers, R.id.action_insert_image, R.id.action_insert_checkbox
            ,R.id.tv_right,R.id.tv_tag,R.id.tv_time
    })
    public void onClick(View view) {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.action_undo:
                mEditor.undo();
                break;
            case R.id.action_redo:
                mEditor.redo();
                break;
            // Bold, italic, strikethrough and underline do nothing unless isKeyboardShown reports
            // the keyboard as up; when allowed, the flag flips, the button tint follows it, and
            // the editor toggles the style.
            case R.id.action_bold:
                if(!isKeyboardShown()){
                    return;
                }
                boldOn = !boldOn;
                ((ImageButton) view).setColorFilter(boldOn ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.black));
                mEditor.setBold();
                break;
            case R.id.action_italic:
                if(!isKeyboardShown()){
                    return;
                }
                italicOn = !italicOn;
                ((ImageButton) view).setColorFilter(italicOn ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.black));
                mEditor.setItalic();
                break;
            case R.id.action_strikethrough:
                if(!isKeyboardShown()){
                    return;
                }
                strikethroughOn = !strikethroughOn;
                ((ImageButton) view).setColorFilter(strikethroughOn ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.black));
                mEditor.setStrikeThrough();
                break;
            case R.id.action_underline:
                if(!isKeyboardShown()){
                    return;
                }
                underlineOn = !underlineOn;
                ((ImageButton) view).setColorFilter(underlineOn ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.black));
                mEditor.setUnderline();
                break;
            case R.id.action_txt_color:
                showTextColorPopup(view);
                break;
            case R.id.action_bg_color:
                showBgColorPopup(view);
                break;
            // The alignment buttons act as a group: the chosen one gets the accent tint, the other
            // two go black, and alignment records 0, 1 or 2.
            case R.id.action_align_left:
                alignment = 0;
                mAlignLeft.setColorFilter(getResources().getColor(R.color.colorAccent));
                mAlignCenter.setColorFilter(getResources().getColor(R.color.black));
                mAlignRight.setColorFilter(getResources().getColor(R.color.black));
                mEditor.setAlignLeft();
                break;
            case R.id.action_align_center:
                alignment = 1;
                mAlignLeft.setColorFilter(getResources().getColor(R.color.black));
                mAlignCenter.setColorFilter(getResources().getColor(R.color.colorAccent));
                mAlignRight.setColorFilter(getResources().getColor(R.color.black));
                mEditor.setAlignCenter();
                break;
            case R.id.action_align_right:
                alignment = 2;
                mAlignLeft.setColorFilter(getResources().getColor(R.color.black));
                mAlignCenter.setColorFilter(getResources().getColor(R.color.black));
                mAlignRight.setColorFilter(getResources().getColor(R.color.colorAccent));
                mEditor.setAlignRight();
                break;
            // Bullets and numbers share one visual group: pressing either resets the other's tint
            // to black, while only the pressed one's flag flips.
            case R.id.action_insert_bullets:
                bulletsOn = !bulletsOn;
                mBullets.setColorFilter(bulletsOn ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.black));
                mNumbers.setColorFilter(getResources().getColor(R.color.black));
                mEditor.setBullets();
                break;
            case R.id.action_insert_numbers:
                numbersOn = !numbersOn;
                mBullets.setColorFilter(getResources().getColor(R.color.black));
                mNumbers.setColorFilter(numbersOn ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.black));
                mEditor.setNumbers();
                break;
            // Opens the gallery limited to one image; a non-empty result is uploaded and then
            // inserted once the server returns its URL, and cancelling leaves the editor
            // unchanged.
            case R.id.action_insert_image:
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                if(result!=null && result.size()>0){
                                    System.out.println("插入图片："+result.get(0).getRealPath());
                                    uploadImages(result);
                                }

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.action_insert_checkbox:
                mEditor.insertTodo();
                break;
            // In view mode this button turns into Save, unlocks the editor and shows the
            // formatting bar, moving to mode 2; in any other mode it saves the note.
            case R.id.tv_right:
                if(modifyType == 1){
                    tv_right.setText("保存");
                    this.mEditor.setInputEnabled(true);
                    mBottom.setVisibility(View.VISIBLE);
                    modifyType = 2;
                }else{
                    saveNote();
                }
                break;
            // Tag and time cannot be changed while viewing (mode 1); the empty branches ignore the
            // click.
            case R.id.tv_tag:
                if(modifyType == 1){

                }else{
                    showTagPopup(view, tagNames);
                }

                break;
            case R.id.tv_time:
                if(modifyType == 1) {

                }else{
                    // The picker works to the minute and opens at the current createTime; the
                    // chosen date replaces both createTime and the shown text.
                    new DateTimePicker.Builder(this)
                            .setMode(DateTimePicker.PickerMode.MINUTE)
                            .setListener(date -> {
                                // The picker returns a date; createTime keeps milliseconds.
                                createTime = date.getTime();
                                mTime.setText(DateUtils.formatDate(createTime, "yyyy-MM-dd HH:mm"));
                            })
                            .build()
                            .showAt(new Date(createTime));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a horizontal strip with one swatch per BackgroundColor, including TRANSPARENT, and
     * each swatch stores its color as its view id; picking one sets the editor's text background,
     * paints the toolbar button and dismisses the popup.
     */
    private void showBgColorPopup(View anchor){
        colorPopup = new PopupWindow(this);
        WMHorizontalScrollView scrollView = new WMHorizontalScrollView(this);

        for (BackgroundColor color : BackgroundColor.values()){
            WMImageButton imgBtn = new WMImageButton(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each swatch gets 10dp vertical margins and 5dp on each side, so neighbours sit 10dp
            // apart, plus 5dp of padding.
            int imgButtonMargin = WMHorizontalScrollView.dp2px(this, 10);
            params.setMargins(imgButtonMargin/2, imgButtonMargin, imgButtonMargin/2, imgButtonMargin);
            imgBtn.setLayoutParams(params);

            int padding = WMHorizontalScrollView.dp2px(this, 5);
            imgBtn.setPadding(padding, padding, padding, padding);

            imgBtn.setBackgroundColor(color.color);
            // The transparent entry gets a half-opaque white fill (alpha 0x80) in place of its own
            // color; its id still carries the transparent value.
            if(color==BackgroundColor.TRANSPARENT){
                imgBtn.setBackgroundColor(0x80FFFFFF);
            }
            // The swatch matching the current bgColor shows the selected icon.
            if(color.color==bgColor){
                imgBtn.setImageResource(R.drawable.icon_selected);
            }
            imgBtn.setId(color.color);
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bgColor = v.getId();
                    mEditor.setTextBackgroundColor(bgColor);
                    mBgColor.setBackgroundColor(bgColor);
                    colorPopup.dismiss();
                }
            });
            scrollView.addItemView(imgBtn);
        }

        colorPopup.setContentView(scrollView);
        // The popup is 45dp tall and is shown with a -90dp vertical offset, which places it above
        // the anchor rather than below it; touching outside it dismisses it.
        int colorPopupHeight = WMHorizontalScrollView.dp2px(this, 45);
        colorPopup.setHeight(colorPopupHeight);
        colorPopup.setBackgroundDrawable(new ColorDrawable(0x50ffffff));
        colorPopup.setOutsideTouchable(true);
        int offset = WMHorizontalScrollView.dp2px(this, -90);
        colorPopup.showAsDropDown(anchor, 0, offset);
    }

    /**
     * Uses the same strip layout as the background popup, but skips colors whose int value is 0
     * and sends clicks to onTextColorSelected.
     */
    private void showTextColorPopup(View anchor) {
        colorPopup = new PopupWindow(this);
        WMHorizontalScrollView scrollView = new WMHorizontalScrollView(this);
        for (BackgroundColor color : BackgroundColor.values()) {
            if(color.color == 0) {
                continue;
            }
            WMImageButton imgBtn = new WMImageButton(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int imgButtonMargin = WMHorizontalScrollView.dp2px(this, 10);
            params.setMargins(imgButtonMargin/2, imgButtonMargin, imgButtonMargin/2, imgButtonMargin);
            imgBtn.setLayoutParams(params);

            int padding = WMHorizontalScrollView.dp2px(this, 5);
            imgBtn.setPadding(padding, padding, padding, padding);

            imgBtn.setBackgroundColor(color.color);
            if(color.color==textColor){
                imgBtn.setImageResource(R.drawable.icon_selected);
            }
            imgBtn.setId(color.color);
            imgBtn.setOnClickListener(view -> onTextColorSelected(view));
            scrollView.addItemView(imgBtn);
        }
        int colorPopupHeight = WMHorizontalScrollView.dp2px(this, 45);
        colorPopup.setHeight(colorPopupHeight);
        colorPopup.setContentView(scrollView);
        colorPopup.setBackgroundDrawable(new ColorDrawable(0x50ffffff));
        colorPopup.setOutsideTouchable(true);
        int offset = WMHorizontalScrollView.dp2px(this, -90);
        colorPopup.showAsDropDown(anchor, 0, offset);
    }

    /**
     * The clicked row's position becomes tagType and picks the label text and its background from
     * the parallel arrays; the popup drops below the anchor, aligned left.
     */
    private void showTagPopup(View anchor, String[] itemNames) {
        new ListPopup<String>(this).addItems(itemNames).setListener(new ListPopup.PopupListener<String>() {
            @Override
            public void onDismiss2(BasePopWindow popup) {
            }

            @Override
            public void onItemClick(BasePopWindow popup, int position, String name) {
                mTag.setText(name);
                mTag.setBackgroundResource(tagIcons[position]);
                tagType = position;
            }
        }).build().showAsDropDownWithGravity(anchor, 0, 0, Gravity.BOTTOM | Gravity.LEFT);
    }


    /**
     * Converts each picked media path to a File with ImageCodec and sends the files under the file
     * key in one upload. A parsed response with code 0 maps the first photo's local path to the
     * returned URL and inserts that URL into the editor as an image 320 wide; the caller limits
     * selection to one, so only the first photo is recorded. A non-zero code, a parse error or a
     * failure reported to onUiFailure each shows a toast.
     */
    private void uploadImages(final ArrayList<LocalMedia> photos){
        Map<String,Object> map = new HashMap<>();
        String url = AppService.APP_SERVER_ADDRESS + "/common/file/upload2";
        List fileList = new ArrayList<>();
        for(LocalMedia photo : photos){
            fileList.add(ImageCodec.toFile(this,photo.getRealPath()));
        }
        map.put("file",fileList);


        HttpClient.upload(url, map, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String body) {
                hideLoadDialog();
                try {
                    Gson gson = new Gson();
                    UploadPicInfo  uploadPicInfo = gson.fromJson(body,UploadPicInfo.class);
                    if(uploadPicInfo.getCode() == 0) {
                        uploadedImages.put(photos.get(0).getRealPath(),uploadPicInfo.getResult().getUrl());
                        mEditor.insertImage(uploadPicInfo.getResult().getUrl(), "", 320);

                    }else{
                        showToast("上传图片失败！");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showToast("上传图片失败！");
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                System.out.println("异常："+code + " | "+msg);
                hideLoadDialog();
                showToast("保存失败，请稍后重试！");
            }
        });

    }

    //保存
    private void saveNote(){
        // An empty HTML string stops the save with a prompt before the loading dialog appears.
        if(mEditor.getHtml().length()==0){
            showToast("请输入内容！");
            return;
        }
        showLoadDialog();
        String text = mEditor.getHtml();
        for (Map.Entry<String, Object> entry : uploadedImages.entrySet()) {
            text.replace(entry.getKey(),entry.getValue().toString());
        }

        Map<String,Object> map = new HashMap<>();
        // A note passed in through the intent goes to the modify endpoint with its id and isTop
        // kept; otherwise the add endpoint creates a new note.
        String url = AppService.APP_SERVER_ADDRESS + "/notepad/notepad/add";
        if(notepadItem != null){
            url = AppService.APP_SERVER_ADDRESS + "/notepad/notepad/modify";
            map.put("id",notepadItem.getId());
            map.put("isTop",notepadItem.getIsTop());
        }
        map.put("title",mTitle.getText().toString());
        map.put("type",tagType);
        map.put("content",text);
        // createTime is sent as text in the pattern yyyy-MM-dd HH:mm:ss rather than as
        // milliseconds.
        map.put("create_time",DateUtils.formatDate(createTime,"yyyy-MM-dd HH:mm:ss"));

        HttpClient.post(url, map, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String body) {
                hideLoadDialog();
                try {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(body,JsonObject.class);
                    // On code 0 this posts event TYPE_NOTE_REFRESH with the saved tagType, then closes the
                    // screen.
                    if(jsonObject.get("code").getAsInt() == 0) {
                        showToast("保存成功！");
                        EventMessage.post(EventMessage.TYPE_NOTE_REFRESH,tagType);
                        finish();
                    }else{
                        // A non-zero code shows the server's message; a body lacking code or
                        // message, or one that is not JSON, lands in the catch and shows the
                        // general failure toast.
                        showToast(jsonObject.get("message").getAsString());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showToast("保存失败，请稍后重试！");
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                System.out.println("异常："+code + " | "+msg);
                hideLoadDialog();
                showToast("保存失败，请稍后重试！");
            }
        });

    }

    //可见区域比初始高度缩小超过30%时认为软键盘已弹出
    public boolean isKeyboardShown(){
        // Compares the current visible frame bottom with screenHeight: with screenHeight 2000 and
        // bottom 1200, h = 800 / 2000 = 0.4, above 0.3, so the keyboard counts as shown; a bottom
        // of 1900 gives 0.05 and returns false.
        View view = getWindow().getDecorView();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);

        int bottom = rect.bottom;
        int daoView = screenHeight - bottom;

        DecimalFormat df = new DecimalFormat("0.00");
        float h = (float) daoView / screenHeight;

        Log.i("比率","原来的:"+ String.valueOf(screenHeight));
        Log.i("比率","现在的:"+ String.valueOf(bottom));
        Log.i("比率",String.valueOf((float) bottom / screenHeight));
        Log.i("比率","键盘高度比率:"+String.valueOf(h));


        if(h > 0.3){
            return true;
        }
        return false;
    }

    @Override
    protected void afterViews() {
        // Asks for the keyboard to stay hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The optional data extra selects the mode: if present it is an existing note, whose
        // modifyType extra defaults to 1 (view); if absent it is a new note and modifyType stays
        // 0.
        notepadItem = (NotepadItem)getIntent().getSerializableExtra("data");
        if(notepadItem != null){
            tv_right.setVisibility(View.VISIBLE);
            tv_title.setText(TextFormatUtils.isEmpty(notepadItem.getTitle())?"记事":notepadItem.getTitle());
            modifyType = getIntent().getIntExtra("modifyType",1);
            // View mode locks the editor and hides the formatting bar, with the right button
            // offering 编辑; mode 2 opens straight into editing.
            if(modifyType == 1) {
                tv_right.setText("编辑");
                this.mEditor.setInputEnabled(false);
                mBottom.setVisibility(View.GONE);
            }else{
                tv_right.setText("保存");
                this.mEditor.setInputEnabled(true);
                mBottom.setVisibility(View.VISIBLE);
            }
            mTitle.setText(notepadItem.getTitle());
            mEditor.setHtml(notepadItem.getContent());
            tagType = notepadItem.getType();
            mTag.setText(tagNames[tagType]);
            mTag.setBackgroundResource(tagIcons[tagType]);
            // The stored create_time is turned into milliseconds by DateUtils, so it matches what
            // the picker and saveNote use.
            createTime = DateUtils.parseSecondsToMillis(notepadItem.getCreate_time());
            mTime.setText(DateUtils.formatDate(createTime,"yyyy-MM-dd HH:mm"));
        }else{
            // A new note starts with the current time and a disabled submit button, which
            // updateSaveButton enables once text is entered.
            tv_title.setText("记事");
            tv_right.setText("提交");
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setEnabled(false);
            mEditor.setEditorHeight(200);
            mEditor.setEditorFontSize(16);
            createTime = System.currentTimeMillis();
            mTime.setText(DateUtils.formatDate(createTime,"yyyy-MM-dd HH:mm"));
        }
        mEditor.setEditorFontColor(textColor);
        mEditor.setPadding(10, 10, 10, 50);
        mEditor.setPlaceholder("请输入内容...");
        mEditor.setOnTextChangeListener(t -> updateSaveButton(t));

        //查看模式下点击后允许输入
        mEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // modifyType stays 1 here, so the formatting bar stays hidden and the right button
                // still reads 编辑.
                if(modifyType == 1) {
                    mEditor.setInputEnabled(true);
                }
            }
        });



        // Records the visible frame bottom at this point, after the keyboard was asked to stay
        // hidden, as the baseline that isKeyboardShown divides by.
        View view = getWindow().getDecorView();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        screenHeight = rect.bottom;

    }
}
