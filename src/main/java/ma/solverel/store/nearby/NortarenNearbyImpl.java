/*
 * Pairs this device with one opponent over Google Nearby Connections and exchanges byte payloads
 * with it. init must run first: it creates the client, uses the package name as the service id and
 * stores the code name shown to peers. Advertising and discovery use the same point-to-point
 * strategy. A discovered endpoint is asked to connect at once, and every initiated connection is
 * accepted. A successful result records the endpoint id and stops both advertising and discovery.
 * Outcomes are passed to the INearbyManager, and broadcast sends to the recorded endpoint id.
 */
package ma.solverel.store.nearby;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.ConnectionsStatusCodes;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.Strategy;

import java.lang.ref.WeakReference;

import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.nearby.INearbyManager;
import ma.solverel.modules.utils.RondaJSON;

public class NortarenNearbyImpl {
    /**
     * Name sent to peers both when advertising and when requesting a connection; set only by init.
     */
    private String codeName;
    /**
     * Filled from ConnectionInfo in onConnectionInitiated; null until the first connection is
     * initiated, then holds the latest one.
     */
    private String opponentName;
    /**
     * Set only when a connection result succeeds; broadcast and the no-argument disconnect read
     * it, and nothing here clears it afterwards.
     */
    private String opponentEndpointId;
	/**
	 * Advertisers and discoverers find each other only when both use the same strategy, so both
	 * option builders below use this one.
	 */
	private static final Strategy STRATEGY = Strategy.P2P_POINT_TO_POINT;

	/**
	 * A weak reference does not keep the activity alive, so the activity can still be garbage
	 * collected after it finishes.
	 */
	private WeakReference<Activity> activityReference;

	/**
	 * The package name, so only devices running an app with the same package name advertise and
	 * discover on this service.
	 */
	private String SERVICE_ID;
	private ConnectionsClient connectionsClient;
	private INearbyManager iNearbyManager;

	/**
	 * Must be called before any other method, because until then connectionsClient is null and
	 * every call would throw a NullPointerException.
	 */
	public void init(Activity parentActivity, INearbyManager iNearbyManager, String codeName){
		this.activityReference = new WeakReference<>(parentActivity);
		this.connectionsClient = Nearby.getConnectionsClient(parentActivity);
		this.SERVICE_ID = parentActivity.getPackageName();
		this.codeName = codeName;
		this.iNearbyManager = iNearbyManager;
	}


	/**
	 * The call is asynchronous: the manager hears the outcome through the listeners, and incoming
	 * requests reach connectionLifecycleCallback.
	 */
	public void startAdvertising(){
		AdvertisingOptions advertisingOptions = new AdvertisingOptions.Builder().setStrategy(STRATEGY).build();
		connectionsClient.startAdvertising(codeName, SERVICE_ID, connectionLifecycleCallback, advertisingOptions)
				  .addOnSuccessListener(
							 (Void unused) -> {
								 NortarenConfig.log("BDAdvertise","startAdvertising.addOnSuccessListener");
								 iNearbyManager.onAdvertisingSuccess();
							 })
				  .addOnFailureListener(
							 (Exception e) -> {
								 NortarenConfig.log("BDAdvertise","startAdvertising.addOnFailureListener");
								 iNearbyManager.onAdvertisingFailure(e);
							 });
	}

	/**
	 * Endpoints that are found go to endpointDiscoveryCallback, which requests a connection
	 * without asking the manager first.
	 */
	public void startDiscovery(){
		DiscoveryOptions discoveryOptions = new DiscoveryOptions.Builder().setStrategy(STRATEGY).build();
		connectionsClient.startDiscovery(SERVICE_ID, endpointDiscoveryCallback, discoveryOptions)
				  .addOnSuccessListener(
							 (Void unused) -> {
								 NortarenConfig.log("BDAdvertise","startDiscovery.addOnSuccessListener");
								 iNearbyManager.onDiscoverySuccess();
							 })
				  .addOnFailureListener(
							 (Exception e) -> {
								 NortarenConfig.log("BDAdvertise","startDiscovery.addOnFailureListener e=" + e.getMessage());
								 iNearbyManager.onDiscoveryFailure(e);
							 });

	}

	/**
	 * Called when a remote endpoint is discovered. To connect to the device, we first need
	 * to call {@link ConnectionsClient#requestConnection(String, String, ConnectionLifecycleCallback)}, which
	 * causes the remote endpoint to receive a call to
	 * {@link ConnectionLifecycleCallback#onConnectionInitiated(String, ConnectionInfo)}.
	 */
	private final EndpointDiscoveryCallback endpointDiscoveryCallback =
			  new EndpointDiscoveryCallback() {
				  @Override
				  public void onEndpointFound(String endpointId, DiscoveredEndpointInfo info) {
					  // Success here only means the request was sent; whether the connection was
					  // made is reported later in onConnectionResult.
					  connectionsClient.requestConnection(codeName, endpointId, connectionLifecycleCallback)
								 .addOnSuccessListener((Void unused) -> {
									 NortarenConfig.log("BDAdvertise","requestConnection.addOnSuccessListener");
									 iNearbyManager.onEndpointSuccess(endpointId);})
								 .addOnFailureListener((Exception e) -> {
									 NortarenConfig.log("BDAdvertise","requestConnection.addOnFailureListener e="+ e.getMessage());
									 iNearbyManager.onEndpointFailure(e);
								 });
				  }

				  @Override
				  public void onEndpointLost(String endpointId) {
					  NortarenConfig.log("BDAdvertise","onEndpointLost");
					  iNearbyManager.onEndpointLost(endpointId);
				  }
			  };

