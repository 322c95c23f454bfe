/*
 * Collects a new password twice for an account whose reset code was already verified, checks both
 * entries on screen, and posts them with the code to the reset endpoint. The account and code
 * arrive as the "username" and "codeStr" extras read in onCreate. onCreate also wires two included
 * input rows, each with its own text field, eye toggle and error tip. PassTextWatcher keeps the
 * two tips and the confirm button in step as the user types, and EyeClickListener flips masking
 * per field through updateEyeState. A confirm click re-checks the inputs and calls submitReset,
 * which opens LoginActivity on success.
 */
package com.renronor.speedup.android.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.base.util.AppLog;
import app.base.util.DeviceInfo;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;

import java.util.HashMap;

public class LostPassResetActivity extends BaseActivity {
    public TextView titleName;
    public View in_pass;
    public View in_pass_again;
    public TextView bottomText;
    public EditText passEdit, passAgainEdit;
    public ImageView passToggle, passAgainToggle;
    public TextView passTip, passAgainTip;
    /**
     * Current reveal state of each field, toggled by EyeClickListener; both start false, and
     * onCreate applies the masked state to match.
     */
    public boolean passVisible, passAgainVisible;
    /**
     * Counts onTextChanged calls from both watchers together and is never reset, so the first two
     * edits across either field leave the tips untouched and keep the button disabled.
     */
    public int changeCount;
    public String authCode, account;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pass_reset;
    }

    /**
     * Handles back-arrow and confirm clicks routed here by the binding class. On confirm the first
     * failing check wins: an invalid first password shows only passTip even if the two entries
     * also differ, and the request is sent only when the first is valid and both strings are
     * equal.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bottom_text:
                String passStr = passEdit.getText().toString();
                String passAgainStr = passAgainEdit.getText().toString();
                AppLog.log("onViewClicked","passStr length== "+passStr.length()+";;passAgainStr length=="+passAgainStr.length());
                if(!isPasswordValid(passStr)){
                    passTip.setVisibility(View.VISIBLE);
                }else if(!passStr.equals(passAgainStr)){
                    passAgainTip.setVisibility(View.VISIBLE);
                }else{
                    submitReset(passStr);
                }
        }
    }

    /**
     * True only when the first field is non-empty and both fields hold the same text; two empty
     * fields count as unmatched, so passAgainTip shows for them.
     */
    public final boolean isInputMatched() {
        String pass1 = passEdit.getText().toString();
        String pass2 = passAgainEdit.getText().toString();
        return !TextUtils.isEmpty(pass1) && pass1.equals(pass2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleName, bottomText, in_pass and in_pass_again are assigned by
        // LostPassResetActivity_ViewBinding, so that binding has to be in place before these lines
        // run.
        titleName.setText(R.string.login_pass_set);
        bottomText.setText(R.string.sure);
        // Both included rows use the same child ids, so each lookup is scoped to its own row view
        // to reach the right EditText, toggle and tip.
        passEdit = in_pass.findViewById(R.id.edit_text);
        passToggle = in_pass.findViewById(R.id.edit_show);
        passToggle.setVisibility(View.VISIBLE);
        // The number tells the shared listener class which field and flag to toggle: 1 for the
        // first row, 2 for the confirm row.
        passToggle.setOnClickListener(new EyeClickListener(1));
        passTip = in_pass.findViewById(R.id.edit_tip);
        passAgainEdit = in_pass_again.findViewById(R.id.edit_text);
        passAgainToggle = in_pass_again.findViewById(R.id.edit_show);
        passAgainToggle.setVisibility(View.VISIBLE);
        passAgainToggle.setOnClickListener(new EyeClickListener(2));
        passAgainTip = in_pass_again.findViewById(R.id.edit_tip);

        // Caps each field at 30 characters; longer pasted text is cut at 30 by the filter.
        passEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        passAgainEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        passEdit.addTextChangedListener(new PassTextWatcher(passTip, 1));
        passAgainEdit.addTextChangedListener(new PassTextWatcher(passAgainTip, 2));
        passEdit.setHint(R.string.pass_hint);
        passAgainEdit.setHint(R.string.pass_hint_again);
        passTip.setText(R.string.pass_hint_error);
        passAgainTip.setText(R.string.pass_again_error);
        Intent intent = getIntent();
        authCode = intent.getStringExtra("codeStr");
        account = intent.getStringExtra("username");
        // Starts both fields masked, matching passVisible and passAgainVisible being false.
        updateEyeState(passToggle, passEdit, false);
        updateEyeState(passAgainToggle, passAgainEdit, false);
    }

    /**
     * Posts username, the encoded password and the verified authCode to /auth/codeauth, with a
     * loading indicator shown until either callback runs. On success it opens LoginActivity
     * without finishing this screen; on failure it shows the server message and leaves the inputs
     * for another try.
     */
    public final void submitReset(String passStr) {
        ParamsInfo paramsInfo = new ParamsInfo();
        paramsInfo.setUrl("/auth/codeauth");
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", account);
        // DeviceInfo.encode is applied only to the password; username and authCode go as received
        // from the intent.
        map.put("password", DeviceInfo.encode(passStr));
        map.put("authCode", authCode);
        paramsInfo.setaClass(FailResult.class);
        paramsInfo.setParam(map);
        showLoading();
        paramsInfo.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                Intent intent = new Intent(LostPassResetActivity.this, LoginActivity.class);
                startActivity(intent);
                showToastRes(R.string.login_pass_success);
            }

            @Override
            public void onFail(FailResult failResult) {
                dismissLoading();
                showToast(failResult.getMsg());
            }
        });
        ApiClient.request(paramsInfo);
    }

    /**
     * Watches one field; tipView is that field's own tip, and type picks the rule: 1 validates the
     * first password and rechecks the match, 2 checks only the match.
     */
    public class PassTextWatcher implements TextWatcher {

        public View tipView;
        public int type;

        public PassTextWatcher(View tipView, int type) {
            this.tipView = tipView;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            changeCount++;
            // tips are only updated after the first few text changes
            if (changeCount < 3) {
                return;
            }
            switch (type) {
                case 1:
                    tipView.setVisibility(isPasswordValid(charSequence.toString()) ? View.INVISIBLE : View.VISIBLE);
                    // Editing the first field can make or break the match, so the confirm tip is
                    // refreshed here too.
                    passAgainTip.setVisibility(isInputMatched() ? View.INVISIBLE : View.VISIBLE);
                    break;
                case 2:
                    tipView.setVisibility(isInputMatched() ? View.INVISIBLE : View.VISIBLE);
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Confirm is enabled only when both tips are INVISIBLE. Before the first tip update
            // the button follows whatever visibility the tips already have.
            if (View.INVISIBLE == passTip.getVisibility() && View.INVISIBLE == passAgainTip.getVisibility()) {
                setViewEnabled(bottomText, true);
            } else {
                setViewEnabled(bottomText, false);
            }
            // Overrides the result above, so the button stays disabled during the first two edits
            // regardless of tip state.
            if(changeCount < 3){
                setViewEnabled(bottomText, false);
            }
        }
    }

    /**
     * Toggles reveal for one field: type 1 drives passVisible with the first row, type 2
     * passAgainVisible with the confirm row.
     */
    public class EyeClickListener implements View.OnClickListener {

        public int type;

        public EyeClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case 1:
                    passVisible = !passVisible;
                    updateEyeState(passToggle, passEdit, passVisible);
                    break;
                case 2:
                    passAgainVisible = !passAgainVisible;
                    updateEyeState(passAgainToggle, passAgainEdit, passAgainVisible);
                    break;
            }
        }
    }

    /**
     * Swaps the eye icon and input type between masked and visible password text, then places the
     * cursor at the end of the current text. For example, with eight characters it sits after the
     * eighth.
     */
    public final void updateEyeState(ImageView imageView, EditText editText, Boolean visible) {
        int resId, inputType;
        if (!visible) {
            resId = R.mipmap.icon_login_dis;
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        } else {
            resId = R.mipmap.icon_login_open;
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        }
        imageView.setImageResource(resId);
        editText.setInputType(inputType);
        editText.setSelection(editText.getText().toString().length());
    }
}
