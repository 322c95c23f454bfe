/*
 * Extends JPush's JCommonService with no overrides, so the library's service runs unchanged.
 */
package com.renronor.speedup.android.service;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {

}
