/*
 * Whenever Firebase signals a token refresh, reads the current token from the instance ID
 * singleton and hands it to sendTokenToServer.
 */
package com.nortaren.ronda.game.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class RondaFBInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        sendTokenToServer(refreshedToken);
    }

    private void sendTokenToServer(String token) {
        // Nothing is done with the token.
    }
}
