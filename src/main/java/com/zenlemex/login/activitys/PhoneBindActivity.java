/*
 * Screen where the user enters a phone number and an SMS code to bind or rebind either the
 * account's recorded phone or its login phone. The intent's "type" extra sets bindType, which
 * picks both the scene sent with the verify-code request and, on submit, which of three requests
 * runs. The get-code and submit listeners validate the input, show the loading dialog and call a
 * repository through AutoDispose, so responses stop at ON_DESTROY. On success the result is
 * written to UserInfoConfig, RESULT_OK is set and the screen finishes.
 */
package com.zenlemex.login.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.efeizao.calridex.common.DialogUtils;
import com.efeizao.user.http.UserRepository;
import com.efeizao.user.http.model.BindMobileResult;
import com.gj.basemodule.model.UserInfoConfig;
import com.gj.basemodule.observer.BaseObserver;
import com.gj.basemodule.ui.widget.BindClearEditText;
import com.gj.basemodule.ui.widget.NormalButton;
import com.zenlemex.login.R;
import com.zenlemex.login.http.LoginRepository;
import com.zenlemex.login.widgets.CountDownTextView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import tv.zenlemex.core.network.response.BaseResponse;
import tv.zenlemex.core.util.ResUtils;

public class PhoneBindActivity extends LoginBaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_BIND = 1001;


    private View backButton;

    private BindClearEditText mobileInput;
    private BindClearEditText verifyCodeInput;

    private TextView phoneStatusView;

    private CountDownTextView getCodeButton;
    private NormalButton submitButton;

    private ImageView deleteNameView;

    private AlertDialog bindProgressDialog;

    private LoginRepository loginRepository;

    private String verifyScene;

    /**
     * 是否要显示手机号验证状态
     */
    private static boolean showStatus;

    private TextView titleView;
    private TextView rebindTipsView;
    private String oldPhone;//原手机号

    /**
     * bind 绑定
     * rebind 换绑
     * bind_mobile_login 绑定登录手机
     * rebind_mobile_login 换绑登录手机号
     * connected 默认
     */
    private String bindType;


    /**
     * showStatus is static, so the value set here is read by initMembers of the started screen and
     * stays for later instances; it is assigned even when the fast-click check drops the start. No
     * "type" extra is passed, so screens opened this way run in the default "connected" mode.
     */
    public static void launch(Activity activity, boolean show) {
        showStatus = show;
        if (!ResUtils.isFastClick()) {
            activity.startActivity(new Intent(activity, PhoneBindActivity.class));
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_phone_bind_layout_login;
    }

    /**
     * A missing "type" extra becomes "connected", which falls to the default branch and uses scene
     * "record"; for example "rebind" maps to "mf_unbind". oldPhone from the "data" extra is used
     * only in the rebind tips text.
     */
    @Override
    protected void parseIntentData() {
        if (getIntent().getStringExtra("type") != null) {
            bindType = getIntent().getStringExtra("type");
        } else {
            bindType = "connected";
        }
        oldPhone = getIntent().getStringExtra("data");


        switch (bindType) {
            case "bind":
                verifyScene = "mf_bind";
                break;
            case "rebind":
                verifyScene = "mf_unbind";
                break;
            case "bind_mobile_login":
                verifyScene = "login_bind";
                break;
            case "rebind_mobile_login":
                verifyScene = "login_unbind";
                break;
            default:
                verifyScene = "record";
                break;
        }
    }

    @Override
    public void initMembers() {
        mobileInput = findViewById(R.id.et_mobile_phone);
        verifyCodeInput = findViewById(R.id.et_verify_code);
        getCodeButton = findViewById(R.id.btn_get_code);
        submitButton = findViewById(R.id.btn_submit);
        backButton = findViewById(R.id.rlBack);
        deleteNameView = findViewById(R.id.iv_delete_name);
        phoneStatusView = findViewById(R.id.tvPhoneStatus);
        titleView = findViewById(R.id.tv_bind_or_rebind_phone);
        rebindTipsView = findViewById(R.id.tv_rebind_phone_tips);
        initTitle();

        if (showStatus) {
            phoneStatusView.setVisibility(View.VISIBLE);
        } else {
            phoneStatusView.setVisibility(View.GONE);
        }

        // Only the two rebind types show the tips line with oldPhone inserted into the text; every
        // other type, the default included, gets the bind title and button text.
        if (TextUtils.equals(bindType, "rebind_mobile_login")) {
            titleView.setText("登录手机号验证");
            submitButton.setText(ResUtils.getString(R.string.setting_rebind));
            rebindTipsView.setText(ResUtils.formatString(R.string.rebind_phone_tips1, oldPhone));
            rebindTipsView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(bindType, "rebind")) {
            titleView.setText(R.string.old_phone);
            submitButton.setText(ResUtils.getString(R.string.setting_rebind));
            rebindTipsView.setText(ResUtils.formatString(R.string.rebind_phone_tips, oldPhone));
            rebindTipsView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.bind_phone_comma);
            submitButton.setText(ResUtils.getString(R.string.bind));
            rebindTipsView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // loginRepository is used only by submitRecordMobile; the get-code path fetches the
        // singleton itself.
        loginRepository = LoginRepository.getInstance();
    }

    @Override
    protected void setEventsListeners() {
        getCodeButton.setOnClickListener(new GetCodeClickListener());
        submitButton.setOnClickListener(new SubmitClickListener());
        backButton.setOnClickListener(this::onBackClicked);
        submitButton.bindInputs(mobileInput, verifyCodeInput);
        mobileInput.bindDeleteView(deleteNameView);
    }


    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * super.onDestroy already closes the base class's progressDialog; this separately closes
     * bindProgressDialog, which the base class does not track.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoadingDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(mobileInput);
        KeyboardUtil.hideKeyboard(verifyCodeInput);
    }

    /**
     * Builds and stores a dialog only when none is kept, and does not call show here itself.
     */
    private void showLoadingDialog() {
        if (bindProgressDialog == null) {
            bindProgressDialog = DialogUtils.createProgressDialog(this);
        }
    }

    /**
     * The field is cleared only after a showing dialog is dismissed, so the next showLoadingDialog
     * builds a fresh one.
     */
    private void hideLoadingDialog() {
        if (bindProgressDialog != null && bindProgressDialog.isShowing()) {
            bindProgressDialog.dismiss();
            bindProgressDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void startCountDown() {
        getCodeButton.start();
    }


    @Override
    public void onClick(View v) {

    }

    private class GetCodeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // All whitespace is stripped first, so "123 4567 8901" becomes an 11-character number
            // and passes the length check; only a minimum of 11 is enforced, and longer input is
            // sent as is.
            String mobile = mobileInput.getText().toString().replaceAll("\\s+", "");
            if (TextUtils.isEmpty(mobile)) {
                ResUtils.showToast(R.string.please_input_phone_number);
                mobileInput.requestFocus();
                return;
            }

            if (mobile.length() < 11) {
                ResUtils.showToast(R.string.invalid_mobile);
                mobileInput.requestFocus();
                return;
            }

            // The dialog is hidden on both success and error, and the countdown on the button
            // starts only after the server accepts the request, so a failed send does not start
            // it.
            showLoadingDialog();
            // AutoDispose ties the subscription to ON_DESTROY, so a response arriving after the
            // screen is destroyed does not reach these callbacks.
            LoginRepository.getInstance().getBindPhoneVerifyCode(mobile, verifyScene)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PhoneBindActivity.this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onNext(Object o) {
                            onCodeSent((BaseResponse) o);
                        }

                        public void onCodeSent(BaseResponse response) {
                            hideLoadingDialog();
                            startCountDown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // BaseObserver's shared error handling runs before the dialog is
                            // closed.
                            super.onError(e);
                            hideLoadingDialog();
                        }
                    });
        }
    }

    private class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Checks run in order: empty phone, empty code, phone shorter than 11 characters, code
            // shorter than 4; the first failure shows its toast and stops. Unlike the get-code
            // path, the code keeps its whitespace and focus is not moved.
            String mobile = mobileInput.getText().toString().replaceAll("\\s+", "");
            String code = verifyCodeInput.getText().toString();

            if (TextUtils.isEmpty(mobile)) {
                ResUtils.showToast(R.string.please_input_phone_number);
                return;
            }

            if (TextUtils.isEmpty(code)) {
                ResUtils.showToast(R.string.please_input_verify_code);
                return;
            }

            if (mobile.length() < 11) {
                ResUtils.showToast(R.string.invalid_mobile);
                return;
            }

            if (code.length() < 4) {
                ResUtils.showToast(R.string.invalid_verify_code);
                return;
            }

            showLoadingDialog();
            // Only the two login-phone types send the phone number; every other type, including
            // bind, rebind and connected, goes to submitRecordMobile, which sends the code and
            // bindType only.
            if ("bind_mobile_login".equals(bindType)) {
                submitBindMobile(mobile, code);
            } else if ("rebind_mobile_login".equals(bindType)) {
                submitRebindMobile(mobile, code);
            } else {
                submitRecordMobile(code);
            }
        }

        private void submitBindMobile(String mobile, String code) {
            UserRepository.getInstance().bindLoginMobile(mobile, code)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PhoneBindActivity.this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onNext(Object o) {
                            onBindSuccess((BindMobileResult) o);
                        }

                        public void onBindSuccess(BindMobileResult response) {
                            hideLoadingDialog();
                            // The loginMobile returned by the server is stored rather than the
                            // typed text, and the bound flag is set before the result is handed
                            // back.
                            UserInfoConfig.getInstance().updateLoginMobile(response.loginMobile);
                            UserInfoConfig.getInstance().updateBindLoginMobile(true);
                            ResUtils.showToast(R.string.bind_phone_success);
                            PhoneBindActivity.this.setResult(RESULT_OK);
                            PhoneBindActivity.this.finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoadingDialog();
                        }
                    });
        }

        private void submitRebindMobile(String mobile, String code) {
            UserRepository.getInstance().rebindLoginMobile(mobile, code)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PhoneBindActivity.this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onNext(Object o) {
                            onRebindSuccess((BaseResponse) o);
                        }

                        public void onRebindSuccess(BaseResponse response) {
                            hideLoadingDialog();
                            // A successful login-phone rebind clears the stored login mobile and
                            // sets the bound flag to false; the typed number is not stored.
                            UserInfoConfig.getInstance().updateLoginMobile("");
                            UserInfoConfig.getInstance().updateBindLoginMobile(false);
                            ResUtils.showToast(R.string.rebind_phone_success);
                            PhoneBindActivity.this.setResult(RESULT_OK);
                            PhoneBindActivity.this.finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoadingDialog();
                        }
                    });
        }

        private void submitRecordMobile(String code) {
            loginRepository.bindOrRebindMobile(code, bindType)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PhoneBindActivity.this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onNext(Object o) {
                            onRecordSuccess((BindMobileResult) o);
                        }

                        public void onRecordSuccess(BindMobileResult response) {
                            hideLoadingDialog();
                            // The mobile and record flag are updated for every type; bindedMobile
                            // then depends on bindType: "bind" stores the returned number,
                            // "rebind" clears it and opens a new screen with type "bind" so the
                            // new number can be entered, and other types leave it unchanged.
                            UserInfoConfig.getInstance().updateMobile(response.mobile);
                            UserInfoConfig.getInstance().updateRecordMobile(true);
                            if (TextUtils.equals(bindType, "bind")) {
                                UserInfoConfig.getInstance().bindedMobile = response.mobile;
                                ResUtils.showToast(R.string.bind_phone_success);
                            } else if (TextUtils.equals(bindType, "rebind")) {
                                UserInfoConfig.getInstance().bindedMobile = "";
                                // The new bind screen is started before this one finishes, so the
                                // user lands on the bind step next.
                                PhoneBindActivity.this.startActivityForResult(new Intent(mActivity, PhoneBindActivity.class).putExtra("type", "bind"), 100);
                                ResUtils.showToast(R.string.rebind_phone_success);
                            } else {
                                ResUtils.showToast(R.string.bind_phone_success);
                            }
                            // RESULT_OK is set for every type, including rebind, which has already
                            // opened the follow-up bind screen.
                            PhoneBindActivity.this.setResult(RESULT_OK);
                            PhoneBindActivity.this.finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoadingDialog();
                        }
                    });
        }

    }

    public static class EmptyHolder {


    }

}
