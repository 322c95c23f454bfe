/*
 * Holds named int constants for strings. It mixes compile-time constants, which readers copy into
 * their own bytecode, with blank finals that the static block assigns once and that initialize
 * this class when first read. Values begin with 0x7f0f; the abc_ entries run without gaps from
 * 0x7f0f0000 to 0x7f0f001a, and the last two jump to 0x7f0f00f7 and 0x7f0f0117.
 */
package app.res;

public final class StringRes {
    public static final int abc_action_bar_home_description = 0x7f0f0000;
    /**
     * Blank final: its value 0x7f0f0001 is assigned in the static block, so unlike the inline
     * entries around it, it cannot be a switch case label.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 0x7f0f0002;
    public static final int abc_action_mode_done = 0x7f0f0003;
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application;
    public static final int abc_capital_off = 0x7f0f0006;
    public static final int abc_capital_on = 0x7f0f0007;
    /**
     * All ten shortcut-label fields from here to abc_prepend_shortcut_label are blank, taking
     * 0x7f0f0008 to 0x7f0f0011 in the static block.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 0x7f0f0012;
    public static final int abc_searchview_description_clear = 0x7f0f0013;
    public static final int abc_searchview_description_query = 0x7f0f0014;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 0x7f0f0016;
    public static final int abc_searchview_description_voice = 0x7f0f0017;
    public static final int abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = 0x7f0f001a;
    public static final int search_menu_title = 0x7f0f00f7;
    public static final int status_bar_notification_info_overflow = 0x7f0f0117;

    static {
        // Runs once at class initialization and holds only assignments, so their order among
        // themselves does not change any value.
        abc_action_bar_up_description = 0x7f0f0001;
        abc_activity_chooser_view_see_all = 0x7f0f0004;
        abc_activitychooserview_choose_application = 0x7f0f0005;
        abc_menu_alt_shortcut_label = 0x7f0f0008;
        abc_menu_ctrl_shortcut_label = 0x7f0f0009;
        abc_menu_delete_shortcut_label = 0x7f0f000a;
        abc_menu_enter_shortcut_label = 0x7f0f000b;
        abc_menu_function_shortcut_label = 0x7f0f000c;
        abc_menu_meta_shortcut_label = 0x7f0f000d;
        abc_menu_shift_shortcut_label = 0x7f0f000e;
        abc_menu_space_shortcut_label = 0x7f0f000f;
        abc_menu_sym_shortcut_label = 0x7f0f0010;
        abc_prepend_shortcut_label = 0x7f0f0011;
        abc_searchview_description_search = 0x7f0f0015;
        abc_shareactionprovider_share_with = 0x7f0f0018;
        abc_shareactionprovider_share_with_application = 0x7f0f0019;
    }
}
