/*
 * Holds named int constants for layouts in the same two forms. Fields valued at their declaration
 * are compile-time constants copied into readers. Blank fields are assigned once in the static
 * block, read through the field, and initialize this class on first read. Values begin with 0x7f0b
 * and rise in declaration order, with the abc_ entries packed from 0x7f0b0000 to 0x7f0b001b and
 * wider gaps after.
 */
package app.res;

/**
 * Layout resource indices
 */
public final class LayoutRes {
    /**
     * Blank final set to 0x7f0b0000 in the static block; the compiler rejects the class if that
     * assignment is removed or repeated.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 0x7f0b0004;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
    public static final int abc_alert_dialog_material = 0x7f0b0009;
    public static final int abc_alert_dialog_title_material = 0x7f0b000a;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 0x7f0b0014;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 0x7f0b001a;
    public static final int abc_tooltip;
    /**
     * custom_dialog jumps to 0x7f0b0039 after abc_tooltip's 0x7f0b001b; the numbers in between
     * have no field here.
     */
    public static final int custom_dialog = 0x7f0b0039;
    public static final int notification_action = 0x7f0b0086;
    public static final int notification_action_tombstone = 0x7f0b0087;
    public static final int notification_template_custom_big = 0x7f0b008e;
    public static final int notification_template_icon_group = 0x7f0b008f;
    public static final int notification_template_part_chronometer = 0x7f0b0093;
    public static final int notification_template_part_time = 0x7f0b0094;
    public static final int select_dialog_item_material = 0x7f0b00a7;
    public static final int select_dialog_multichoice_material = 0x7f0b00a8;
    public static final int select_dialog_singlechoice_material = 0x7f0b00a9;
    /**
     * The only blank field outside the abc_ group; its value 0x7f0b00ac, above every inline layout
     * number, is set at the end of the static block.
     */
    public static final int support_simple_spinner_dropdown_item;

    static {
        // Runs once at class initialization and holds only plain assignments, so their order does
        // not alter any value. Each number fits between its declared neighbours: for example
        // 0x7f0b0000 sits just below the inline abc_action_bar_up_container at 0x7f0b0001.
        abc_action_bar_title_item = 0x7f0b0000;
        abc_action_menu_item_layout = 0x7f0b0002;
        abc_action_menu_layout = 0x7f0b0003;
        abc_action_mode_close_item_material = 0x7f0b0005;
        abc_activity_chooser_view = 0x7f0b0006;
        abc_activity_chooser_view_list_item = 0x7f0b0007;
        abc_cascading_menu_item_layout = 0x7f0b000b;
        abc_dialog_title_material = 0x7f0b000c;
        abc_expanded_menu_layout = 0x7f0b000d;
        abc_list_menu_item_checkbox = 0x7f0b000e;
        abc_list_menu_item_icon = 0x7f0b000f;
        abc_list_menu_item_layout = 0x7f0b0010;
        abc_list_menu_item_radio = 0x7f0b0011;
        abc_popup_menu_header_item_layout = 0x7f0b0012;
        abc_popup_menu_item_layout = 0x7f0b0013;
        abc_screen_simple = 0x7f0b0015;
        abc_screen_simple_overlay_action_mode = 0x7f0b0016;
        abc_screen_toolbar = 0x7f0b0017;
        abc_search_dropdown_item_icons_2line = 0x7f0b0018;
        abc_search_view = 0x7f0b0019;
        abc_tooltip = 0x7f0b001b;
        support_simple_spinner_dropdown_item = 0x7f0b00ac;
    }
}
