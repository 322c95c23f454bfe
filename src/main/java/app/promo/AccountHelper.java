/*
 * Returns the stored identifier of the signed-in account: the username preference after a phone
 * login, otherwise the email preference, including when no login type is stored.
 */
package app.promo;

import app.base.util.PrefsStore;

public class AccountHelper {
    public static String getAccountId(){
        String loginType = PrefsStore.get("loginType");
        String accountId = null;

        if("phone".equals(loginType)){
            accountId = PrefsStore.get("username");
        }
        else{
            accountId = PrefsStore.get("email");
        }

        return accountId;
    }
}
