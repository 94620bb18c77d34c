package resources;

import app.ui.layout.ServiceStringIds;

/**
 * String ids used by the push-message service.
 */
public abstract class StringIds {
    /** Id of the notification channel the menu creates ("Ronda Notifs"). */
    public static final int defaultNotificationChannelId = ServiceStringIds.notificationChannelId;
}
