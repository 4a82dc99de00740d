/*
 * Adds a toggle entry whose on/off state is stored in the shared `extension.extras` map under
 * `IMPORTANT_KEY` rather than in this object. Both `isChecked` and the static `isImportant` read
 * that map, so other code holding the same extension can read the flag. A click flips the stored
 * value.
 */
package cn.talravia.kit.conversation.extensions;

import android.content.Context;
import android.view.View;

import cn.talravia.kit.R;
import cn.talravia.kit.annotation.ExtClick;
import cn.talravia.kit.conversation.ext.core.ConversationExt;
import cn.talravia.kit.conversation.ext.core.ConversationExtension;
import cn.wildfirechat.model.Conversation;

public class ImportantExtension extends ConversationExt {

    /**
     * Key in `extension.extras` whose value must be a `Boolean`.
     */
    public static final String IMPORTANT_KEY = "is_important";

    @Override
    public String getName(Context context) {
        return "鸡毛信";
    }

    @Override
    public String getTitle(Context context, String groupId) {
        return getName(context);
    }

    @Override
    public int getIcon(int conversationType) {
        return R.drawable.selector_chat_private;
    }

    public static boolean isImportant(ConversationExtension extension) {
        // A missing key counts as false. A key mapped to null fails on unboxing, and a key mapped
        // to a non-Boolean fails on the cast.
        return (boolean) extension.extras.getOrDefault(IMPORTANT_KEY, false);
    }

    @Override
    public boolean isChecked() {
        return isImportant(extension);
    }

    @ExtClick
    public void toggleImportant(View view, Conversation conversation) {
        // Reads the current value and writes its negation, so two clicks go false, true, false.
        boolean isImportant = isChecked();
        extension.extras.put(IMPORTANT_KEY, !isImportant);
    }

    @Override
    public int getOrder() {
        return 100;
    }
}
