/*
 * Binds SetAliasActivity's hint label and alias input to views found under a source view, and
 * calls the activity's onAliasEditTextChange on every text change in the input. The constructor
 * keeps the input view and its watcher so that unbind can detach that same listener later. unbind
 * may run only once, and afterwards the activity's bound fields are null.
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

public class SetAliasActivity_ViewBinding implements Unbinder {
  private SetAliasActivity activity;

  private View editView;

  private TextWatcher textWatcher;

  @UiThread
  public SetAliasActivity_ViewBinding(SetAliasActivity activity) {
    // Defaults the search root to the window's decor view, so the activity's content must already
    // be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SetAliasActivity_ViewBinding(final SetAliasActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.hintTextView = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aliasEditText, "field 'aliasEditText' and method 'onAliasEditTextChange'");
    activity.aliasEditText = Utils.castView(view, R.id.aliasEditText, "field 'aliasEditText'", EditText.class);
    // Kept so that unbind removes the watcher from this exact view.
    editView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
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
    SetAliasActivity activity = this.activity;
    // A second unbind call fails here instead of silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.hintTextView = null;
    activity.aliasEditText = null;

    ((TextView) editView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    editView = null;
  }
}
