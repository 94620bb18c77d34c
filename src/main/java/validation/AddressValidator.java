package validation;

import android.util.Patterns;

/**
 * Checks the server address typed in the Wifi connect dialog: an IPv4 address such as
 * 192.168.1.14.
 */
public final class AddressValidator {
    private AddressValidator() {
    }

    public static boolean isValid(String address) {
        return address != null && Patterns.IP_ADDRESS.matcher(address.trim()).matches();
    }
}
