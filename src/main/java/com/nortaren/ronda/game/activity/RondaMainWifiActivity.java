/*
 * Runs a two-device card match over Wi‑Fi, where this device either hosts a session or joins one
 * through a socket. Each round starts by looking for a Wi‑Fi network. If one is connected, a
 * dialog offers Connect, Host or Exit; if not, an error dialog returns to the options. Connect
 * runs ConnectTask off the UI thread: it opens a socket to the entered address on port 4444,
 * registers one handler per message id and starts the socket thread. Those handlers then change
 * the hands, table and turn state kept by the base activity. Host builds a WifiGameSession and
 * marks this side as dealer, and a lost connection on either side leaves through onBackPressed.
 */
package com.nortaren.ronda.game.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.messaging.MessageConnection;
import app.messaging.SocketThread;

import client.ClientConnection;
import client.Connection;

import handlers.MessageHandler;

import protocol.Message;

import gameprotocol.GameMessage;

import app.network.WifiGameSession;

import app.net.packet.ValuePacket;

import app.protocol.WifiUtils;

import validation.AddressValidator;

import config.CardGameConfig;
import config.Log;

import prefs.PreferencesHelper;

import messages.AckMessage;
import messages.BaseMessage;
import messages.CloseMessage;
import messages.ControlMessage;
import messages.ErrorMessage;
import messages.FlaggedTextMessage;
import messages.LabeledPointMessage;
import messages.PairTextMessage;
import messages.PingMessage;
import messages.SentinelMessage;
import messages.StatusMessage;
import messages.TextMessage;

import channel.ClientChannel;
import channel.PacketChannel;

import server.ConnectionAcceptor;

import reporting.ErrorReporter;

import cards.Card;

import com.nortaren.ronda.game.activity.ext.RondaMainMPWifiImpl;

import layers.LayerIds;

import org.andengine.engine.options.EngineOptions;

import dialogs.R;

import com.nortaren.ronda.game.activity.ext.RondaMainNetworkActivityExt;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;

public class RondaMainWifiActivity extends RondaMainNetworkActivityExt<SocketThread> {
    /**
     * Holds the host address in both roles: the address the user typed when joining, or this
     * device's own IP when hosting. openSocket reads it on the background thread.
     */
    private String serverAddress;
    /**
     * Written only in startHosting, as a copy of the host's own address.
     */
    private String lastServerAddress;
    /**
     * Set from the opponent's text when the join handshake message (id 7) arrives.
     */
    private String opponentName;

    /**
     * Gives the dialog's window the same system UI visibility flags as the activity, so a dialog
     * does not change the screen mode. It is called after show(), when the window exists, and
     * returns quietly if the window is null.
     */
    private void copySystemUiVisibility(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
    }

    /**
     * Both branches post their work to the UI thread, so this can run from any thread. Only the
     * Wi‑Fi entry returned by findWifiNetwork is tested for a live connection. The isFinishing
     * check keeps the error dialog off an activity that is closing.
     */
    private void checkWifiAndConnect() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = findWifiNetwork(cm);

