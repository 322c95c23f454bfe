/*
 * Stand-in for the JPush Android SDK's ASUS channel receiver (not served by any registry here). With no
 * push cloud behind it, it is a plain BroadcastReceiver that ignores what it gets.
 */
package cn.jpush.android.asus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AsusPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
