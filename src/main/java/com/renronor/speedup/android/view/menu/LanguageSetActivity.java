/*
 * Lets the user pick one of three languages from a bottom popup. When a different choice is
 * confirmed, it stores the choice's index under "language", reinitialises ApiClient, disconnects
 * the VPN and restarts at MainNewActivity. The list order zh, hk, en fixes the mapping to the
 * stored values "0", "1" and "2" that onCreate reads. Row clicks reach onViewClicked through
 * LanguageSetActivity_ViewBinding, which also fills the language strings, and the popup's buttons
 * go through PopupClickListener. languageChanged survives recreation under the "changeLan" bundle
 * key.
 */
package com.renronor.speedup.android.view.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.base.util.AppLog;
import app.base.util.DeviceInfo;
import app.base.util.PrefsStore;
import app.base.view.PopupUtils;
import app.vpn.VpnConnectManager;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.adapter.RecyclerViewAdapter;
import com.renronor.speedup.android.view.home.MainNewActivity;

import java.util.ArrayList;

public class LanguageSetActivity extends BaseActivity {

    public TextView titleName;
    public TextView languageName;
    public TextView versionName;
    public ImageView languageIcon;

    /**
     * Set when a new language is confirmed and carried across recreation under "changeLan".
     */
    public boolean languageChanged;
    /**
     * Built lazily on the first click of the language row and then reused, so the list and its
     * highlighted row persist between openings.
     */
    public PopupWindow languagePopup;
    public String language_zh, language_hk, language_en;
    public String version_update_title, version_update_content, version_update_now, version_update_delay, net_no;
    /**
     * Label of the last tapped list item; it is written to languageName when the choice is
     * confirmed.
     */
    public String selectedLanguage;
    /**
     * Position in the zh, hk, en list, 0 to 2. It starts from the stored preference and follows
     * taps in the popup.
     */
    public int languageIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_language_set;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName.setText(R.string.hint_menu_language);
        // The app's version name is shown with a leading "V".
        versionName.setText(String.format("V%s", DeviceInfo.getVersionName(this)));
        String language = PrefsStore.get("language");
        // zh is the fallback, so an empty, unknown or "0" stored value keeps index 0 and the zh
        // label; for example, a stored "2" gives index 2 and the language_en label.
        languageName.setText(language_zh);
        if ("1".equals(language)) {
            languageIndex = 1;
            languageName.setText(language_hk);
        } else if ("2".equals(language)) {
            languageIndex = 2;
            languageName.setText(language_en);
        }
        // Only a recreated instance receives a saved bundle; a fresh start keeps languageChanged
        // false.
        if (savedInstanceState != null) {
            languageChanged = savedInstanceState.getBoolean("changeLan");
            AppLog.log("changeLan", "changeLan==" + languageChanged);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putBoolean("changeLan", languageChanged);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.set_language_layout:
                // the first click builds the popup (createPopup shows it); later clicks show it again
                if (null == languagePopup) {
                    // All three popup buttons share PopupClickListener, which dismisses the popup
                    // first and acts only on pop_sure.
                    languagePopup = PopupUtils.createPopup(this, view, R.layout.pop_set_language, false);
                    View popView = languagePopup.getContentView();
                    popView.findViewById(R.id.pop_space).setOnClickListener(new PopupClickListener());
                    popView.findViewById(R.id.pop_cancel).setOnClickListener(new PopupClickListener());
                    popView.findViewById(R.id.pop_sure).setOnClickListener(new PopupClickListener());

                    RecyclerView mRecyclerView = popView.findViewById(R.id.recyclerView);

                    ArrayList<String> mResultList = new ArrayList<>();
                    mResultList.add(language_zh);
                    mResultList.add(language_hk);
                    mResultList.add(language_en);

                    RecyclerViewAdapter<String> adapter = new RecyclerViewAdapter<>(this, mResultList, R.layout.item_pop_language);
                    // Pre-selects the row for the stored language, so the popup opens on the
                    // current choice.
                    adapter.setSelectedPosition(languageIndex);
                    mRecyclerView.setAdapter(adapter);
                    // A tap only moves the highlight and remembers the choice; nothing is saved
                    // until pop_sure.
                    adapter.setOnItemClickListener((subView, position) -> {
                        adapter.setSelectedPosition(position);
                        mRecyclerView.scrollToPosition(position);
                        adapter.notifyDataSetChanged();

                        selectedLanguage = mResultList.get(position);
                        languageIndex = position;
                    });

                } else {
                    // On later showings, the activity window is dimmed to 0.8 alpha before the
                    // popup is shown at the bottom.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.8f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                    languagePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.set_version_layout:
                break;
        }
    }

    public class PopupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Every popup button closes the popup first. pop_cancel and pop_space then do nothing
            // more, so an unconfirmed tap stays in languageIndex and remains highlighted the next
            // time the popup opens.
            languagePopup.dismiss();
            switch (view.getId()) {
                case R.id.pop_cancel:
                case R.id.pop_space:
                    break;
                case R.id.pop_sure:
                    String language = PrefsStore.get("language");
                    // For example, stored "1" with languageIndex 1 means no change, so the screen
                    // stays open. Nothing stored is "0", as in onCreate.
                    if (!String.valueOf(languageIndex).equals(language.isEmpty() ? "0" : language)) {
                        // selectedLanguage is set at this point, because languageIndex can only
                        // move off the stored value through an item tap, which sets both.
                        languageName.setText(selectedLanguage);
                        PrefsStore.put("language", "" + languageIndex);
                        // This runs after PrefsStore.put, so anything ApiClient.init reads from
                        // the preference already sees the new index.
                        ApiClient.init(LanguageSetActivity.this);
                        VpnConnectManager.getInstance(LanguageSetActivity.this).detachIfConnected();
                        VpnConnectManager.getInstance(LanguageSetActivity.this).sendDisconnectRequest();
                        languageChanged = true;
                        Intent intent = new Intent(LanguageSetActivity.this, MainNewActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                        // MainNewActivity in the task; the intent also carries "changeLan" set to
                        // true.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("changeLan", true);
                        startActivity(intent);
                        // RESULT_OK is what MenuActivity.onActivityResult checks for its language
                        // request code.
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    }

}
