package com.renronor.speedup.android.bean;

/**
 * Answer of /user/register: the same {code, msg, data{token, device}} as /auth/login.
 */
public class RegisterResult extends LoginResult {
}
