// Stand-in for RongCloud's PushNotificationMessage, not the real thing: no push ever arrives.
package io.rong.notification;

public class PushNotificationMessage {
}
