/*
 * Group-member picker fragment that lays out the picked users in a five-column grid. newInstance
 * puts the group into the fragment arguments, and the overridden hooks supply the layout, the
 * adapters and the grid setup that the parent class calls. A nested item decoration applies column
 * spacing, which is computed once from the screen width. A hint view is shown or hidden opposite
 * to friend visibility.
 */
package cn.talravia.kit.group;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.kit.R;
import cn.talravia.kit.contact.UserListAdapter;
import cn.talravia.kit.contact.pick.PickUserListAdapter;
import cn.talravia.kit.contact.pick.PickedUserAdapter;
import cn.talravia.kit.util.ui.DisplayUtils;
import cn.wildfirechat.model.GroupInfo;

public class PickGroupMemberBlackFragment extends PickGroupMemberFragment {
    /**
     * Column count shared by the layout manager, the spacing formula and the decoration's
     * last-column test.
     */
    private static final int SPAN_COUNT = 5;

    // Spaces picked-user cells horizontally, except for the last column of each row
    private static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        public GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The column is the position modulo five, so position 7 falls in column 2 and gets
            // spacing, while position 9 falls in column 4 and gets none.
            if (position % SPAN_COUNT < SPAN_COUNT - 1) {
                outRect.right = spacing;
            } else {
                outRect.right = 0;
            }
            outRect.bottom = DisplayUtils.dip2px(10);
        }
    }


    public static PickGroupMemberBlackFragment newInstance(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        // Kept in the fragment arguments so the group survives recreation of the fragment.
        args.putParcelable("groupInfo", groupInfo);
        PickGroupMemberBlackFragment fragment = new PickGroupMemberBlackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_pick_fragment_black;
    }

    @Override
    protected PickedUserAdapter createPickedUserAdapter() {
        return new cn.talravia.kit.contact.pick.PickedUserGridAdapter();
    }

    @Override
    protected void setupPickedUserRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);

        pickedUserRecyclerView.setLayoutManager(layoutManager);
        // Width left after five 52dp cells and a 16dp margin on each side, split over four gaps:
        // if those convert to 156 and 48 px on a 1080 px screen, each gap is 51 px.
        int spacing = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(52) * SPAN_COUNT - DisplayUtils.dip2px(16) * 2) / (SPAN_COUNT - 1);
        pickedUserRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spacing));
    }

    @Override
    protected void setupExtraViews() {

    }

    @Override
    protected void onFriendVisibilityChanged(boolean friendVisible) {
        // The hint is visible only while the friend section is hidden.
        if (friendVisible) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public UserListAdapter createUserListAdapter() {
        return new PickUserListAdapter(this);
    }
}
