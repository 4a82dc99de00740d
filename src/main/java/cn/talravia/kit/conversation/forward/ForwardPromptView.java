/*
 * A compound view that shows the recipient's portrait and name along with the content about to be
 * sent. bind fills all three fields, and reset puts back the default avatar and empty texts.
 */
package cn.talravia.kit.conversation.forward;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talravia.file.util.ImageLoader;
import cn.talravia.kit.R;

/**
 * 转发、分享前的确认内容：对方的头像、名称，和要发的内容
 */
public class ForwardPromptView extends LinearLayout {
    private final ImageView portraitImageView;
    private final TextView nameTextView;
    private final TextView contentTextView;

    public ForwardPromptView(Context context) {
        super(context);
        // Passing true attaches the inflated layout to this LinearLayout, which is why the
        // findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.forward_prompt, this, true);
        portraitImageView = findViewById(R.id.portraitImageView);
        nameTextView = findViewById(R.id.nameTextView);
        contentTextView = findViewById(R.id.contentTextView);
    }

    public void reset() {
        portraitImageView.setImageResource(R.mipmap.avatar_def);
        nameTextView.setText("");
        contentTextView.setText("");
    }

    public void bind(String name, String portrait, String content) {
        nameTextView.setText(name);
        contentTextView.setText(content);
        ImageLoader.loadAvatar(getContext(), portrait, portraitImageView);
    }
}
