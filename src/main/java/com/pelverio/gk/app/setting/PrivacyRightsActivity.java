/*
 * Shows a switch that reflects a stored preference and opens two web pages through Browser.
 * onResume re-reads the preference each time the screen returns, and each option row starts
 * Browser with a fixed page.
 */
package com.pelverio.gk.app.setting;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.util.PreferenceUtils;

import com.talravia.common.widget.webview.Browser;
import com.pelverio.gk.R;
import com.kyleduo.switchbutton.SwitchButton;

public class PrivacyRightsActivity extends BaseActivity {
    @BindView(R.id.keepSwitchButton)
    SwitchButton keepSwitchButton;

    @Override
    protected int contentLayout() {
        return R.layout.privacy_rights_activity;
    }

    @Override
    protected void afterViews() {
        this.setTitle("个人隐私与权限");
    }

    @OnClick(R.id.keepSwitchButton)
    void keepConnection() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch shows the inverse of SupportPersonalized: a stored true leaves it unchecked,
        // and false checks it.
        if (PreferenceUtils.getBoolean(this, "SupportPersonalized")) {
            keepSwitchButton.setChecked(false);
        } else {
            keepSwitchButton.setChecked(true);
        }
    }

    @OnClick(R.id.privacyOptionItemView)
    void privacySetting() {
        Browser.start(this, "http://www.company.example/privacy/index.html?v=1.3");
    }

    /**
     * Opens the agreement page in Browser.
     */
    @OnClick(R.id.agreementOptionItemView)
    void fontSize() {
        Browser.start(this, "http://www.company.example/privacy/agreement.html?v=1.3");
    }
}
