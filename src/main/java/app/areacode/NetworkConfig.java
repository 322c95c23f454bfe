package app.areacode;

/**
 * Values shared by the requests.
 */
public class NetworkConfig {

    // The install channel (UMENG_CHANNEL meta-data, "" for google), set by StartActivity.
    public static String channelNo = "";

    // The code the server answers when the token is missing, unknown or expired.
    public static final String LOGIN_EXPIRED_CODE = "10001";
}
