/*
 * Holds two promotion helpers. One reports an advert action to the stats endpoint and only logs
 * the outcome. The other opens this app's Play Store page and falls back to a toast when the store
 * app cannot be found.
 */
package app.promo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;

import app.base.http.ApiClient;
import app.base.util.AppLog;

import java.util.HashMap;

public class PromoUtils {
    /**
     * 统计广告动作
     */
    public static void reportAdvertAction(final Integer adId, String action) {
        ParamsInfo paramsInfo = new ParamsInfo();
        paramsInfo.setaClass(FailResult.class);
        // The action becomes the last path segment; for example, action "click" posts to
        // /stat/advert/click with the ad id as the only parameter.
        paramsInfo.setUrl("/stat/advert/" + action);
        HashMap<String, Object> param = new HashMap<>();
        param.put("adId",adId);
        paramsInfo.setParam(param);
        paramsInfo.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult msg) {
                AppLog.log("统计广告动作","onFail;"+msg.getMsg());
            }
            @Override
            public void onSuccess(Object result) {
                AppLog.log("统计广告动作","onSuccess;"+result.toString()+";adId="+adId);
            }
        });
        ApiClient.request(paramsInfo);
    }

    public static void openPlayStore(Activity activity){
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.renronor.speedup.android");
            intent.setData(uri);
            // Pinning the intent to the store package means no browser can take it. Without the
            // store, startActivity throws ActivityNotFoundException, which the catch turns into a
            // long toast.
            intent.setPackage("com.android.vending");
            activity.startActivity(intent);
        } catch(ActivityNotFoundException e){
            Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
