/*
 * Shows file records stored with LitePal, newest first, and opens a record with FileOpener when it
 * is tapped. All records are read and sorted once in afterViews, so the list does not change while
 * the screen stays open.
 */
package cn.talravia.kit.conversation.file;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;

import org.litepal.LitePal;

import java.io.File;
import java.util.List;

import cn.talravia.file.bean.FileMsg;
import cn.talravia.file.util.FileScanner;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.R;
import cn.talravia.kit.util.FileOpener;

/**
 * 文件记录：聊天里收到的文件，最新的在前；点一个打开
 */
public class FileRecordListActivity extends BaseActivity {
    private final BaseRecyclerAdapter<FileMsg> adapter = new BaseRecyclerAdapter<FileMsg>() {
        @Override
        protected int getItemLayoutRes(int viewType) {
            return R.layout.kit_item_record;
        }

        @Override
        protected void onBindItem(FileMsg item, CommonViewHolder holder, int position, int viewType) {
            // The title is the display name FileScanner derives from the stored file name; the
            // detail line names the record's source.
            holder.setText(R.id.tv_title, FileScanner.getDisplayName(new File(item.getFileName())));
            holder.setText(R.id.tv_detail, "来自" + item.getSourceName());
        }
    };

    @Override
    protected int contentLayout() {
        return R.layout.kit_activity_record_list;
    }

    @Override
    protected void afterViews() {
        setTitle("文件记录");
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Reads every FileMsg row with no condition and sorts them by time; the empty label right
        // after this shows 暂无文件 only when no rows exist and is blanked otherwise.
        List<FileMsg> records = FileMsg.sortForTime(LitePal.where().find(FileMsg.class), true);
        adapter.setItems(records);
        ((TextView) findViewById(R.id.tv_empty)).setText(records.isEmpty() ? "暂无文件" : "");
        adapter.setItemClickListener(new RecyclerAdapterListener<FileMsg, CommonViewHolder>() {
            @Override
            public void onItemClick(FileMsg item, CommonViewHolder holder, int position) {
                FileOpener.open(FileRecordListActivity.this, item);
            }

            @Override
            public boolean onItemLongClick(FileMsg item, CommonViewHolder holder, int position) {
                return false;
            }
        });
    }
}
