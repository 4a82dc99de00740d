/*
 * Base for card-style message holders that show an icon, title, content and tag. The constructor
 * builds one set of Glide request options per holder. Subclasses call loadIcon from their onBind,
 * which loads the icon into ivIcon with those options. The view fields are filled by the matching
 * binding class, so loadIcon works only after that binding is done.
 */
package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talravia.kit.R;
import cn.talravia.kit.R2;
import cn.talravia.kit.conversation.ConversationFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public abstract class TextCardMessageContentViewHolder extends NormalMessageContentViewHolder{

    @BindView(R2.id.iv_icon)
    ImageView ivIcon;

    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.tv_content)
    TextView tvContent;

    @BindView(R2.id.tv_tag)
    TextView tvTag;

    @BindView(R2.id.contentLayout)
    View contentLayout;

    RequestOptions placeholderOptions;

    public TextCardMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);

        placeholderOptions = new RequestOptions();
        placeholderOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        placeholderOptions.centerCrop();
        placeholderOptions.placeholder(R.drawable.image_chat_placeholder);
    }

    /**
     * Takes any model Glide can load, such as the URL strings and mipmap resource ids that the
     * schedule cards pass.
     */
    protected void loadIcon(Object url) {
        Glide.with(fragment)
                .load(url)
                .apply(placeholderOptions)
                .into(ivIcon);
    }
}
