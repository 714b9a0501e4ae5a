// Stand-in for JPush's CustomMessage (no registry serves the JPush Android SDK).
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
