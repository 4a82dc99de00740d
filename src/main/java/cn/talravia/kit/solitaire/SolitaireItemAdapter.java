/*
 * Shows solitaire entries as numbered rows. Each row's editor writes its text straight back into
 * its entry, so the adapter's data list holds the latest edits. Rows the current user may not
 * change are disabled.
 */
package cn.talravia.kit.solitaire;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.talravia.kit.R;
import cn.talravia.kit.bean.SolitaireItemInfo;
import cn.wildfirechat.remote.ChatManager;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;

public class SolitaireItemAdapter extends BaseRecyclerAdapter<SolitaireItemInfo> {
    @Override
    protected void onBindItem(SolitaireItemInfo item, CommonViewHolder holder, int position, int viewType) {
        EditText editText = holder.findView(R.id.item_edit);
        // drop the watcher of the previously bound item before reusing the view
        if(editText.getTag() != null){
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // Rows are numbered from 1.
        holder.setText(R.id.item_postion, String.valueOf(position + 1));
        // Set after the old watcher is gone, so the previous entry is not overwritten, and before
        // the new watcher is added.
        holder.setText(R.id.item_edit, item.getContent());

        // A row is editable only when it is new (id 0) or owned by the current user.
        editText.setEnabled(item.getSolitaireItemId() == 0 || item.getUserId().equals(ChatManager.Instance().getUserId()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setContent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(watcher);
        // The watcher is kept in the tag so the next bind of this view can remove it.
        editText.setTag(watcher);
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.item_solitaire;
    }
}
