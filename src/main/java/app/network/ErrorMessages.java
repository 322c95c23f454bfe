/*
 * Holds one mutable message that ApiClient reads when it builds a failure, so the text follows the
 * last applyErrorMessages call.
 */
package app.network;

import app.base.util.PrefsStore;

/**
 * The text ApiClient puts in the FailResult of a network failure (code "103").
 */
public class ErrorMessages {

    public static String networkError = "网络连接失败，请检查网络";

    // Picks the text for the saved language, by the same rule as BaseActivity.setLanguage.
    public static void applyErrorMessages() {
        String language = PrefsStore.get("language");
        // Any value starting with "1" picks the first text, exactly "2" picks English, and
        // anything else, including an unset "", picks the default.
        if (language.startsWith("1")) {
            networkError = "網絡連接失敗，請檢查網絡";
        } else if ("2".equals(language)) {
            networkError = "Network error, please check your connection";
        } else {
            networkError = "网络连接失败，请检查网络";
        }
    }
}
