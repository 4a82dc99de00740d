/*
 * Binds PasswordResetActivity's five fields to views under a root and sends commit-button clicks
 * to onClick together with the clicked view. Only the commit view gets a listener, so unbind nulls
 * the fields and detaches that one listener; a second unbind throws.
 */
package com.pelverio.gk.app.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;

public final class PasswordResetActivity_ViewBinding implements Unbinder {
    private PasswordResetActivity target;

    private View commitView;

    @UiThread
    public PasswordResetActivity_ViewBinding(PasswordResetActivity target) {
        // The decor-view root means this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
        this.target = target;

        View view;
        target.mOldPwdView = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'mOldPwdView'", EditText.class);
        target.mPwdView = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPwdView'", EditText.class);
        target.mNewPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'mNewPasswordView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_password_reset_commit, "field 'mCommitView' and method 'onClick'");
        target.mCommitView = Utils.castView(view, R.id.btn_password_reset_commit, "field 'mCommitView'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes p0, the clicked view, because onClick switches on its id.
                target.onClick(p0);
            }
        });
        // mImageLook is bound with no listener, so unbind only has to clear the field for it.
        target.mImageLook = Utils.findRequiredViewAsType(source, R.id.iv_look, "field 'mImageLook'", ImageView.class);
    }

    @Override
    public void unbind() {
        PasswordResetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldPwdView = null;
        target.mPwdView = null;
        target.mNewPasswordView = null;
        target.mCommitView = null;
        target.mImageLook = null;

        // Removing the listener drops the anonymous class that holds the activity.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
