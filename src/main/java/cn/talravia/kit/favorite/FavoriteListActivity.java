package cn.talravia.kit.favorite;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;

import java.util.List;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.R;
import cn.talravia.kit.ServerApi;
import cn.talravia.kit.WfcUIKit;

/**
 * 我的收藏：应用服务器上收藏的内容
 */
public class FavoriteListActivity extends BaseActivity {
    private final BaseRecyclerAdapter<FavoriteItem> adapter = new BaseRecyclerAdapter<FavoriteItem>() {
        @Override
        protected int getItemLayoutRes(int viewType) {
            return R.layout.kit_item_record;
        }

        @Override
        protected void onBindItem(FavoriteItem item, CommonViewHolder holder, int position, int viewType) {
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setText(R.id.tv_detail, item.getOrigin());
        }
    };

    @Override
    protected int contentLayout() {
        return R.layout.kit_activity_record_list;
    }

    @Override
    protected void afterViews() {
        setTitle("收藏");
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        TextView empty = findViewById(R.id.tv_empty);
        WfcUIKit.getInstance().getAppServiceProvider().fetchFavorites(0, 100, new ServerApi.FavoriteListCallback() {
            @Override
            public void onSuccess(List<FavoriteItem> list, boolean hasMore) {
                adapter.setItems(list);
                empty.setText(list.isEmpty() ? "暂无收藏" : "");
            }

            @Override
            public void onFailure(int errorCode, String description) {
                showToast(description);
            }
        });
    }
}
