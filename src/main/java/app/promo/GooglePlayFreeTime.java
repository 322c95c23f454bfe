/*
 * Reads and sets per-account flags for two free-time offers, keyed by the account id plus a fixed
 * suffix. Marking stores "1". A null account id still forms a key, such as "null/google/play".
 */
package app.promo;

import app.base.util.PrefsStore;

public class GooglePlayFreeTime {
    public static String getPlayKey(){
        return PrefsStore.get(AccountHelper.getAccountId() + "/google/play");
    }

    public static String getPlay30Key(){
        return PrefsStore.get(AccountHelper.getAccountId() + "/google/play/30");
    }

    public static void markPlayFreeUsed(){
        PrefsStore.put(AccountHelper.getAccountId() + "/google/play", "1");
    }

    public static void markPlay30FreeUsed(){
        PrefsStore.put(AccountHelper.getAccountId() + "/google/play/30", "1");
    }
}
