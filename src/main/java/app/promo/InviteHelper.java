/*
 * Sends a comment-invite request through ApiClient. When the response code is zero, it marks the
 * first free-time offer as used for this account and broadcasts TAKE_FREE_TIME_SUCCESS from the
 * given activity.
 */
package app.promo;

import android.app.Activity;
import android.content.Intent;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.bean.result.StringResult;

import app.base.http.ApiClient;

public class InviteHelper {
    /**
     * 请求评论邀请，成功后标记并广播
     * */
    public static void submitInviteComment(Activity activity){
        ParamsInfo paramsInfo=new ParamsInfo();
        paramsInfo.setUrl("/invite/comment");
        paramsInfo.setaClass(StringResult.class);
        paramsInfo.setListener(new ParamsInfo.OnListener() {
            // A failed request is dropped, so neither the flag nor the broadcast happens.
            @Override
            public void onFail(FailResult msg) {
            }

            @Override
            public void onSuccess(Object result) {
                if(((StringResult) result).getCode().intValue() == 0){
                    GooglePlayFreeTime.markPlayFreeUsed();
                    // The flag is stored before the broadcast, so receivers that read getPlayKey
                    // already see "1".
                    Intent intent = new Intent("TAKE_FREE_TIME_SUCCESS");
                    activity.sendBroadcast(intent);
                }
            }
        });
        ApiClient.request(paramsInfo);
    }
}
