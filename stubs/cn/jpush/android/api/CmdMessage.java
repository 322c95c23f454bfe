/*
 * Stand-in for the JPush Android SDK's CmdMessage (not served by any registry here): the result of an
 * SDK command. With no push cloud none arrives; the app reads nothing from it.
 */
package cn.jpush.android.api;

public class CmdMessage {
}
