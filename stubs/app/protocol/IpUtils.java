// Stand-in piece of the engine's multiplayer extension (renamed copy of AndEngine's IPUtils): an
// IPv4 address between its int form (as WifiInfo.getIpAddress gives it, low byte first), bytes
// and dotted text.
package app.protocol;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class IpUtils {
    private IpUtils() {
    }

    public static byte[] toBytes(int ip) {
        return new byte[]{(byte) ip, (byte) (ip >>> 8), (byte) (ip >>> 16), (byte) (ip >>> 24)};
    }

    public static String toIpString(byte[] ip) throws UnknownHostException {
        return InetAddress.getByAddress(ip).getHostAddress();
    }
}
