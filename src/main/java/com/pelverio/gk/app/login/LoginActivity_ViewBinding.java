/*
 * Wires the login screen's views to LoginActivity. The constructor looks up each required view
 * under a root, stores four of them in the activity's fields, and attaches click listeners and
 * text watchers that forward to the activity's handler methods. The View and TextWatcher fields
 * keep the exact objects that were attached, so unbind can detach them later. Binding must come
 * after the layout is inflated. unbind can run only once: a second call throws because target is
 * already null.
 */
package com.pelverio.gk.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;

/**
 * Implements Unbinder so the owner can release every binding and listener in one call.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private LoginActivity target;

    private View loginButtonView;
    private View accountEditTextView;
    /**
     * Kept alongside the view because removeTextChangedListener needs the same watcher instance
     * that was added.
     */
    private TextWatcher accountEditTextWatcher;
    private View passwordEditTextView;
    private TextWatcher passwordEditTextWatcher;
    private View reAccountView;
    private View forgetPasswordView;
    private View qqLoginView;
    private View wxLoginView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Binds against the window's decor view, so setContentView must already have run or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView raises an error if the id is absent from the layout; the quoted string
        // is the description used in that error.
        view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'login'");
        target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
        loginButtonView = view;
        // The debouncing listener drops a repeat click that arrives before the first one is
        // handled, so a quick double tap does not run login twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.accountEditText, "field 'accountEditText' and method 'inputAccount'");
        target.accountEditText = Utils.castView(view, R.id.accountEditText, "field 'accountEditText'", EditText.class);
        accountEditTextView = view;
        // Only afterTextChanged forwards; it passes the whole Editable on every edit, so
        // inputAccount sees the full current text rather than the changed range.
        accountEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.inputAccount(s);
            }
        };
        ((TextView) view).addTextChangedListener(accountEditTextWatcher);
        // This watcher also forwards to inputAccount, so edits in either field call the same
        // method.
        view = Utils.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText' and method 'inputAccount'");
        target.passwordEditText = Utils.castView(view, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
        passwordEditTextView = view;
        passwordEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.inputAccount(s);
            }
        };
        ((TextView) view).addTextChangedListener(passwordEditTextWatcher);
        // cbYszc is only stored, with no listener, so unbind has nothing to detach for it beyond
        // clearing the field.
        target.cbYszc = Utils.findRequiredViewAsType(source, R.id.cb_yszc, "field 'cbYszc'", CheckBox.class);
        // The remaining four views get click listeners only; no activity field receives them, so
        // only the local View fields keep them for unbind.
        view = Utils.findRequiredView(source, R.id.tv_reAccount, "method 'reAccount'");
        reAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pw_forget, "method 'forgetPassword'");
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'qqLogin'");
        qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_wx, "method 'wxLogin'");
        wxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field so the rest of the method can still
        // reach the activity.
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated call fails at the check above instead of calling
        // setOnClickListener on views already set to null.
        this.target = null;

        target.loginButton = null;
        target.accountEditText = null;
        target.passwordEditText = null;
        target.cbYszc = null;

        // Each anonymous listener holds the activity, so detaching it stops the view from keeping
        // the activity reachable.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        ((TextView) accountEditTextView).removeTextChangedListener(accountEditTextWatcher);
        accountEditTextWatcher = null;
        accountEditTextView = null;
        ((TextView) passwordEditTextView).removeTextChangedListener(passwordEditTextWatcher);
        passwordEditTextWatcher = null;
        passwordEditTextView = null;
        reAccountView.setOnClickListener(null);
        reAccountView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        qqLoginView.setOnClickListener(null);
        qqLoginView = null;
        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
    }
}
