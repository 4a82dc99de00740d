/*
 * Connects a SingleConversationInfoFragment to its inflated layout by looking up each view by id,
 * storing it in the fragment's fields and attaching click listeners that call fragment methods.
 * The constructor must run on the UI thread with a source view that contains every id used here,
 * since each required lookup fails on a missing view. The binding keeps the fragment and every
 * clickable view so unbind can later null the fragment's fields and detach the listeners, and
 * unbind may run only once.
 */
package cn.talravia.kit.conversation;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talravia.kit.R;
import cn.talravia.kit.widget.OptionItemView;

import com.kyleduo.switchbutton.SwitchButton;

public class SingleConversationInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null here marks the binding as already
   * released.
   */
  private SingleConversationInfoFragment target;

  /**
   * Each clickable view is kept only so unbind can remove its listener; none of these fields is
   * read anywhere else.
   */
  private View blacklistView;

  private View fileRecordView;

  private View clearMessagesView;

  private View searchMessageView;

  private View complaintView;

  private View chatView;

  private View voipChatView;

  private View deleteFriendView;

  @UiThread
  public SingleConversationInfoFragment_ViewBinding(SingleConversationInfoFragment target,
      View source) {
    this.target = target;

    // The quoted text names the fragment member and appears in the failure message if the id is
    // missing from the layout.
    target.memberReclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberReclerView'", RecyclerView.class);
    target.stickTopSwitchButton = Utils.findRequiredViewAsType(source, R.id.stickTopSwitchButton, "field 'stickTopSwitchButton'", SwitchButton.class);
    target.silentSwitchButton = Utils.findRequiredViewAsType(source, R.id.silentSwitchButton, "field 'silentSwitchButton'", SwitchButton.class);
    target.exitClearSwitchButton = Utils.findRequiredViewAsType(source, R.id.exitClearSwitchButton, "field 'exitClearSwitchButton'", SwitchButton.class);
    target.disableScreenshotsSwitchButton = Utils.findRequiredViewAsType(source, R.id.disableScreenshotsSwitchButton, "field 'disableScreenshotsSwitchButton'", SwitchButton.class);
    target.disableFileForwardSwitchButton =  Utils.findRequiredViewAsType(source, R.id.disableFileForwardSwitchButton, "field 'disableFileForwardSwitchButton'", SwitchButton.class);

    // One lookup serves two purposes: the view is cast into the fragment field and also receives
    // the click handler, so both refer to the same switch.
    View view = Utils.findRequiredView(source, R.id.blacklistSwitchButton, "field 'blacklistSwitchButton' and method 'blacklist'");
    target.blacklistSwitchButton = Utils.castView(view, R.id.blacklistSwitchButton, "field 'blacklistSwitchButton'", SwitchButton.class);
    blacklistView = view;
    // Butterknife's debouncing listener drops further clicks until it is re-enabled on the main
    // thread, so a quick double tap calls blacklist once. The anonymous class captures the
    // constructor's target parameter rather than the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.blacklist();
      }
    });

    target.disableSendUrgentMsg = Utils.findRequiredViewAsType(source, R.id.disableSendUrgentMsg, "field 'disableSendUrgentMsg'", SwitchButton.class);

    View view2 = Utils.findRequiredView(source, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem' and method 'fileRecord'");
    target.fileRecordOptionItem = Utils.castView(view2, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem'", OptionItemView.class);
    fileRecordView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fileRecord();
      }
    });

    target.layoutExitClear = Utils.findRequiredViewAsType(source, R.id.layout_exitClear, "field 'layoutExitClear'", LinearLayout.class);
    target.layoutScreenshots = Utils.findRequiredViewAsType(source, R.id.layout_screenshots, "field 'layoutScreenshots'", LinearLayout.class);

    // view2 is reused as a scratch variable; each view is copied into its own field before the
    // variable is overwritten, otherwise unbind could not reach it.
    view2 = Utils.findRequiredView(source, R.id.clearMessagesOptionItemView, "method 'clearMessage'");
    clearMessagesView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearMessage();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.searchMessageOptionItemView, "method 'searchGroupMessage'");
    searchMessageView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchGroupMessage();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.complaintOptionItemView, "method 'complaint'");
    complaintView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complaint();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.chatButton, "method 'chat'");
    chatView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chat();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.voipChatButton, "method 'voipChat'");
    voipChatView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voipChat();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.deleteOptionItemView, "method 'deleteFriend'");
    deleteFriendView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteFriend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared before the fragment's members are.
    SingleConversationInfoFragment target = this.target;
    // A second call, or a call after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's hold on views from the old layout.
    target.memberReclerView = null;
    target.stickTopSwitchButton = null;
    target.silentSwitchButton = null;
    target.exitClearSwitchButton = null;
    target.disableScreenshotsSwitchButton = null;
    target.disableFileForwardSwitchButton = null;
    target.blacklistSwitchButton = null;
    target.disableSendUrgentMsg = null;
    target.fileRecordOptionItem = null;
    target.layoutExitClear = null;
    target.layoutScreenshots = null;

    // The listeners must be removed because each captured the fragment, so a surviving view would
    // otherwise keep it reachable and still route clicks to it.
    blacklistView.setOnClickListener(null);
    blacklistView = null;
    fileRecordView.setOnClickListener(null);
    fileRecordView = null;
    clearMessagesView.setOnClickListener(null);
    clearMessagesView = null;
    searchMessageView.setOnClickListener(null);
    searchMessageView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    voipChatView.setOnClickListener(null);
    voipChatView = null;
    deleteFriendView.setOnClickListener(null);
    deleteFriendView = null;
  }
}
