// Stand-in for Play Core's UpdateAvailability constants.
package com.google.android.play.core.install.model;

public final class UpdateAvailability {
    private UpdateAvailability() {}
    public static final int UNKNOWN = 0, UPDATE_NOT_AVAILABLE = 1, UPDATE_AVAILABLE = 2, DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3;
}
