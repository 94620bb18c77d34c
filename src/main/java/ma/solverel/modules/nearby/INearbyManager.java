package ma.solverel.modules.nearby;

/**
 * What the Nearby module reports: advertising, discovery, the found endpoint, the connection's
 * steps and the payloads received.
 */
public interface INearbyManager {
    void onAdvertisingSuccess();

    void onAdvertisingFailure(Exception e);

    void onDiscoverySuccess();

    void onDiscoveryFailure(Exception e);

    void onEndpointSuccess(String endpointId);

    void onEndpointFailure(Exception e);

    void onEndpointLost(String endpointId);

    void onConnectionInitiated(String endpointId);

    void onConnectionOK(String endpointId);

    void onConnectionRejected(String endpointId);

    void onConnectionError(String endpointId);

    void onConnectionSuccess(String endpointId);

    void onDisconnected(String endpointId);

    void onPayloadReceived(String endpointId, byte[] bytes);
}
