/*
 * Fills one row of a conversation list with an avatar and a name, using the fragment's user and
 * group view models. `bind` takes the single-chat branch for `Single` conversations and the group
 * branch for every other type. It looks up the target's info and loads the portrait with Glide
 * into views that ButterKnife bound in the constructor.
 */
package cn.talravia.kit.conversation.forward.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talravia.kit.R;
import cn.talravia.kit.group.GroupViewModel;
import cn.talravia.kit.user.UserViewModel;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ConversationViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;

    /**
     * The fragment is kept for Glide, so image loads are tied to the fragment's lifecycle.
     */
    private Fragment fragment;
    private UserViewModel userViewModel;
    private GroupViewModel groupViewModel;

    public ConversationViewHolder(Fragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        ButterKnife.bind(this, itemView);
        // `ViewModelProviders.of(fragment)` returns the same view model instance for every holder
        // in the same fragment, so the holders share one cache of user and group data.
        userViewModel = ViewModelProviders.of(fragment).get(UserViewModel.class);
        groupViewModel = ViewModelProviders.of(fragment).get(GroupViewModel.class);
    }

    public void bind(ConversationInfo conversationInfo) {
        Conversation conversation = conversationInfo.conversation;

        // Any type other than `Single` is treated as a group and looked up by
        // `conversation.target` as a group id.
        if (conversation.type == Conversation.ConversationType.Single) {
            UserInfo userInfo = userViewModel.getUserInfo(conversation.target, false);
            // When no user info is returned, neither view is updated, so a reused holder keeps the
            // previous row's avatar and name.
            if (userInfo != null) {
                // While the portrait URL loads, or if it fails, the default avatar placeholder is
                // shown, center-cropped into the view.
                Glide.with(fragment)
                        .load(userInfo.portrait)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.avatar_def))
                        .into(portraitImageView);
                nameTextView.setText(userViewModel.getUserDisplayName(userInfo));
            }
        } else {
            GroupInfo groupInfo = groupViewModel.getGroupInfo(conversation.target, false);
            // As in the user branch, a null group leaves the previous contents of the views in
            // place.
            if (groupInfo != null) {
                Glide.with(fragment)
                        .load(groupInfo.portrait)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.ic_group_cheat)
                                .centerCrop())
                        .into(portraitImageView);
                nameTextView.setText(groupInfo.name);
            }
        }
    }
}
