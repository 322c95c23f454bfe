/*
 * Subclasses the JPush Asus message receiver with no overrides, so everything is inherited.
 */
package com.renronor.speedup.android.service;

import cn.jpush.android.asus.AsusPushMessageReceiver;

public class MyAsusPushMessageReceiver extends AsusPushMessageReceiver {

}
