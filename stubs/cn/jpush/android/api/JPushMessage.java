/*
 * Stand-in for the JPush Android SDK's JPushMessage (not served by any registry here): the result of a
 * tag or alias operation. With no push cloud nothing makes one, but the receiver callbacks take it.
 */
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private Set<String> tags;
    private String alias;

    public Set<String> getTags() {
        return tags;
    }

    public String getAlias() {
        return alias;
    }
}
