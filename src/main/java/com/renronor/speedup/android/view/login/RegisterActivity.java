/*
 * Runs the email sign-up screen. onCreate pulls the edit text, tip, icon and show-password toggle
 * out of four container layouts, sets limits and hints, and attaches a ValidationWatcher to each
 * of the three required fields. Each keystroke shows or hides a field's tip, and then
 * updateSubmitButton enables the submit view only when the rule box is checked, the fields are
 * filled and every tip is invisible. Clicks on the bound views reach onViewClicked, which
 * re-checks everything in order and calls register. register posts the form, saves the returned
 * session data and moves on to RegisterSuccessActivity.
 */
package com.renronor.speedup.android.view.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.RegisterResult;

import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.base.util.AppLog;
import app.base.util.DeviceInfo;
import app.base.util.PrefsStore;
import app.areacode.NetworkConfig;
import app.ui.terms.TermsDialog;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {
    /**
     * Each of these four container layouts holds the same child ids (edit_text, edit_tip, iv_left,
     * edit_show), which onCreate looks up inside each one. RegisterActivity_ViewBinding sets these
     * and the other bound views.
     */
    public LinearLayout inEmail;
    public LinearLayout inPass;
    public LinearLayout inPassAgain;
    public LinearLayout inReferralCode;
    public RadioButton ruleRadio;
    public TextView bottomText;
    public TextView terms_private;
    public TextView tvLogin;


    public EditText emailInput;
    public EditText passInput;
    public EditText passAgainInput;
    public EditText referralInput;
    public ImageView emailIcon;
    public ImageView passIcon;
    public ImageView passAgainIcon;
    public ImageView referralIcon;
    public TextView emailTip;
    public TextView passTip;
    public TextView passAgainTip;
    public TextView referralTip;
    public ImageView passToggle;
    public ImageView passAgainToggle;
    /**
     * Both passwords start masked, and PasswordToggleListener flips these flags. onCreate applies
     * them once so the first icon and input type agree with them.
     */
    public boolean passVisible = false;
    public boolean passAgainVisible = false;
    public String logTag = RegisterActivity.class.getSimpleName();
    /**
     * RegisterActivity_ViewBinding loads both strings from resources. net_no is shown when a
     * request fails with code "103".
     */
    public String register_rule_tip;
    public String net_no;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The container fields are read right below, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        emailInput = inEmail.findViewById(R.id.edit_text);
        emailTip = inEmail.findViewById(R.id.edit_tip);
        passInput = inPass.findViewById(R.id.edit_text);
        passTip = inPass.findViewById(R.id.edit_tip);
        passAgainInput = inPassAgain.findViewById(R.id.edit_text);
        passAgainTip = inPassAgain.findViewById(R.id.edit_tip);
        referralInput = inReferralCode.findViewById(R.id.edit_text);
        referralTip = inReferralCode.findViewById(R.id.edit_tip);

        emailIcon = inEmail.findViewById(R.id.iv_left);
        emailIcon.setVisibility(View.VISIBLE);
        emailIcon.setImageResource(R.mipmap.icon_register_user);

        passIcon = inPass.findViewById(R.id.iv_left);
        passIcon.setVisibility(View.VISIBLE);
        passIcon.setImageResource(R.mipmap.icon_register_password);

        passAgainIcon = inPassAgain.findViewById(R.id.iv_left);
        passAgainIcon.setVisibility(View.VISIBLE);
        passAgainIcon.setImageResource(R.mipmap.icon_register_password);

        referralIcon = inReferralCode.findViewById(R.id.iv_left);
        referralIcon.setVisibility(View.VISIBLE);
        referralIcon.setImageResource(R.mipmap.icon_register_recommend);

        // LengthFilter caps the email at 50 characters and each password field at 30. No filter is
        // set here on the referral field.
        emailInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        passInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        passAgainInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        bottomText.setText(R.string.register);
        passInput.setHint(R.string.pass_hint_register0);
        passAgainInput.setHint(R.string.pass_hint_register1);
        passTip.setText(R.string.pass_hint_error);
        passAgainTip.setText(R.string.pass_again_error);
        referralInput.setHint(R.string.hint_referral_code);
        referralTip.setText(R.string.hint_referral_code_error);

        // The referral field gets plain text input. It has no watcher, so it is only checked on
        // submit.
        referralInput.setInputType(InputType.TYPE_CLASS_TEXT);

        passToggle = inPass.findViewById(R.id.edit_show);
        passAgainToggle = inPassAgain.findViewById(R.id.edit_show);
        passToggle.setVisibility(View.VISIBLE);
        passAgainToggle.setVisibility(View.VISIBLE);

        // The int picks which field a listener flips: 1 for the password, 2 for the confirmation.
        passToggle.setOnClickListener(new PasswordToggleListener(1));
        passAgainToggle.setOnClickListener(new PasswordToggleListener(2));

        // Type 1 validates the email, 2 the password and 3 the confirmation. The referral field is
        // not watched.
        emailInput.addTextChangedListener(new ValidationWatcher(emailTip, 1));
        passInput.addTextChangedListener(new ValidationWatcher(passTip, 2));
        passAgainInput.addTextChangedListener(new ValidationWatcher(passAgainTip, 3));

        applyPasswordToggle(passToggle, passInput, passVisible);
        applyPasswordToggle(passAgainToggle, passAgainInput, passAgainVisible);
        terms_private.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        AppLog.log(logTag, "onCreate()");
    }
    /**
     * All three watchers share this counter, so the first two changes counted across any of the
     * fields skip validation. Nothing resets it.
     */
    public int textChangeCount;
    /**
     * Shows or hides one tip view as its field's text changes, then refreshes the submit state
     * after every change.
     */
    public class ValidationWatcher implements TextWatcher {
        public View targetView;
        public int validationType;

        public ValidationWatcher(View view, int type) {
            targetView = view;
            validationType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            textChangeCount++;
            // the first text changes are not validated
            if (textChangeCount < 3) return;

            switch (validationType) {
                case 1:
                    targetView.setVisibility(isEmail(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                    break;
                // Changing the first password can make or break the match, so the confirmation tip
                // is refreshed here too.
                case 2:
                    targetView.setVisibility(isPasswordValid(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                    passAgainTip.setVisibility(isPasswordMatch() ? View.INVISIBLE : View.VISIBLE);
                    break;
                case 3:
                    targetView.setVisibility(isPasswordMatch() ? View.INVISIBLE : View.VISIBLE);
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // This runs on every change, including the early skipped ones, because it reads only
            // the current text and tip visibility.
            updateSubmitButton();
        }
    }

    public class PasswordToggleListener implements View.OnClickListener {
        public int mode;

        public PasswordToggleListener(int type) {
            mode = type;
        }

        @Override
        public void onClick(View view) {
            switch (mode) {
                case 1:
                    passVisible = !passVisible;
                    applyPasswordToggle(passToggle, passInput, passVisible);
                    break;
                case 2:
                    passAgainVisible = !passAgainVisible;
                    applyPasswordToggle(passAgainToggle, passAgainInput, passAgainVisible);
                    break;
            }
        }
    }

    /**
     * An empty first password never counts as a match, so two empty fields leave the confirmation
     * tip visible.
     */
    public final boolean isPasswordMatch() {
        String firstInput = passInput.getText().toString();
        String secondInput = passAgainInput.getText().toString();
        return !TextUtils.isEmpty(firstInput) && firstInput.equals(secondInput);
    }

    /**
     * A masked field gets the closed-eye icon and the password variation, and a visible one gets
     * the open icon and the visible-password variation. Resetting the selection keeps the cursor
     * at the end of the text after the input type changes.
     */
    public final void applyPasswordToggle(ImageView toggleButton, EditText passwordField, Boolean isVisible) {
        int visibilityIcon;
        int inputType;

        if (!isVisible) {
            visibilityIcon = R.mipmap.icon_login_dis;
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        } else {
            visibilityIcon = R.mipmap.icon_login_open;
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        }

        toggleButton.setImageResource(visibilityIcon);
        passwordField.setInputType(inputType);
        passwordField.setSelection(passwordField.getText().toString().length());
    }

    /**
     * Enables the submit view only when every condition holds. A tip that is VISIBLE or GONE
     * disables it, and the referral field plays no part. Example: the rule is checked and all
     * fields are filled, but passAgainTip is visible after a mismatch, so the button stays
     * disabled.
     */
    public final void updateSubmitButton() {
        if (!(ruleRadio.isChecked() && !TextUtils.isEmpty(emailInput.getText().toString())
                && !TextUtils.isEmpty(passInput.getText().toString())
                && !TextUtils.isEmpty(passAgainInput.getText().toString())
                && emailTip.getVisibility() == View.INVISIBLE
                && View.INVISIBLE == passTip.getVisibility()
                && View.INVISIBLE == passAgainTip.getVisibility())){

            setViewEnabled(bottomText, false);
        }else{
            setViewEnabled(bottomText, true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLog.log(logTag, "onNewIntent()");

    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.log(logTag, "onStart()");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The whole container toggles the radio button. The submit state must be recomputed
            // because the check is one of its conditions.
            case R.id.rule_radio_container:
                ruleRadio.setChecked(!ruleRadio.isChecked());
                updateSubmitButton();
                break;
            case R.id.tv_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.bottom_text:
                // Tips are cleared first so that only the first failing check below ends up shown.
                emailTip.setVisibility(View.INVISIBLE);
                passTip.setVisibility(View.INVISIBLE);
                passAgainTip.setVisibility(View.INVISIBLE);
                referralTip.setVisibility(View.GONE);

                String emailStr = emailInput.getText().toString();
                String passStr = passInput.getText().toString();
                String passAgainStr = passAgainInput.getText().toString();
                String referralStr = referralInput.getText().toString();
                // Checks run in the order email, password, match, referral, and stop at the first
                // failure. The referral code is optional but, if given, needs at least six
                // characters: "abc12" (5) shows referralTip, while "abc123" goes on to register.
                if (isEmail(emailStr)) {
                    if (isPasswordValid(passStr)) {
                        if (passStr.equals(passAgainStr)) {
                            if (TextUtils.isEmpty(referralStr) || referralStr.length() >= 6) {
                                register(emailStr, passStr, referralStr);
                            } else {
                                referralTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            passAgainTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        passTip.setVisibility(View.VISIBLE);
                    }
                } else {
                    emailTip.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.terms_private:
                TermsDialog termsDialog = new TermsDialog(this, R.layout.dialog_terms, 600, 330);
                termsDialog.show();
                break;
        }
    }

    /**
     * Sends the form to /user/register with a loading indicator that stays up until either
     * callback runs. The password sent goes through DeviceInfo.encode, while the copy stored on
     * success is the string as typed.
     */
    public final void register(final String email, final String pass, String invite) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", email);
        params.put("password", DeviceInfo.encode(pass));
        params.put("inviteCode", invite);
        params.put("device", DeviceInfo.getDeviceId());
        params.put("channelNo", NetworkConfig.channelNo);

        showLoading();
        ApiClient.request(new ParamsInfo("/user/register", params, RegisterResult.class,
                new ParamsInfo.OnListener() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissLoading();
                        RegisterResult result = (RegisterResult) o;

                        // Only code 0 counts as success. It stores the token, device, email, login
                        // type and password, then replaces this screen with
                        // RegisterSuccessActivity. Any other code shows the server's message and
                        // leaves the form as it is.
                        if (result.getCode() == 0) {
                            RegisterResult.DataBean info = result.getData();

                            PrefsStore.put("token", info.getToken());
                            PrefsStore.put("device", info.getDevice());
                            PrefsStore.put("email", email);
                            PrefsStore.put("loginType", "email");
                            PrefsStore.put("emailPass", pass);

                            openActivity(RegisterSuccessActivity.class);
                            finish();
                        } else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        dismissLoading();
                        // Failure code "103" shows the net_no string. Any other failure shows the
                        // failure's own message.
                        if ("103".equals(failResult.getCode())) {
                            showToast(net_no);
                        } else {
                            showToast(failResult.getMsg());
                        }
                    }
                }));
    }
}
