/*
 * Holds one invitee's recommend id, user name and reward status; status is the only field with a
 * setter, so the client can change it locally after the answer is read.
 */
package com.renronor.speedup.android.bean;

/**
 * One invitee of /invite/list and the state of its reward.
 */
public class ReceiveAwardItem {

    private int recommendId;
    private String targetUserName;
    // 0 = reward not taken yet
    private int status;

    public int getRecommendId() {
        return recommendId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
