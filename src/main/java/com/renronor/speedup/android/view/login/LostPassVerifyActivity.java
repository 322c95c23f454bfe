/*
 * Verifies a reset code for a phone number or email address before a new password is chosen.
 * onCreate reads the account, writes a highlighted sent-to message and limits the field to four
 * digits. It then requests a code through sendCode, which also starts a 60-second resend
 * countdown. An account counts as email whenever it contains '@', which picks the hint, message
 * template and endpoint. Confirm sends the entered code to /auth/authCodeMatch and, on success,
 * passes the account and code on to LostPassResetActivity.
 */
package com.renronor.speedup.android.view.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.base.http.ApiClient;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;

import java.util.HashMap;

public class LostPassVerifyActivity extends BaseActivity {
    public TextView titleName;
    public TextView verifyAccount;
    public EditText editText;
    public TextView verifyResend;
    public TextView bottomText;
    /**
     * codeResend, login_code_to and login_code_t02 are filled from string resources by the binding
     * class; onCreate replaces login_code_to with login_code_t02 when the display name contains
     * '@'.
     */
    public String codeResend, account, login_code_to, login_code_t02;
    /**
     * Held so onStop can stop the countdown; null when none has been started or after onStop.
     */
    public CountDownTimer resendTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pass_verify;
    }

    /**
     * Routes clicks from the binding class. While the countdown runs, the resend label is set
     * unclickable. An empty code gets an email or phone hint toast depending on '@' in the
     * account, and any non-empty code is submitted.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.verify_resend:
                sendCode(account);
                break;
            case R.id.bottom_text:
                String code = editText.getText().toString();
                if(TextUtils.isEmpty(code)){
                    if(account.contains("@")){
                        showToastRes(R.string.login_code_email);
                    }else{
                        showToastRes(R.string.login_code_hint);
                    }
                }else{
                    submitCode(code);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        account = intent.getStringExtra("username");
        // The display name comes from a separate "userName" extra, while account uses "username";
        // the message and highlighting use the display name, and requests use account.
        String userName = intent.getStringExtra("userName");
        if(userName.contains("@")){
            editText.setHint(R.string.login_code_email);
            login_code_to = login_code_t02;
        }
        String toStr = String.format(login_code_to, userName);
        SpannableStringBuilder sb = new SpannableStringBuilder(toStr);
        // offset of the account within the formatted message
        int accountStart = 9;
        // The start offset depends on the template's first letter and on whether the name is an
        // email. For example, a phone name with a template not starting with S or T keeps 9, so an
        // 11-character name is coloured from 9 to 20.
        if(toStr.startsWith("S")||toStr.startsWith("T")){
            accountStart = 26;
        }
        if(userName.contains("@")){
            accountStart = 7;
            if(toStr.startsWith("S")||toStr.startsWith("T")){
                accountStart = 45;
            }
        }
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_blue_light));
        // setSpan throws if accountStart plus the name length runs past the end of toStr, so the offsets
        // must fit the template in use.
        sb.setSpan(span, accountStart, accountStart+userName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        verifyAccount.setText(sb);
        titleName.setText(R.string.login_pass_verify);
        // Digits only and at most four of them, so with the watcher's length check the button
        // enables exactly at four digits.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editText.addTextChangedListener(new CodeTextWatcher());
        // A code is requested as soon as the screen opens, which also starts the countdown.
        sendCode(account);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (resendTimer != null) {
            resendTimer.onFinish();
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    /**
     * Runs 60 seconds with one-second ticks, each showing whole seconds left (59500 ms shows 59s).
     * Each call creates a new timer and overwrites resendTimer.
     */
    public final void startResendCountdown() {
        resendTimer = new CountDownTimer(1000L * 60, 1000L) {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long l) {
                verifyResend.setClickable(false);
                verifyResend.setTextColor(ContextCompat.getColor(LostPassVerifyActivity.this, R.color.color_text_grey));
                verifyResend.setText(String.format("%ds", l / 1000));
            }

            @Override
            public void onFinish() {
                verifyResend.setClickable(true);
                verifyResend.setTextColor(ContextCompat.getColor(LostPassVerifyActivity.this, R.color.color_next_light));
                verifyResend.setText(codeResend);
            }
        };
        resendTimer.start();
    }

    /**
     * The countdown starts before the request, so it runs even when sending fails; the endpoint
     * and parameter name follow the '@' test on account.
     */
    public final void sendCode(String account) {
        startResendCountdown();
        ParamsInfo paramsInfo = new ParamsInfo();
        HashMap<String, Object> map = new HashMap<>();
        if(account.contains("@")){
            paramsInfo.setUrl("/auth/emailcode");
            map.put("email", account);
        }else{
            paramsInfo.setUrl("/auth/smscode");
            map.put("phone", account);
        }
        paramsInfo.setParam(map);
        paramsInfo.setaClass(FailResult.class);
        paramsInfo.setListener(new ParamsInfo.OnListener() {

            @Override
            public void onSuccess(Object o) {
                showToastRes(R.string.login_code_success);
            }

            @Override
            public void onFail(FailResult resultInfo) {
                showToast(resultInfo.getMsg());
            }
        });
        ApiClient.request(paramsInfo);
    }

    /**
     * The success callback forwards code as codeStr and account as username, the extras
     * LostPassResetActivity reads. This screen is not finished on success.
     */
    public final void submitCode(String code) {
        ParamsInfo paramsInfo = new ParamsInfo();
        paramsInfo.setUrl("/auth/authCodeMatch");
        paramsInfo.setaClass(FailResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", account);
        map.put("authCode", code);
        paramsInfo.setParam(map);
        showLoading();
        paramsInfo.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                Intent intent = new Intent(LostPassVerifyActivity.this, LostPassResetActivity.class);
                intent.putExtra("username", account);
                intent.putExtra("codeStr", code);
                startActivity(intent);
            }

            @Override
            public void onFail(FailResult resultInfo) {
                dismissLoading();
                showToast(resultInfo.getMsg());
            }
        });
        ApiClient.request(paramsInfo);
    }

    /**
     * Enables confirm once the field holds more than three characters; with the four-character
     * filter that means exactly four.
     */
    public class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            setViewEnabled(bottomText, editable.length() > 3);
        }
    }
}