	/**
	 * Handles the lifecycle of connections to other endpoints. Every initiated connection is
	 * accepted with {@link ConnectionsClient#acceptConnection(String, PayloadCallback)}; once a
	 * connection succeeds, discovery and advertising are stopped.
	 */
	private final ConnectionLifecycleCallback connectionLifecycleCallback =
			  new ConnectionLifecycleCallback() {
				  @Override
				  public void onConnectionInitiated(String endpointId, ConnectionInfo connectionInfo) {
					  // Both sides run this callback and accept at once, and the connection
					  // completes only after both have accepted. opponentName is set before the
					  // manager is notified, so the manager can already read getOpponentName.
					  connectionsClient.acceptConnection(endpointId, payloadCallback);
					  opponentName = connectionInfo.getEndpointName();
					  iNearbyManager.onConnectionInitiated(endpointId);
					  NortarenConfig.log("BDAdvertise","onConnectionInitiated opponentName=" + opponentName);
				  }

				  @Override
				  public void onConnectionResult(String endpointId, ConnectionResolution result) {
					  NortarenConfig.log("BDAdvertise","onConnectionResult: result=" + result.getStatus().getStatusCode());
					  // Maps three status codes to specific manager callbacks; any other code does
					  // nothing here. For STATUS_OK the isSuccess check below also fires, so one
					  // success gives onConnectionOK followed by onConnectionSuccess.
					  switch (result.getStatus().getStatusCode()) {
						  case ConnectionsStatusCodes.STATUS_OK:
							  iNearbyManager.onConnectionOK(endpointId);
							  break;
						  case ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED:
							  iNearbyManager.onConnectionRejected(endpointId);
							  break;
						  case ConnectionsStatusCodes.STATUS_ERROR:
							  iNearbyManager.onConnectionError(endpointId);
							  break;
						  default:
							  // unknown status code
					  }
					  if (result.getStatus().isSuccess()){
						  NortarenConfig.log("BDAdvertise","onConnectionResult: connection successful=endpointId=" + endpointId);
						  opponentEndpointId = endpointId;
						  iNearbyManager.onConnectionSuccess(endpointId);
						  // After a connection is made, advertising and discovery are stopped, so
						  // no further endpoints are found or requested.
						  connectionsClient.stopDiscovery();
						  connectionsClient.stopAdvertising();
					  }
					  else
						  NortarenConfig.log("BDAdvertise","onConnectionResult: connection failed");
				  }

				  @Override
				  public void onDisconnected(String endpointId) {
					  iNearbyManager.onDisconnected(endpointId);
					  NortarenConfig.log("BDAdvertise","onDisconnected: disconnected from the opponent");
				  }
			  };

	public void stopDiscovery(){
		connectionsClient.stopDiscovery();
	}
	public void stopAdvertising(){
		connectionsClient.stopAdvertising();
	}

	public void disconnectFromEndpoint() {
		NortarenConfig.log("BDAdvertise","disconnectFromEndpoint");
		connectionsClient.stopAdvertising();
		connectionsClient.stopDiscovery();
		// Before any successful connection the field is null, so the call only stops advertising
		// and discovery.
		if (TextUtils.isEmpty(opponentEndpointId)) return;
		connectionsClient.disconnectFromEndpoint(opponentEndpointId);
	}

	/**
	 * The parameter shadows the field, so this disconnects the given id and leaves the stored
	 * opponentEndpointId as it was.
	 */
	public void disconnectFromEndpoint(String opponentEndpointId) {
		NortarenConfig.log("BDAdvertise","disconnectFromEndpoint");
		connectionsClient.stopAdvertising();
		connectionsClient.stopDiscovery();
		if (TextUtils.isEmpty(opponentEndpointId)) return;
		connectionsClient.disconnectFromEndpoint(opponentEndpointId);
	}

	public void broadcast(RondaJSON doc){
		NortarenConfig.log("BDAdvertise","BDExchanger broadcast");
		// Sends the bytes from doc.persist to the last endpoint that connected successfully; the
		// id is not checked here, unlike in disconnectFromEndpoint.
		Payload payload = Payload.fromBytes(doc.persist());
		connectionsClient.sendPayload(opponentEndpointId, payload);
	}

	  /**
	   * Receives payloads from the connected opponent and forwards them to the manager.
	   */
	  private final PayloadCallback payloadCallback =
				 new PayloadCallback() {
					  @Override
					  public void onPayloadReceived(String endpointId, Payload payload) {
						  NortarenConfig.log("BDAdvertise","onPayloadReceived");
						  // asBytes returns null for payloads that are not byte payloads;
						  // broadcast only ever sends byte payloads.
						  byte[] bytes =  payload.asBytes();
						  iNearbyManager.onPayloadReceived(endpointId, bytes);
					  }

					  @Override
					  public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {
						  // A finished transfer is only logged; data already arrives through
						  // onPayloadReceived.
						  if (update.getStatus() == PayloadTransferUpdate.Status.SUCCESS) {
							  NortarenConfig.log("BDAdvertise","onPayloadTransferUpdate");
						  }
					  }
				  };


	/**
	 * @return The endpoint name of the opponent device
	 */
	public String getOpponentName() {
		return opponentName;
	}
}
