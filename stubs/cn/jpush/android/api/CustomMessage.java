/*
 * Stand-in for the JPush Android SDK's CustomMessage (not served by any registry here): a pushed custom
 * message. With no push cloud none arrives.
 */
package cn.jpush.android.api;

public class CustomMessage {

    public String messageId;
}
