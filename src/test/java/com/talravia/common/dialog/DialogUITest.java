/*
 * Drives the library's list, input and timer dialogs, its password text field and its list popup
 * inside a Robolectric FragmentActivity as a user would. Each test shows the UI, taps real views,
 * advances the paused main looper, then checks what the callbacks wrote into `picked` or whether
 * the view is still shown. JUnit makes a new instance for each test, so `picked` and `activity`
 * start fresh every time.
 */
package com.talravia.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.R;
import com.talravia.common.common.BaseDialog;
import com.talravia.common.common.BasePopWindow;
import com.talravia.common.listener.DialogCallbacks;
import com.talravia.common.popupwindoow.ListPopup;
import com.talravia.common.widget.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUITest {
    private FragmentActivity activity;
    /**
     * Every callback appends to this list, so comparing its toString checks both the values and
     * their order, e.g. "[1:相册]" or "[明天十点开会, cancel]".
     */
    private final List<Object> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every task due by then;
     * idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A RecyclerView makes its view holders only after it is measured and laid out; without that,
     * findViewHolderForAdapterPosition returns null and the click fails.
     */
    private static void clickRow(RecyclerView list, int row) {
        // The width is exactly 800 px and the height at most 1200 px, so the rows wrap their
        // content and stay on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 1200);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private boolean shown(BaseDialog.BaseBuilder builder) {
        return activity.getSupportFragmentManager().findFragmentByTag(builder.getTag()) != null
                && builder.getContentView().isShown();
    }

    @Test
    public void listDialogHandsThePickedItemToItsCallerAndCloses() {
        DialogUI.SimpleListBuilder builder = new DialogUI.SimpleListBuilder(activity);
        builder.addItems("拍照", "相册", "取消")
                .setListener((dialog, position, item) -> picked.add(position + ":" + item))
                .showFromActivity(activity);
        // Runs what showing posted to the main looper, so the dialog is attached before the first
        // check.
        idle(0);
        assertTrue(shown(builder));

        clickRow(builder.getRecyclerView(), 1);
        // a dismiss within 500 ms of showing waits for the rest of that time
        idle(100);
        // The dialog is shown at clock 0 and tapped at 0, so 100 ms later it is still up; after
        // 600 more ms, 700 in all, the 500 ms window has passed.
        assertTrue(shown(builder));
        idle(600);

        // Row 1 is the second of the three items, so the listener gets position 1 with "相册".
        assertEquals("[1:相册]", picked.toString());
        assertFalse(builder.getContentView().isShown());
    }

    @Test
    public void inputDialogConfirmsTheTypedTextAndCancelsWithout() {
        // "旧" is the prefilled text; the test replaces it before confirming, so only the typed
        // text may reach onConfirm.
        DialogUI.InputBuilder builder = new DialogUI.InputBuilder(activity).setTitle("备注").setContent("旧")
                .setListener(new DialogCallbacks.ConfirmListener<String>() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String text) {
                        picked.add(text);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        picked.add("cancel");
                    }
                });
        builder.showFromActivity(activity);
        idle(1000);
        ClearEditText input = builder.findView(R.id.tv_content);
        input.setText("明天十点开会");
        builder.findView(R.id.bt_sure).performClick();
        // Lets the confirm's dismissal finish before the same builder is shown a second time.
        idle(1000);
        builder.showFromActivity(activity);
        idle(1000);
        builder.findView(R.id.bt_cancel).performClick();

        // onConfirm got the new text, not "旧", and came before the cancel from the second showing.
        assertEquals("[明天十点开会, cancel]", picked.toString());
    }

    @Test
    public void timerDialogReportsMonthsFromOne() {
        DialogUI.TimerBuilder builder = new DialogUI.TimerBuilder(activity)
                .setListener(new DialogUI.TimerBuilder.TimerListener() {
                    @Override
                    public void onTimeSet(int year, int month, int day, int hour, int minute) {
                        picked.add(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                    }

                    @Override
                    public void onCancel() {
                        picked.add("cancel");
                    }
                });
        builder.showFromActivity(activity);
        idle(1000);
        ((DatePicker) builder.findView(R.id.picker_date)).updateDate(2026, 2, 5);
        TimePicker time = builder.findView(R.id.picker_time);
        time.setCurrentHour(21);
        time.setCurrentMinute(30);
        builder.findView(R.id.bt_sure).performClick();

        assertEquals("[2026-3-5 21:30]", picked.toString());
    }

    @Test
    public void passwordFieldKeepsOnlyLettersAndDigits() {
        ClearEditText field = new ClearEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mode, "password").build());
        // Password mode drops the space and the "!", so "ab c!12" becomes "abc12".
        field.setText("ab c!12");
        assertEquals("abc12", field.getTextString());
    }

    @Test
    public void listPopupHandsThePickedItemToItsCallerAndCloses() {
        View anchor = new View(activity);
        // The anchor has to be attached to a window before a popup can be shown against it.
        activity.setContentView(anchor);
        new ListPopup<String>(activity)
                .addItems("编辑", "删除")
                .setListener(new ListPopup.PopupListener<String>() {
                    @Override
                    public void onItemClick(BasePopWindow popWindow, int position, String item) {
                        picked.add(position + ":" + item);
                    }

                    @Override
                    public void onDismiss2(BasePopWindow popWindow) {
                        picked.add("dismissed");
                    }
                })
                .showAboveOrBelow(anchor, anchor);
        // The popup is built inline and never kept, so the last popup window recorded by the
        // application's shadow is the only handle to it.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());

        clickRow(window.getContentView().findViewById(R.id.rv_list), 1);
        // Runs the deferred dismissal, which is what calls onDismiss2 after onItemClick.
        idle(1000);

        assertEquals("[1:删除, dismissed]", picked.toString());
        assertFalse(window.isShowing());
    }
}
