package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talravia.kit.R;
import cn.talravia.kit.R2;
import cn.talravia.kit.conversation.ConversationFragment;

import com.bumptech.glide.f_2;
import com.bumptech.glide.t.p.i_2;
import com.bumptech.glide.w.g_2;

/**
 * Base for card messages with an icon, title, content and tag. Subclasses fill the text and choose
 * the icon.
 */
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

    /**
     * Built once per holder in the constructor and reused for every icon load.
     */
    g_2 placeholderOptions;

    public TextCardMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);

        placeholderOptions = new g_2();
        placeholderOptions.o(i_2.a_4);
        placeholderOptions.d();
        placeholderOptions.H0(R.drawable.image_chat_placeholder);
    }

    /**
     * url may be a string or a drawable resource id, since subclasses pass either. Every load
     * shares the same placeholder options.
     */
    protected void loadIcon(Object url) {
        f_2.F(fragment)
                .h(url)
                .k(placeholderOptions)
                .z(ivIcon);
    }
}
