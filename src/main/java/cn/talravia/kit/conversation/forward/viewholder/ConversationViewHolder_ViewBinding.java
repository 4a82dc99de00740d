/*
 * Binds the two annotated view fields of `ConversationViewHolder` from the item view, and clears
 * them on request. The constructor looks up each view by id and fails if a view is missing or has
 * the wrong type. `unbind` nulls the fields and the stored target so that the binding can be
 * released only once.
 */
package cn.talravia.kit.conversation.forward.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class ConversationViewHolder_ViewBinding implements Unbinder {
    private ConversationViewHolder target;

    @UiThread
    public ConversationViewHolder_ViewBinding(ConversationViewHolder target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws if the id is absent or the view is not the given type;
        // the quoted field name appears in that error.
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationViewHolder target = this.target;
        // A second `unbind` finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nameTextView = null;
        target.portraitImageView = null;
    }
}
