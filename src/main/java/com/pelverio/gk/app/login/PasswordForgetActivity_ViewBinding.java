/*
 * Binds PasswordForgetActivity's nine annotated fields to views found under a root and routes
 * clicks on the code, Next and commit buttons to requestAuthCode, next and SetUserPwd. The three
 * View fields keep the clicked views so unbind can remove their listeners after it has nulled
 * every activity field. unbind can run only once, because the first call clears target and any
 * later call throws.
 */
package com.pelverio.gk.app.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;

public final class PasswordForgetActivity_ViewBinding implements Unbinder {
    private PasswordForgetActivity target;

    private View requestAuthCodeView;
    private View nextView;
    private View commitView;

    @UiThread
    public PasswordForgetActivity_ViewBinding(PasswordForgetActivity target) {
        // Uses the decor view as root, so the content layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordForgetActivity_ViewBinding(final PasswordForgetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both looks up and casts, failing with the quoted description if
        // the id is missing or the view has another type.
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_phone, "field 'mPhoneView'", EditText.class);
        target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_code, "field 'mCodeView'", EditText.class);
        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordView'", EditText.class);
        target.mNewPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'mNewPasswordView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.requestAuthCodeButton, "field 'requestAuthCodeButton' and method 'requestAuthCode'");
        // The field is typed TextView, so any TextView subclass in the layout satisfies the cast.
        target.requestAuthCodeButton = Utils.castView(view, R.id.requestAuthCodeButton, "field 'requestAuthCodeButton'", TextView.class);
        requestAuthCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestAuthCode();
            }
        });
        // The two panels are bound as plain Views with no cast, since the activity only changes
        // their visibility.
        target.layoutAccount = Utils.findRequiredView(source, R.id.layout_account, "field 'layoutAccount'");
        target.layoutPassword = Utils.findRequiredView(source, R.id.layout_password, "field 'layoutPassword'");
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextView' and method 'next'");
        target.mNextView = Utils.castView(view, R.id.btn_next, "field 'mNextView'", Button.class);
        nextView = view;
        // Debounced, so a double tap on Next starts only one initWfcKit call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_password_forget_commit, "field 'mCommitView' and method 'SetUserPwd'");
        target.mCommitView = Utils.castView(view, R.id.btn_password_forget_commit, "field 'mCommitView'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetUserPwd();
            }
        });
    }

    @Override
    public void unbind() {
        PasswordForgetActivity target = this.target;
        // A null target means unbind already ran; throwing here stops a second pass over view
        // fields that are now null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneView = null;
        target.mCodeView = null;
        target.mPasswordView = null;
        target.mNewPasswordView = null;
        target.requestAuthCodeButton = null;
        target.layoutAccount = null;
        target.layoutPassword = null;
        target.mNextView = null;
        target.mCommitView = null;

        // Each anonymous listener holds the activity, so detaching it lets the view drop that
        // reference.
        requestAuthCodeView.setOnClickListener(null);
        requestAuthCodeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
