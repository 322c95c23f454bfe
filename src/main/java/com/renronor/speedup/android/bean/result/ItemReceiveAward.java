/*
 * Wraps the invitee list; getData returns the stored list itself, not a copy.
 */
package com.renronor.speedup.android.bean.result;

import com.renronor.speedup.android.bean.ReceiveAwardItem;

import java.util.List;

/**
 * Answer of /invite/list: the invitees.
 */
public class ItemReceiveAward {

    private List<ReceiveAwardItem> data;

    public List<ReceiveAwardItem> getData() {
        return data;
    }
}
