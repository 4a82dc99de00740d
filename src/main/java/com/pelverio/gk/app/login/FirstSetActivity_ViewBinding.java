/*
 * Binds FirstSetActivity's fields to views found by id under a root view. Clicks on the commit
 * button, portrait and next button are sent to target.onClick through debouncing listeners. unbind
 * reverses the work, nulling every bound field and detaching the three listeners. It may run once;
 * a second call throws IllegalStateException.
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

public final class FirstSetActivity_ViewBinding implements Unbinder {
    private FirstSetActivity target;

    /**
     * Kept only so unbind can detach their listeners; btn_next has no field on the target.
     */
    private View commitButtonView;
    private View portraitView;
    private View nextButtonView;

    @UiThread
    public FirstSetActivity_ViewBinding(FirstSetActivity target) {
        // Uses the window's decor view as root, so the content layout must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstSetActivity_ViewBinding(final FirstSetActivity target, View source) {
        this.target = target;

        target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_password_reset_code, "field 'mCodeView'", EditText.class);
        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password, "field 'mPasswordView'", EditText.class);
        // The description string names the field and the method; ButterKnife puts it in the
        // exception raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.btn_password_reset_commit, "field 'mCommitView' and method 'onClick'");
        target.mCommitView = Utils.castView(view, R.id.btn_password_reset_commit, "field 'mCommitView'", Button.class);
        this.commitButtonView = view;
        // Debouncing collapses rapid repeated taps, so one burst triggers a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mNickNameView'", EditText.class);
        target.layoutNicker = Utils.findRequiredView(source, R.id.layout_nicker, "field 'layoutNicker'");
        target.layoutSetPwd = Utils.findRequiredView(source, R.id.layout_SetPwd, "field 'layoutSetPwd'");
        view = Utils.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'onClick'");
        target.portraitImageView = Utils.castView(view, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
        this.portraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_next is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        this.nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FirstSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind hits the null check above.
        this.target = null;

        target.mCodeView = null;
        target.mPasswordView = null;
        target.mCommitView = null;
        target.mNickNameView = null;
        target.layoutNicker = null;
        target.layoutSetPwd = null;
        target.portraitImageView = null;

        this.commitButtonView.setOnClickListener(null);
        this.commitButtonView = null;
        this.portraitView.setOnClickListener(null);
        this.portraitView = null;
        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView = null;
    }
}
