/*
 * Builds the extension panel for one conversation and dispatches clicks and activity results to
 * its entries. The constructor sorts a fixed set of entries by getOrder and gives each its
 * activity, view model, conversation and a back-reference. It then adds one equal-width button per
 * entry. A click calls every public @ExtClick method of that entry by reflection. A started
 * activity is remembered in a single slot so its result returns to the entry that started it.
 */
package cn.talravia.kit.conversation.ext.core;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.talravia.kit.annotation.ExtClick;
import cn.talravia.kit.conversation.extensions.CameraExtension;
import cn.talravia.kit.conversation.extensions.FavoriteExtension;
import cn.talravia.kit.conversation.extensions.ImportantExtension;
import cn.talravia.kit.conversation.extensions.LocationExtension;
import cn.talravia.kit.conversation.extensions.SolitaireExtension;
import cn.talravia.kit.conversation.message.MessageViewModel;
import cn.wildfirechat.model.Conversation;

/**
 * 会话页的扩展面板：每个扩展一个按钮（图标和名称），点击调用它的 @ExtClick 方法；
 * 扩展之间共享的状态（如鸡毛信开关）放在 extras 里
 */
public class ConversationExtension {
    /**
     * Entries reach this shared state through their extension field; this class itself never reads
     * or writes any key.
     */
    public Map<String, Object> extras = new HashMap<>();

    private final Fragment fragment;
    private final List<ConversationExt> exts = new ArrayList<>(Arrays.asList(new CameraExtension(), new FavoriteExtension(),
            new ImportantExtension(), new LocationExtension(), new SolitaireExtension()));
    private ConversationExt waitingForResult;

    public ConversationExtension(Fragment fragment, ViewGroup panel, MessageViewModel messageViewModel, Conversation conversation) {
        this.fragment = fragment;
        // Sorting happens before the buttons are added, so a lower getOrder appears first; entries
        // with equal orders keep their list order because Collections.sort is stable.
        Collections.sort(exts, (a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
        for (ConversationExt ext : exts) {
            ext.activity = fragment.requireActivity();
            ext.messageViewModel = messageViewModel;
            ext.conversation = conversation;
            ext.extension = this;
            TextView button = new TextView(panel.getContext());
            // The title receives the target as a group id only in group conversations; in every
            // other conversation it receives null.
            button.setText(ext.getTitle(panel.getContext(), conversation.type == Conversation.ConversationType.Group ? conversation.target : null));
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(0, ext.getIcon(conversation.type.getValue()), 0, 0);
            button.setSelected(ext.isChecked());
            button.setOnClickListener(view -> onClick(ext, view, conversation));
            // A width of 0 with weight 1 gives each button an equal share of the space along a
            // horizontal LinearLayout.
            panel.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void onClick(ConversationExt ext, View view, Conversation conversation) {
        // getMethods returns only public methods, inherited ones included, so a non-public
        // @ExtClick method is never called. Each annotated method is invoked with (View,
        // Conversation), and any exception it throws is rethrown as IllegalStateException.
        for (Method method : ext.getClass().getMethods()) {
            if (method.isAnnotationPresent(ExtClick.class)) {
                try {
                    method.invoke(ext, view, conversation);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // The selected state is re-read after the click so that a toggle shows its new state at
        // once.
        view.setSelected(ext.isChecked());
    }

    void startActivityForResult(ConversationExt ext, Intent intent, int requestCode) {
        // There is only one pending slot: starting another activity before a result arrives
        // replaces the entry, and the earlier one never gets its result.
        waitingForResult = ext;
        fragment.startActivityForResult(intent, requestCode);
    }

    /** 会话页把结果交回发起它的扩展 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the waiting entry once and the slot is then cleared; with no pending
        // entry the result is dropped. The request code is not checked here.
        if (waitingForResult != null) {
            waitingForResult.onActivityResult(requestCode, resultCode, data);
            waitingForResult = null;
        }
    }
}
