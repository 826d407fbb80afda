/*
 * Converts Android notification data into values the companion protocol sends: attribute text
 * chosen by attribute id, and category bytes derived from Android category strings.
 */
package notification;

import android.app.Notification;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

public class NotificationUtils {

    // id: 0 包名, 1 标题, 2 副标题, 3 正文
    public static String getNotificationText(byte id, StatusBarNotification statusBarNotification) {
        switch (id) {
            case 0:
                return statusBarNotification.getPackageName();
            case 1:
                Object title = statusBarNotification.getNotification().extras.get(Notification.EXTRA_TITLE);
                return title == null ? null : title.toString();
            case 2:
                Object subText = statusBarNotification.getNotification().extras.get(Notification.EXTRA_SUB_TEXT);
                return subText == null ? null : subText.toString();
            case 3:
                Object text = statusBarNotification.getNotification().extras.get(Notification.EXTRA_TEXT);
                return text == null ? null : text.toString();
            default:
                return null;
        }
    }

    /**
     * Social and message both map to 4; alarm, event and reminder to 5; email to 6; null, empty,
     * promo and every other string map to 0.
     */
    public static byte parseCategory(String categoryStr) {
        if (TextUtils.isEmpty(categoryStr)) {
            return 0;
        }

        switch (categoryStr) {
            case Notification.CATEGORY_SOCIAL:
                return 4;
            case Notification.CATEGORY_EMAIL:
                return 6;
            case Notification.CATEGORY_ALARM:
            case Notification.CATEGORY_EVENT:
            case Notification.CATEGORY_REMINDER:
                return 5;
            case Notification.CATEGORY_PROMO:
                return 0;
            case Notification.CATEGORY_MESSAGE:
                return 4;
            case Notification.CATEGORY_PROGRESS:
            case Notification.CATEGORY_TRANSPORT:
            case Notification.CATEGORY_SYSTEM:
            case Notification.CATEGORY_SERVICE:
            case Notification.CATEGORY_RECOMMENDATION:
            case Notification.CATEGORY_STATUS:
            default:
                return 0;
        }
    }
}
