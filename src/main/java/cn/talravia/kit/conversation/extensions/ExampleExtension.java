/*
 * Demonstrates a panel extension that puts its own layout into the panel instead of starting an
 * activity. On click it inflates a layout into the supplied view and keeps the panel open through
 * the shared `extension` object. The layout's button returns the panel to its normal state.
 */
package cn.talravia.kit.conversation.extensions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.talravia.kit.R;
import cn.talravia.kit.annotation.ExtClick;
import cn.talravia.kit.conversation.ext.core.ConversationExt;
import cn.wildfirechat.model.Conversation;

public class ExampleExtension extends ConversationExt {
    @Override
    public String getName(Context context) {
        return "Example";
    }

    @Override
    public String getTitle(Context context, String groupId) {
        return getName(context);
    }

    @Override
    public int getIcon(int conversationType) {
        return R.mipmap.ic_func_voice;
    }

    @ExtClick
    public void setupView(View v, Conversation conversation) {
        // The clicked view must be a `FrameLayout`; any other view type throws
        // `ClassCastException` here.
        FrameLayout fl = (FrameLayout) v;
        // Inflating with `attachToRoot` false and then calling `addView` gives the layout the
        // frame's layout params while adding it only once.
        View customView = LayoutInflater.from(activity).inflate(R.layout.conversatioin_ext_example_layout, fl, false);
        fl.addView(customView);
        extension.disableHide();

        customView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This resets the shared panel, undoing the `disableHide` call made when the
                // layout was added.
                extension.reset();
            }
        });
    }


    @Override
    public int getOrder() {
        return 100;
    }
}
