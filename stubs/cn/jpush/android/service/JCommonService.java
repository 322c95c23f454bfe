/*
 * Stand-in for the JPush Android SDK's JCommonService (not served by any registry here). The SDK keeps
 * its link to the push cloud in this service; with no cloud to reach it is a plain Service that does
 * nothing and can't be bound.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
