/*
 * Fixed integer resource ids; BaseFragment passes load_icon to setImageResource for its loading
 * dialog.
 */
package app.res2;

public final class ResourceIds {

    public static final int image_load_err = 2131492971;
    public static final int load_icon;
    public static final int update_icon = 2131492987;

    static {
        load_icon = 2131492976;
    }
}
