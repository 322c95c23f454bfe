/*
 * Builds a new list on every call, pairing a display name with a dialling code written without a
 * plus sign. The names are fixed Simplified Chinese text whatever language is saved. Several
 * entries share a code, so the position in the list, not the code, is what identifies an entry.
 */
package app.areacode;

import com.renronor.speedup.android.bean.AreaCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries offered for phone login. The login screen stores the chosen index
 * (PrefsStore "phoneCode"), so entries may only ever be added at the end.
 */
public class CountryCodes {

    public static List<AreaCodeResult> loadCountries() {
        List<AreaCodeResult> list = new ArrayList<>();
        list.add(new AreaCodeResult("中国", "86"));
        list.add(new AreaCodeResult("中国香港", "852"));
        list.add(new AreaCodeResult("中国澳门", "853"));
        list.add(new AreaCodeResult("中国台湾", "886"));
        // This entry and the next both use code 1, so a lookup by code alone cannot tell them
        // apart; the index in the list can.
        list.add(new AreaCodeResult("美国", "1"));
        list.add(new AreaCodeResult("加拿大", "1"));
        list.add(new AreaCodeResult("英国", "44"));
        list.add(new AreaCodeResult("日本", "81"));
        list.add(new AreaCodeResult("韩国", "82"));
        list.add(new AreaCodeResult("新加坡", "65"));
        list.add(new AreaCodeResult("马来西亚", "60"));
        list.add(new AreaCodeResult("泰国", "66"));
        list.add(new AreaCodeResult("越南", "84"));
        list.add(new AreaCodeResult("菲律宾", "63"));
        list.add(new AreaCodeResult("印度尼西亚", "62"));
        list.add(new AreaCodeResult("印度", "91"));
        list.add(new AreaCodeResult("澳大利亚", "61"));
        list.add(new AreaCodeResult("新西兰", "64"));
        list.add(new AreaCodeResult("德国", "49"));
        list.add(new AreaCodeResult("法国", "33"));
        list.add(new AreaCodeResult("俄罗斯", "7"));
        list.add(new AreaCodeResult("阿联酋", "971"));
        return list;
    }
}
