/*
 * An immutable pair of resource ids, one for an icon and one for a string, set once by the
 * constructor.
 */
package com.renronor.speedup.android.bean;

/**
 * A row of the menu list: an icon and a text resource.
 */
public class MenuResult {

    private int rId;
    private int rStr;

    public MenuResult(int iconRes, int stringRes) {
        this.rId = iconRes;
        this.rStr = stringRes;
    }

    public int getrId() {
        return rId;
    }

    public int getrStr() {
        return rStr;
    }
}
