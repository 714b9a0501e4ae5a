// Stand-in for JPush's NotificationMessage (no registry serves the JPush Android SDK).
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
