package cn.talravia.kit.conversation.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import butterknife.BindView;

import cn.talravia.kit.GlideHelper;
import cn.talravia.kit.R2;
import cn.talravia.kit.conversation.ConversationFragment;
import cn.talravia.kit.conversation.message.model.UiMessage;
import cn.talravia.kit.annotation.MessageViewHolderMarker;
import cn.talravia.kit.annotation.MessageContentBinding;
import cn.talravia.kit.ui.util.DisplayUtils;

import cn.wildfirechat.message.StickerMessageContent;

/**
 * Shows a sticker image sized from the content and capped at 150 dp per side.
 */
@MessageViewHolderMarker
@MessageContentBinding(StickerMessageContent.class)
public class StickerMessageContentViewHolder extends NormalMessageContentViewHolder {


    @BindView(R2.id.stickerImageView)
    ImageView imageView;
    private String path;

    public StickerMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        StickerMessageContent stickerMessageContent = (StickerMessageContent) message.message.content;

        // Width and height are each capped at 150 before dp conversion. For
        // example, a width of 200 gives 150 dp and 80 gives 80 dp.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPx(stickerMessageContent.width > 150 ? 150 : stickerMessageContent.width);
        layoutParams = imageView.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(stickerMessageContent.height > 150 ? 150 : stickerMessageContent.height);

        // Size is applied before this check, so a recycled holder resizes even when the load is
        // skipped. The load is skipped only when the local path equals the last path loaded into this holder.
        if (!TextUtils.isEmpty(stickerMessageContent.localPath)) {
            if(stickerMessageContent.localPath.equals(path)) {
                return;
            }
            GlideHelper.withSupportFragment(fragment)
                    .load(stickerMessageContent.localPath)
                    .into(imageView);
            path = stickerMessageContent.localPath;
        } else {
            // When there is no local path, the remote URL is loaded instead, with a running progress spinner shown until it
            // arrives.
            CircularProgressDrawable drawable = new CircularProgressDrawable(fragment.getContext());
            drawable.setStyle(CircularProgressDrawable.DEFAULT);
            drawable.start();
            GlideHelper.withSupportFragment(fragment)
                    .load(stickerMessageContent.remoteUrl)
                    .placeholder(drawable)
                    .into(imageView);
            path = null;
        }
    }

    public void onClick(View view) {

    }
}
