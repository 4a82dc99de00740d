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
import cn.talravia.kit.utils.ui.DisplayUtils;

import d.a.c.w;

/**
 * Shows a sticker image sized from the content and capped at 150 dp per side.
 */
@MessageViewHolderMarker
@MessageContentBinding(w.class)
public class StickerMessageContentViewHolder extends NormalMessageContentViewHolder {


    @BindView(R2.id.stickerImageView)
    ImageView imageView;
    private String path;

    public StickerMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        w stickerMessageContent = (w) message.message.e;

        // Width comes from h and height from i, each capped at 150 before dp conversion. For
        // example, h = 200 gives 150 dp and h = 80 gives 80 dp.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPx(stickerMessageContent.h > 150 ? 150 : stickerMessageContent.h);
        layoutParams = imageView.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(stickerMessageContent.i > 150 ? 150 : stickerMessageContent.i);

        // Size is applied before this check, so a recycled holder resizes even when the load is
        // skipped. The load is skipped only when e equals the last path loaded into this holder.
        if (!TextUtils.isEmpty(stickerMessageContent.e)) {
            if(stickerMessageContent.e.equals(path)) {
                return;
            }
            GlideHelper.withSupportFragment(fragment)
                    .load(stickerMessageContent.e)
                    .z(imageView);
            path = stickerMessageContent.e;
        } else {
            // When e is empty, f is loaded instead, with a running progress spinner shown until it
            // arrives.
            CircularProgressDrawable drawable = new CircularProgressDrawable(fragment.getContext());
            drawable.setStyle(CircularProgressDrawable.DEFAULT);
            drawable.start();
            GlideHelper.withSupportFragment(fragment)
                    .load(stickerMessageContent.f)
                    .M0(drawable)
                    .z(imageView);
        }
    }

    public void onClick(View view) {

    }
}
