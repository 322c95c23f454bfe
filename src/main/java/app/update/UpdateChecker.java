/*
 * Sends a GET with no params and asks for the raw reply text, then parses the JSON itself with
 * org.json. When the code is "0" and data.versionName beats the installed version by isNewer, an
 * AlertDialog with the caller's texts is shown. Its positive button opens data.downloadUrl through
 * ACTION_VIEW. ApiClient delivers on the main thread, so the dialog is built there.
 */
package app.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.base.http.ApiClient;
import app.base.util.DeviceInfo;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;

import org.json.JSONObject;

/**
 * Asks the server for the newest version (GET /app/version) and offers the download when it is
 * newer than the installed one. Any failure is silent.
 */
public class UpdateChecker {

    public static void checkUpdate(final Activity activity, final String title, final String content,
                                   final String updateNow, final String cancel) {
        // String.class makes ApiClient skip its own code check, which is why the code is checked
        // again below.
        ParamsInfo paramsInfo = new ParamsInfo("/app/version", null, String.class, new ParamsInfo.OnListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject((String) result);
                    if (!"0".equals(json.optString("code"))) {
                        return;
                    }
                    // A missing data object throws JSONException, which is caught below and only
                    // printed.
                    JSONObject data = json.getJSONObject("data");
                    final String downloadUrl = data.optString("downloadUrl");
                    // optString gives "" when versionName is missing, and isNewer reads that as
                    // version 0, so no dialog appears.
                    if (!isNewer(data.optString("versionName"), DeviceInfo.getVersionName(activity))) {
                        return;
                    }
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(content)
                            .setPositiveButton(updateNow, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                                }
                            })
                            .setNegativeButton(cancel, null)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(FailResult failResult) {
            }
        });
        ApiClient.get(paramsInfo);
    }

    // Compares dotted versions part by part as numbers ("1.10.0" > "1.9.2").
    static boolean isNewer(String server, String local) {
        String[] a = server.split("\\.");
        String[] b = local.split("\\.");
        // Missing parts count as 0 and non-numeric parts parse as 0. So "2.0" equals "2.0.0" and
        // gives false, and "1.2b" reads as "1.0".
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
