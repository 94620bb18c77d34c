package messages;

import com.nortaren.ronda.game.activity.R;

/**
 * String ids of the two-player screens' messages.
 */
public final class MessageIds {
    public static final int BLUETOOTH_UNAVAILABLE = R.string.multi_bluetooth_unavailable;

    private MessageIds() {
    }
}
