package cn.talravia.file;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.DividerItemDecoration;

import cn.talravia.kit.R;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.dialog.DialogUI;
import com.talravia.common.listener.DialogCallbacks;
import com.talravia.common.ui.AndroidUtils;

public class CustomDialog {

    /**
     * Full-screen text input dialog. Confirm runs the optional validator, then hands the first
     * field's text to the callback. Back reports cancel. Both paths close the dialog.
     */
    public static class FullScreenInputDialogBuilder extends com.talravia.common.common.BaseDialog.BaseBuilder<FullScreenInputDialogBuilder> {

        private TextView titleView;
        private TextView confirmView;
        private ImageView rightIcon;
        private DialogCallbacks.ConfirmListener<String> callback;
        public EditText inputView;

        public LinearLayout secondLayout;
        public TextView secondHintView;
        public EditText secondInputView;

        InputValidator validator;

        /**
         * Shared watcher that keeps confirm enabled only while the input is non-empty.
         * setRequireNonEmpty attaches and detaches it.
         */
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmView.setEnabled(!TextUtils.isEmpty(s));
            }

        };

        public FullScreenInputDialogBuilder(Context context) {
            super(context);

            setupViews();
        }

        /**
         * Order matters here. The content layout is set before any findView, and inputView and
         * confirmView must be found before setRequireNonEmpty, which reads both.
         */
        private void setupViews() {
            setContentLayout(R.layout.dialog_input_blue);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Adding the status bar height to the screen height, with immersive mode on, makes the
            // window cover the status bar area too.
            setHeight(AndroidUtils.getScreenHeight(context) + AndroidUtils.getStatusBarHeight(context));
            setDimAmount(0f);
            setWindowAnimations(R.style.BottomAnimStyle);
            setImmersive(true);
            setCancelOnTouchOutside(true);
            setFocusViewId(R.id.et_content);
            titleView = findView(R.id.tv_title);
            confirmView = findView(R.id.tv_right);
            rightIcon = findView(R.id.iv_right);
            secondLayout=findView(R.id.ll_second);
            secondHintView=findView(R.id.tv_hint_second);
            secondInputView=findView(R.id.et_content_second);

            // default, hide the right icon
            rightIcon.setVisibility(View.GONE);

            inputView = findView(R.id.et_content);

            // Focus is cleared and the cancel callback runs before the keyboard is hidden and the
            // dialog dismissed.
            setOnClickListener2(R.id.iv_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputView.clearFocus();
                    if (callback != null) {
                        callback.onCancel(dialog);
                    }
                    dialog.hideKeyboard();
                    dialog.dismiss();
                }
            });

            // The second field stays hidden unless a caller shows secondLayout. Its text is never
            // passed to the callback, so a validator has to read it through the builder.
            secondLayout.setVisibility(View.GONE);
            // Confirm starts disabled while the input is empty.
            setRequireNonEmpty(true);
            setOnClickListener2(R.id.tv_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failing validator keeps the dialog open and skips the callback.
                    if (validator != null && !validator.validate(FullScreenInputDialogBuilder.this)) {
                        return;
                    }
                    inputView.clearFocus();
                    if (callback != null) {
                        callback.onConfirm(dialog, inputView.getText().toString());
                    }
                    dialog.hideKeyboard();
                    dialog.dismiss();
                }
            });
        }

        public FullScreenInputDialogBuilder setBottomHint1(String bottomHint1) {
            setText2(R.id.tv_hint_bottom1, bottomHint1);
            return this;
        }

        public FullScreenInputDialogBuilder setBottomHint2(String bottomHint2) {
            setText2(R.id.tv_hint_bottom2, bottomHint2);
            return this;
        }

        public FullScreenInputDialogBuilder setBottomHint2ClickListener(View.OnClickListener listener) {
            setOnClickListener2(R.id.tv_hint_bottom2, listener);
            return this;
        }

        /**
         * Moves the cursor to the end of the new text.
         */
        public FullScreenInputDialogBuilder setInitialText(String text) {
            setText2(R.id.et_content, text);
            inputView.setSelection(inputView.getText().length());
            return this;
        }

        /**
         * Confirm is enabled when the input has text or the rule is off. true attaches the
         * watcher; false detaches it, so later typing no longer toggles confirm.
         */
        public FullScreenInputDialogBuilder setRequireNonEmpty(boolean required) {
            confirmView.setEnabled(!TextUtils.isEmpty(inputView.getText().toString()) || !required);

            if (required) {
                inputView.addTextChangedListener(textWatcher);
            } else {
                inputView.removeTextChangedListener(textWatcher);
            }
            return this;
        }

        public FullScreenInputDialogBuilder setInputHint(String hint) {
            setHint2(R.id.et_content, hint);
            return this;
        }

        /**
         * Replaces every existing input filter on the field with this single length limit.
         */
        public FullScreenInputDialogBuilder setMaxLength(int maxLength) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            return this;
        }

        public FullScreenInputDialogBuilder setCallback(DialogCallbacks.ConfirmListener<String> callback) {
            this.callback = callback;
            return this;
        }

        public FullScreenInputDialogBuilder setValidator(InputValidator validator) {
            this.validator = validator;
            return this;
        }

        public FullScreenInputDialogBuilder setConfirmText(String text) {
            confirmView.setText(text);
            return this;
        }

        public FullScreenInputDialogBuilder setInputTitle(String title) {
            setText2(R.id.tv_title,title);
            return this;
        }


        public FullScreenInputDialogBuilder setSubHint(String subHint) {
            setText2(R.id.tv_hint,subHint);
            return this;
        }


        public interface DismissListener {
            void onDismiss();
        }

        /**
         * Returning false blocks confirm. The builder is passed so both input fields can be read.
         */
        public interface InputValidator {
            boolean validate(FullScreenInputDialogBuilder builder);
        }

    }

    /**
     * 信息对话框
     */
    public static class MessageBuilder extends com.talravia.common.common.BaseDialog.BaseBuilder<MessageBuilder> {

        private DialogCallbacks.ConfirmListener callback;
        public TextView contentView2;

        /**
         * The content layout must be set before setupViews, which looks up views inside it.
         */
        public MessageBuilder(Context context) {
            super(context);

            setContentLayout(com.talravia.common.R.layout.common_dialog_message);
            setupViews();
        }

        /**
         * isLeft selects the common_dialog_message_left layout. Otherwise this uses the same
         * layout as the one-argument constructor.
         */
        public MessageBuilder(Context context, boolean isLeft) {
            super(context);
            if(isLeft) {
                setContentLayout(com.talravia.common.R.layout.common_dialog_message_left);
            }else {
                setContentLayout(com.talravia.common.R.layout.common_dialog_message);
            }
            setupViews();
        }

        private void setupViews() {
            // Multiplying before dividing limits integer rounding. A 1080 px wide screen gives
            // 1080*5/7 = 771.
            setWidth(AndroidUtils.getScreenWidth(context)*5/7);
            setDimAmount(0.4f);
            setCancelable2(false);
            // Default button colours are set here, so later setSureColor or setCancelColor calls
            // override them.
            setSureColor(R.color.colorAccent);
            setCancelColor(R.color.red);
            contentView2=findView(R.id.tv_content);

            setOnClickListener2(com.talravia.common.R.id.bt_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCancel(dialog);
                    }
                    dialog.dismiss();
                }
            });

            setOnClickListener2(com.talravia.common.R.id.bt_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm carries no value; the listener always receives null.
                    if (callback != null) {
                        callback.onConfirm(dialog, null);
                    }
                    dialog.dismiss();
                }
            });
        }

        public MessageBuilder setCancelColor(@ColorRes int cancelColor) {
            setTextColor2(com.talravia.common.R.id.bt_cancel,context.getResources().getColor(cancelColor));
            return this;
        }

        /**
         * null hides the cancel button instead of setting its text.
         */
        public MessageBuilder setCancelText(String cancelText) {
            if(cancelText==null) {
                setVisibility2(com.talravia.common.R.id.bt_cancel, View.GONE);
            }else {
                setText2(com.talravia.common.R.id.bt_cancel, cancelText);
            }return this;
        }

        public MessageBuilder setContentResId(int contentResId) {
            setTextRes(com.talravia.common.R.id.tv_content, contentResId);
            return this;
        }
        public MessageBuilder setContentText(String text) {
            setText2(com.talravia.common.R.id.tv_content,text);
            return this;
        }
        public MessageBuilder setContentGravity(int gravity) {
            TextView tvContent=findView(com.talravia.common.R.id.tv_content);
            tvContent.setGravity(gravity);
            return this;
        }

        public MessageBuilder setCallback(DialogCallbacks.ConfirmListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Single-button mode sets the sure text and hides both cancel and the v_line view.
         */
        public MessageBuilder setSingleButtonText(String text) {
            setText2(com.talravia.common.R.id.bt_sure, text);
            setVisibility2(com.talravia.common.R.id.bt_cancel, View.GONE);
            setVisibility2(com.talravia.common.R.id.v_line, View.GONE);
            return this;
        }

        public MessageBuilder setSureColor(@ColorRes int sureColor) {
            setTextColor2(com.talravia.common.R.id.bt_sure,context.getResources().getColor(sureColor));
            return this;
        }

        public MessageBuilder setSureText(String sureText) {
            setText2(com.talravia.common.R.id.bt_sure, sureText);
            return this;
        }

        public MessageBuilder setTitleResId(int contentResId) {
            setTextRes(com.talravia.common.R.id.tv_title, contentResId);
            return this;
        }

        public MessageBuilder setTitleText(String title) {
            setText2(com.talravia.common.R.id.tv_title,title);
            return this;
        }

    }

    /**
     * 简单列表选择弹窗
     */
    public static class SimpleListBuilder extends DialogUI.ListBuilder< SimpleListBuilder, String, DialogUI.SimpleListBuilder.SimpleListAdapter>{

        private DialogCallbacks.ItemSelectListener<String> itemListener2;

        public SimpleListBuilder(Context context) {
            super(context);

            initView();
        }

        private void initView() {
            setAdapter2(new DialogUI.SimpleListBuilder.SimpleListAdapter());
            //添加分割线
            addItemDecoration2(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }

        /**
         * Stores the listener and also hands it to the base builder's setItemListener.
         */
        public SimpleListBuilder setItemListener2(DialogCallbacks.ItemSelectListener<String> itemListener) {
            this.itemListener2 = itemListener;
            setItemListener(itemListener2);
            return this;
        }

    }

}
