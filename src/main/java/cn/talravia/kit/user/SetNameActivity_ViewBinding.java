/*
 * Binds SetNameActivity's name input to a view found under a source view, and calls the activity's
 * onAliasEditTextChange on every text change. The input view and its watcher are kept so that
 * unbind can detach that listener. unbind may run only once, and it then clears the bound field.
 */
package cn.talravia.kit.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity activity;

  private View editView;

  private TextWatcher textWatcher;

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity activity) {
    // Searches from the window's decor view, so the layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SetNameActivity_ViewBinding(final SetNameActivity activity, View source) {
    this.activity = activity;

    View view;
    // A missing view makes this lookup throw instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.nameEditText, "field 'nameEditText' and method 'onAliasEditTextChange'");
    activity.nameEditText = Utils.castView(view, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    editView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit, including programmatic setText calls.
        activity.onAliasEditTextChange();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNameActivity activity = this.activity;
    // A repeated unbind throws rather than running on cleared fields.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.nameEditText = null;

    ((TextView) editView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    editView = null;
  }
}