        if (netInfo != null && netInfo.isConnected()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showConnectDialog();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Dialog wifiDialog = new AlertDialog.Builder(RondaMainWifiActivity.this)
                            .setTitle("ERROR")
                            .setCancelable(false)
                            .setMessage("Wifi is not available!")
                            .setNeutralButton(" OK ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackToOptions();
                                }
                            })
                            .create();
                    if (!isFinishing()) {
                        wifiDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Every round, including one restarted by restartAfterAd, begins with the Wi‑Fi check and the
     * connect dialog.
     */
    @Override
    protected void onRoundStarted() {
        checkWifiAndConnect();
    }

    /**
     * Walks all networks and returns the NetworkInfo of the first one whose type is TYPE_WIFI,
     * whether or not it is connected; the caller checks isConnected. Returns null when cm is null
     * or when no Wi‑Fi entry is found.
     */
    public NetworkInfo findWifiNetwork(ConnectivityManager cm) {
        NetworkInfo wifi = null;
        if (cm != null) {
            Network[] networks = cm.getAllNetworks();
            for (Network net : networks) {
                NetworkInfo netInfo = cm.getNetworkInfo(net);
                if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifi = netInfo;
                    break;
                }
            }
        }
        return wifi;
    }

    /**
     * Handed to WifiGameSession in startHosting; none of its callbacks react to the server
     * starting, stopping or failing.
     */
    private class ServerStateListener implements ConnectionAcceptor.Listener {
        @Override
        public void onStopped(ConnectionAcceptor network) {
        }

        @Override
        public void onFailed(ConnectionAcceptor network, Throwable error) {
        }

        @Override
        public void onStarted(ConnectionAcceptor network) {
        }
    }

    /**
     * Listener for the hosting session's channel to the client: losing that channel leaves the
     * game through onBackPressed.
     */
    private class ClientConnectorListener implements ClientChannel.ClientListener {
        @Override
        public void onConnected(PacketChannel channel) {
        }

        @Override
        public void onDisconnected(PacketChannel channel) {
            onBackPressed();
        }
    }

    /**
     * Session settings are initialised before the session object is built. serverAddress is read
     * before start() so that the host's waiting dialog can show it. Setting isDealer makes
     * isHosting true, and later makes the Ack handler give the first turn to the opponent. An
     * UnknownHostException propagates to the Host button, which reports it.
     */
    protected void startHosting() throws UnknownHostException {
        CardGameConfig.getInstance().initSession(PreferencesHelper.getPreferences(this), gameType);
        serverConnection = new WifiGameSession(new ClientConnectorListener(), new ServerStateListener(), this);
        serverAddress = WifiUtils.getIpString(this);
        serverConnection.start();
        isDealer = true;
        lastServerAddress = serverAddress;
    }

    @Override
    protected void onRoundEnded() {

    }

    /**
     * Mirrors isDealer. startHosting sets it true and the id 7 handler sets it false, so it
     * reports the last role taken, not whether a connection is alive.
     */
    public boolean isHosting() {
        return isDealer;
    }

    /**
     * Not cancelable, so the host must pick OK or cancel. OK calls beginMatch, and an IOException
     * from it is reported, not rethrown. Cancel leaves through onBackPressed. Nothing is shown
     * once the activity is finishing.
     */
    public void showAcceptClientDialog() {
        if (isFinishing()) return;
        Dialog dialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("Accept client connection ...")
                .setCancelable(false)
                .setMessage("OK to accept or cancel")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            beginMatch();
                        } catch (IOException e) {
                            ErrorReporter.getInstance().report(e);
                        }
                    }
                })
                .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                }).create();
        dialog.show();
        copySystemUiVisibility(dialog);
    }

    /**
     * The AsyncTask steps run in order. onPreExecute runs on the UI thread and creates
     * waitingDialog. doInBackground opens the socket off the main thread, where Android forbids
     * network calls. onPostExecute runs back on the UI thread and either reopens the connect
     * dialog or shows the waiting dialog. The returned string is a constant and is not read.
     */
    private class ConnectTask extends AsyncTask<String, Void, String> {

        /**
         * Carries the outcome of the background step to onPostExecute.
         */
        private boolean connected = false;

        @Override
        protected String doInBackground(String... params) {
            // Any failure, such as an unreachable or refused host, only sets connected to false;
            // the exception is not reported.
            try {
                openSocket();
                connected = true;
            } catch (Exception e) {
                connected = false;
            }
            return "Executed";

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // On failure the user is told to check the IP, and the connect dialog is posted
                // again so they can retry.
                if (!connected) {
                    showInfoMessage("No route to host > check Server IP.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showConnectDialog();
                        }
                    });
                }
                else if (waitingDialog != null) {
                    // requestWindowFeature must come before setContentView on the same dialog, or
                    // Android throws.
                    waitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    waitingDialog.setContentView(R.layout.waiting_dialog);
                    waitingDialog.setCancelable(false);
                    ((TextView)waitingDialog.findViewById(R.id.dialog_message)).setText(getString(StringResourceIds.clientWaitingMessage));

                    Button cancel = (Button)waitingDialog.findViewById(R.id.dialog_button);

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();

                        }
                    });
                    waitingDialog.show();
                    copySystemUiVisibility(waitingDialog);
                }

            } catch (Throwable error) {

            }
        }

        @Override
        protected void onPreExecute() {
            // A new Dialog is made for each attempt, replacing any earlier waitingDialog
            // reference.
            waitingDialog = new Dialog(RondaMainWifiActivity.this);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * new Socket connects synchronously, so a connection failure throws before any handler is
         * registered. All handlers are registered before the socket thread starts, so no incoming
         * message can arrive before its handler exists. Each handler casts the message to
         * GameMessage and then to the class registered with its id.
         */
        private void openSocket() throws IOException {
            clientConnection = new ClientConnection(new SocketThread(
                            new Socket(serverAddress, 4444)),
                    new ConnectionListener());
            // Message event handlers (protocol)
            clientConnection.registerHandler((short) -32767,
                    BaseMessage.class, new MessageHandler() {
                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        // Messages with id -32767 are received and dropped.
                        public void onMessage(Connection connection, GameMessage data) {
                        }
                    });

            clientConnection.registerHandler((short) -32766,
                    ControlMessage.class, new MessageHandler() {
                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        // A control message closes the connection and returns to the options
                        // screen.
                        public void onMessage(Connection connection, GameMessage data) {
                            connection.close();
                            onBackToOptions();
                        }
                    });

            clientConnection.registerHandler((short) -32768,
                    SentinelMessage.class, new MessageHandler() {
                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        // A sentinel message ends the session the same way: the connection is
                        // closed and the options screen is shown.
                        public void onMessage(Connection connection, GameMessage data) {
                            connection.close();
                            onBackToOptions();
                        }
                    });

            clientConnection.registerHandler((short) 11,
                    LabeledPointMessage.class, new MessageHandler() {
                        // Plays the opponent's card. It finds the first card in opponentHand whose
                        // label equals the message label and whose number equals getX(); for
                        // example X 7 with label L picks the opponent's card numbered 7 with label
                        // L. If no card matches, nothing is thrown. A Y of 1 also hides the number
                        // sprites first.
                        private void handleMove(LabeledPointMessage data) {
                            Log.error(logTag, "interceptmove-FlagMoveCardServerMessage:getOnDarba:" + data.getY());
                            if (data.getY() == 1) {
                                hideNumberSprites();
                            }
                            Log.error(logTag, "interceptmove-FlagMoveCardServerMessage:isDarbaTaawida:" + darbaCount);


                            Card c = null;
                            for (Card c2 : opponentHand.getCards()) {
                                if (c2.getLabel().equals(data.getLabel()) && c2.getNumber() == data.getX()) {
                                    c = c2;
                                    break;
                                }
                            }

                            if (c != null) {
                                throwCard(opponentHand, c, true, true, false);
                            }
                        }

                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        public void onMessage(Connection connection, GameMessage data) {
                            handleMove((LabeledPointMessage) data);
                        }
                    });

            clientConnection.registerHandler((short) 7,
                    FlaggedTextMessage.class, new MessageHandler() {
                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        // Switches this device into the joining role. It clears isDealer, stores
                        // the opponent's name, swaps in the multiplayer Wi‑Fi config,
                        // reinitialises the session from preferences and refreshes the names. It
                        // then answers the host with a ValuePacket carrying this player's name and
                        // the app's version code.
                        public void onMessage(Connection connection, GameMessage data) {
                            FlaggedTextMessage text = (FlaggedTextMessage) data;
                            isDealer = false;
                            opponentName = text.getText();
                            gameConfig = new RondaMainMPWifiImpl();
                            CardGameConfig.getInstance().initSession(PreferencesHelper.getPreferences(RondaMainWifiActivity.this), gameType);
                            refreshPlayerNames();

                            ValuePacket packet = new ValuePacket();
                            packet.setName(CardGameConfig.getInstance().playerName);
                            // This value stays in the packet only when the package lookup below
                            // throws.
                            packet.setValue(36L);
                            try {
                                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                // Below Android P the int versionCode field is used; from P on,
                                // getLongVersionCode, which exists only there, gives the full
                                // value.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                    packet.setValue(pInfo.versionCode);
                                } else {
                                    packet.setValue(pInfo.getLongVersionCode());
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                ErrorReporter.getInstance().report(e);
                            }
                            // A send failure is reported and not retried; the handshake reply is
                            // then lost.
                            try { clientConnection.send(packet); } catch (IOException e) { ErrorReporter.getInstance().report(e); }
                        }
                    });

            clientConnection.registerHandler((short) 3,
                    StatusMessage.class, new MessageHandler() {
                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        // The host's match start: its name and version, the session id and start
                        // date, then the table cards and both hands, laid out as the host dealt them.
                        public void onMessage(Connection connection, GameMessage data) {
                            // The waiting dialog is closed first, because this message means the
                            // match has begun.
                            dismissWaitingDialog();
                            StatusMessage shareInfo = (StatusMessage) data;
                            CardGameConfig.getInstance().opponentName = shareInfo.getPlayerName();
                            appVersionCode = shareInfo.getVersionCode();
                            sessionId = shareInfo.getRandomS();
                            // The date arrives as a decimal string of epoch milliseconds, so "0"
                            // gives the epoch start. A non-numeric string makes parseLong throw,
                            // and the cards are then not applied.
                            gameStartDate = new Date(Long.parseLong(shareInfo.getDateS()));
                            refreshPlayerNames();
                            // The table layer is made visible before the cards are laid out. The
                            // table cards are placed before both hands, in the host's order:
                            // server hand, then client hand.
                            getGameScene().getChildByIndex(LayerIds.tableLayer).setVisible(true);
                            applyDispatchedCards(shareInfo.getRestCards());
                            applyRemoteCards(shareInfo.getServerCards(), shareInfo.getClientCards());
                        }
                    });

            clientConnection.registerHandler((short) 17,
                    PairTextMessage.class, new MessageHandler() {
                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        // Lays out both hands again from the two strings, in the same
                        // server-then-client order as the match start message.
                        public void onMessage(Connection connection, GameMessage data) {
                            PairTextMessage text = (PairTextMessage) data;
                            applyRemoteCards(text.getFirst(), text.getSecond());
                        }
                    });

            clientConnection.registerHandler((short) 19,
                    PingMessage.class, new MessageHandler() {
                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        // A message with id 19 ends the game through onGameOver.
                        public void onMessage(Connection connection, GameMessage data) {
                            onGameOver();
                        }
                    });

            clientConnection.registerHandler((short) 21,
                    TextMessage.class, new MessageHandler() {
                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        // The text is shown to the player as a notification.
                        public void onMessage(Connection connection, GameMessage data) {
                            TextMessage message = (TextMessage) data;
                            showNotification(message.getText());
                        }
                    });

            clientConnection.registerHandler((short) 23,
                    CloseMessage.class, new MessageHandler() {
                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        // Completes a pending capture. The capture is paid out only when both
                        // pendingCard and pendingTaker are set: the taker is deactivated,
                        // lastDarbaCard is cleared, and earnMatchedCards runs with 0. The four
                        // pending fields are then cleared in every case, so a repeat of this
                        // message without new pending state does nothing.
                        public void onMessage(Connection connection, GameMessage data) {
                            Log.error("RondaMain", "S_YOU_CAN_TAKE_IT A ");
                            if (pendingCard != null && pendingTaker != null) {
                                Log.error("RondaMain", "S_YOU_CAN_TAKE_IT B ");
                                pendingTaker.setActive(false);
                                lastDarbaCard = null;
                                earnMatchedCards(pendingSlot, pendingCard, pendingTaker, 0, pendingRemote);
                            }
                            Log.error("RondaMain", "S_YOU_CAN_TAKE_IT C ");
                            pendingSlot = null;
                            pendingCard = null;
                            pendingTaker = null;
                            pendingRemote = false;
                        }
                    });

            clientConnection.registerHandler((short) 13,
                    AckMessage.class, new MessageHandler() {
                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        // Marks the hands ready and deactivates both, then activates exactly one.
                        // The host activates the opponent's hand and the joining side activates
                        // its own, and the turn highlight follows the active hand. For example, on
                        // the host isDealer is true, so opponentHand becomes active and is
                        // highlighted.
                        public void onMessage(Connection connection, GameMessage data) {
                            setHandsReady(true);
                            ownerHand.setActive(false);
                            opponentHand.setActive(false);
                            if (isDealer)
                                opponentHand.setActive(true);
                            else ownerHand.setActive(true);
                            if (opponentHand.isActive()) highlightTurn(opponentHand);
                            else highlightTurn(ownerHand);
                        }
                    });

            clientConnection.registerHandler((short) 15,
                    ErrorMessage.class, new MessageHandler() {
                        @Override
                        public void handle(MessageConnection connection, Message message) {
                            onMessage((Connection) connection, (GameMessage) message);
                        }

                        // Hands the turn to the opponent by making only opponentHand active; the
                        // turn highlight is not changed here.
                        public void onMessage(Connection connection, GameMessage data) {
                            opponentHand.setActive(true);
                            ownerHand.setActive(false);
                        }
                    });

            ((SocketThread) clientConnection.getThread()).start();
        }
    }

    /**
     * Client-side connection listener. A disconnect leaves through onBackPressed, and nothing
     * happens on connect.
     */
    private class ConnectionListener implements ClientConnection.Listener {

        @Override
        public void onDisconnected(Connection connection) {
            onBackPressed();
        }

        @Override
        public void onConnected(Connection connection) {

        }
    }

    /**
     * Any exception while building or showing the dialog is caught and reported. Each call makes a
     * fresh EditText and dialog, which is how failed attempts come back for a retry.
     */
    public void showConnectDialog() {
        try {
            if(isFinishing()) return;
            EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            String address;
            try {
                // This device's address is used only to decide whether to prefill the field; a
                // failed lookup leaves the field empty.
                address = WifiUtils.getIpString(this);
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
                address = null;
            }
            // The field is prefilled only when this device's own address is known and not empty,
            // with the host named by the system property ronda.wifi.host (e.g. 127.0.0.1 for a
            // loopback run), else the code's fixed address.
            if(address!=null&&!address.equals("")){
                input.setText(System.getProperty("ronda.wifi.host", "192.168.137.193"));
            }
            Dialog connectDialog = new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_info).setTitle("Enter Server-IP or Host ...")
                    .setCancelable(false).setView(input).setPositiveButton("Connect",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // An invalid entry shows an example address, posts a fresh
                                    // connect dialog and cancels this one.
                                    if (!AddressValidator.isValid(input.getText().toString())) {
                                        showInfoMessage("IP Address invalid. [ ex: 192.168.1.14 ]");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showConnectDialog();
                                            }
                                        });
                                        dialog.cancel();
                                    } else {
                                        // clientConnection is cleared before the new ConnectTask
                                        // runs; openSocket then assigns the new connection on the
                                        // background thread.
                                        clientConnection = null;
                                        serverAddress = input.getText().toString();
                                        new ConnectTask().execute();
                                    }
                                }
                            })
                    .setNegativeButton("Host", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            try {
                                startHosting();
                                connectingDialog = new Dialog(RondaMainWifiActivity.this);
                                connectingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                connectingDialog.setContentView(R.layout.waiting_dialog);
                                connectingDialog.setCancelable(false);
                                ((TextView) connectingDialog.findViewById(R.id.dialog_message)).setText(String.format("%s\n%s",getString(StringResourceIds.hostWaitingTitle), getString(StringResourceIds.hostWaitingHint)));
                                ((TextView) connectingDialog.findViewById(R.id.dialog_tip)).setText(String.format("{ %s }", serverAddress));
                                Button cancel = (Button) connectingDialog.findViewById(R.id.dialog_button);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The waiting dialog is dismissed before leaving, so it
                                        // does not outlive the activity's exit.
                                        if (connectingDialog != null) connectingDialog.dismiss();
                                        onBackPressed();
                                    }
                                });
                                connectingDialog.show();
                                copySystemUiVisibility(connectingDialog);
                            } catch (UnknownHostException e) {
                                ErrorReporter.getInstance().report(e);
                            }
                        }
                    })
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Exit closes the dialog and leaves the activity through
                            // onBackPressed.
                            if(dialog != null) dialog.dismiss();
                            onBackPressed();
                        }
                    }).create();

            connectDialog.show();
            copySystemUiVisibility(connectDialog);
        } catch (Exception error) {
            ErrorReporter.getInstance().report(error);
        }
    }

    /**
     * Starts a new round only when ads_onopen is set and the network is ready; otherwise it does
     * nothing.
     */
    @Override
    protected void restartAfterAd() {
        if (CardGameConfig.getInstance().isAdsOnOpen()&&networkReady) {
            // The round is reset before onRoundStarted runs the Wi‑Fi check, so the connect dialog
            // opens on a fresh round.
            resetRound();
            onRoundStarted();
        }
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Sets the mode and loads preferences before the base class builds the engine options.
        // maxScore is set to 0 after loading, so any stored value is overridden for this mode.
        gameMode = "WIFI";
        CardGameConfig.getInstance().loadPreferences(PreferencesHelper.getPreferences(this));
        CardGameConfig.getInstance().maxScore = 0;
        return super.onCreateEngineOptions();
    }
}
