/*
 * Runs the host side of a two-device Ronda game over a socket on port 4444 and turns each client
 * message into a call on the main game activity. For every accepted connection it first sends a
 * check message that carries the client's address. It then registers one handler per client flag,
 * covering player info, card moves, end of dealing, turn handoff, chat, capture approval and
 * requests to deal again. The handlers read and write state held on the activity, such as the top
 * and bottom players, their may-move flags and the pending capture fields ending in GS. Broadcasts
 * are moved to a background task so the caller does not wait on the network.
 */
package com.nortaren.ronda.game.server;

import android.os.AsyncTask;

import com.nortaren.genie.games.pojo.RondaCardContainer;
import com.nortaren.ronda.game.activity.RondaMainWifiActivity;
import com.nortaren.ronda.game.messages.client.ClientMessageFlags;
import com.nortaren.ronda.game.messages.client.FlagChatClientMessage;
import com.nortaren.ronda.game.messages.client.FlagDispatchCompletedClientMessage;
import com.nortaren.ronda.game.messages.client.FlagHandCardClientMessage;
import com.nortaren.ronda.game.messages.client.FlagHeyServerDispatchClientMessage;
import com.nortaren.ronda.game.messages.client.FlagMoveCardClientMessage;
import com.nortaren.ronda.game.messages.client.FlagShareInfoClientMessage;
import com.nortaren.ronda.game.messages.client.FlagYouCanTakeItClientMessage;
import com.nortaren.ronda.game.messages.client.FlagYourTurnMoveClientMessage;
import com.nortaren.ronda.game.messages.server.FlagAllCardsServerMessage;
import com.nortaren.ronda.game.messages.server.FlagCheckIsServerMessage;
import com.nortaren.ronda.game.messages.server.FlagShareInfoServerMessage;
import com.nortaren.ronda.game.messages.server.ServerMessageFlags;
import com.nortaren.ronda.game.util.RondaGameServerConstantes;

import java.io.IOException;

import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.config.RondaGameConfig;
import ma.solverel.modules.utils.RondaGameConstantes;
import ma.solverel.provider.instance.NortarenInstance;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.SocketServer;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.server.connector.SocketConnectionClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;
import org.andengine.extension.multiplayer.protocol.util.MessagePool;

public class RondaGameWifiServer extends SocketServer<SocketConnectionClientConnector>
        implements ClientMessageFlags, ServerMessageFlags, RondaGameConstantes,RondaGameServerConstantes,IRondaGameServer {

    /**
     * Maps message flags to message classes so received bytes can be turned back into the right
     * message type; it is filled once by initMessagePool in the constructor.
     */
    private final MessagePool<IMessage> mMessagePool = new MessagePool<>();

    /**
     * Every handler reaches the game through this activity, so the server is only useful while
     * that activity exists.
     */
    private RondaMainWifiActivity rondaMainNetworkActivity;

    public RondaGameWifiServer(final SocketConnectionClientConnector.ISocketConnectionClientConnectorListener pClientConnectorListener,
                               final SocketServer.ISocketServerListener<SocketConnectionClientConnector> pSocketServerListener,
                               RondaMainWifiActivity rondaMainNetworkActivity) {
        super(4444, pClientConnectorListener, pSocketServerListener);
        this.rondaMainNetworkActivity = rondaMainNetworkActivity;
        initMessagePool();
    }


    /**
     * Registers two server messages (flags 3 and 8) and two client messages (flags 2 and 9) with
     * the shared pool.
     */
    private void initMessagePool(){
        this.mMessagePool.registerMessage((short) 3, FlagShareInfoServerMessage.class);
        this.mMessagePool.registerMessage((short) 2, FlagShareInfoClientMessage.class);
        this.mMessagePool.registerMessage((short) 8, FlagAllCardsServerMessage.class);
        this.mMessagePool.registerMessage((short) 9, FlagHandCardClientMessage.class);
    }

    @Override
    public MessagePool<IMessage> getMessagePool() {
        return mMessagePool;
    }

    /**
     * Called once for each incoming socket, so each connection gets its own fresh set of the
     * handlers below.
     */
    @Override
    protected SocketConnectionClientConnector newClientConnector(final SocketConnection pSocketConnection) throws IOException {

        final SocketConnectionClientConnector clientConnector = new SocketConnectionClientConnector(pSocketConnection);

        final FlagCheckIsServerMessage checkIsServerMessageServer = new FlagCheckIsServerMessage();
        // The false flag and the client's own IP address are sent before any handler is
        // registered, so the first thing a new client receives is this check message.
        checkIsServerMessageServer.set(false,clientConnector.getConnection().getSocket().getInetAddress().getHostAddress());

        clientConnector.sendServerMessage(checkIsServerMessageServer);

        // Player info from the client: the remote name becomes the top player's name, the names
        // are redrawn, and the remote version code is stored before the dialogs change.
        clientConnector.registerClientMessage((short) 2, FlagShareInfoClientMessage.class, new IClientMessageHandler<SocketConnection>() {
            @Override
            public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {


                final FlagShareInfoClientMessage flagShareInfoClientMessage = (FlagShareInfoClientMessage) pClientMessage;
                RondaGameConfig.getInstance().topPlayerName = flagShareInfoClientMessage.getPlayerName();
                rondaMainNetworkActivity.drawPlayerNamesWIFI();
                rondaMainNetworkActivity.versionCodeDarba = (flagShareInfoClientMessage.getVersionCodeDarba());


                // Dialog calls are posted to the UI thread because this handler runs on the
                // connection's thread, not the UI thread.
                rondaMainNetworkActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rondaMainNetworkActivity.cancelDialogHost();
                        rondaMainNetworkActivity.onDialogAcceptConnectionID();

                    }
                });

            }
        });


        // A card the remote player played; it is replayed on this device as a move by the top
        // player.
        clientConnector.registerClientMessage((short) 12, FlagMoveCardClientMessage.class, new IClientMessageHandler<SocketConnection>() {
            @Override
            public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {
                final FlagMoveCardClientMessage flagMoveCardClientMessage = (FlagMoveCardClientMessage) pClientMessage;
                interceptmove(flagMoveCardClientMessage);
            }

            // Finds the played card among the top player's containers by file name and card code,
            // and moves it only if both match. For example, a message naming a card the top player
            // no longer holds finds nothing and causes no move.
            private void interceptmove(FlagMoveCardClientMessage pclientMessage) {

                if (pclientMessage.getOnDarba() == 1) {
                    // new DARBA!!
                    rondaMainNetworkActivity.initStrNumbers();
                }

                // This container is only a probe built from the message to compare against; it is
                // never placed on the table.
                RondaCardContainer rondaCardContainer = new RondaCardContainer(pclientMessage.getCardFileName(), pclientMessage.getCode());
                RondaCardContainer cardContainerFound = null;

                for (RondaCardContainer rcc : rondaMainNetworkActivity.topPlayer.getCardContainers()) {
                    if (rcc.containsFileName(rondaCardContainer) && rcc.containsCardCode(rondaCardContainer)) {
                        cardContainerFound = rcc;
                        break;
                    }
                }

                if (cardContainerFound != null) {
                    // The three true, true, false flags are passed to the activity's move as they
                    // stand, for the top player, who is the remote side on this device.
                    rondaMainNetworkActivity.move(rondaMainNetworkActivity.topPlayer,cardContainerFound,true,true,false);
                }
            }

        });



        // The client reports that dealing has finished; both players are first blocked, then
        // exactly one is allowed to move and becomes active.
        clientConnector.registerClientMessage((short) 14, FlagDispatchCompletedClientMessage.class, new IClientMessageHandler<SocketConnection>() {
            @Override
            public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {

                rondaMainNetworkActivity.bottomPlayer.setMayMove(false);
                rondaMainNetworkActivity.topPlayer.setMayMove(false);
                // if this device dealt, the remote (top) player moves first, otherwise the local one
                if (rondaMainNetworkActivity.isDealer()) {
                    rondaMainNetworkActivity.topPlayer.setMayMove(true);
                } else {
                    rondaMainNetworkActivity.bottomPlayer.setMayMove(true);
                }
                // Whichever player was just unblocked is the one activated, so the bottom player
                // is chosen when this device did not deal and the top player when it did.
                if (rondaMainNetworkActivity.bottomPlayer.isMayMove()) {
                    rondaMainNetworkActivity.activatePlayer(rondaMainNetworkActivity.bottomPlayer);
                } else {
                    rondaMainNetworkActivity.activatePlayer(rondaMainNetworkActivity.topPlayer);
                }
            }
        });


        // The client hands the turn back: the local bottom player may now move and the remote top
        // player may not.
        clientConnector.registerClientMessage((short) 16, FlagYourTurnMoveClientMessage.class, new IClientMessageHandler<SocketConnection>() {
            @Override
            public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {

                rondaMainNetworkActivity.bottomPlayer.setMayMove(true);
                rondaMainNetworkActivity.topPlayer.setMayMove(false);

            }
        });



        // A chat line from the client is passed to the activity for display.
        clientConnector.registerClientMessage((short) 22, FlagChatClientMessage.class, new IClientMessageHandler<SocketConnection>() {
            @Override
            public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {


                final FlagChatClientMessage flagChatClientMessage = (FlagChatClientMessage) pClientMessage;
                rondaMainNetworkActivity.receiveChatMessageWifi(flagChatClientMessage.getChatmessage());

            }
        });


        // The client approves a pending capture. If a card and player are waiting, the player is
        // blocked, the on-darba card is cleared and all matched cards are earned with 0 as the
        // fourth argument.
        clientConnector.registerClientMessage((short) 24, FlagYouCanTakeItClientMessage.class, new IClientMessageHandler<SocketConnection>() {
            @Override
            public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {
                NortarenConfig.log("RondaMain","C_YOU_CAN_TAKE_IT A ");
                if (rondaMainNetworkActivity.playedCardContainerGS != null && rondaMainNetworkActivity.playerGS != null) {
                    NortarenConfig.log("RondaMain","C_YOU_CAN_TAKE_IT B ");
                    rondaMainNetworkActivity.playerGS.setMayMove(false);
                    rondaMainNetworkActivity.onDarbaCard = null;
                    rondaMainNetworkActivity.earnAllMatchedCards(rondaMainNetworkActivity.rondaCardZoneGS,
                            rondaMainNetworkActivity.playedCardContainerGS,
                            rondaMainNetworkActivity.playerGS, 0, rondaMainNetworkActivity.isDistantGS);

                }
                NortarenConfig.log("RondaMain","C_YOU_CAN_TAKE_IT C ");
                // The pending capture fields are cleared whether or not a capture ran, so a
                // repeated approval message finds nothing left to earn.
                rondaMainNetworkActivity.rondaCardZoneGS = null;
                rondaMainNetworkActivity.playedCardContainerGS = null;
                rondaMainNetworkActivity.playerGS = null;
                rondaMainNetworkActivity.isDistantGS = false;

            }
        });



            // The client asks for a new deal; any exception from onNewDispatch is recorded and not
            // passed back up, so a failed deal does not break the connection handler.
            clientConnector.registerClientMessage((short) 18, FlagHeyServerDispatchClientMessage.class, new IClientMessageHandler<SocketConnection>() {
                @Override
                public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {
                    try{
                        rondaMainNetworkActivity.onNewDispatch();
                    }catch (Exception e){
                        NortarenInstance.crash().recordException(e);
                    }

                }
            });


        // The connector is returned with all handlers attached, and it is the one the socket
        // server keeps for this client.
        return clientConnector;
    }




    /**
     * The synchronized lock only covers creating and starting the task; the real send runs later
     * on a background thread, so this method returns before the message is out.
     */
    @Override
    public synchronized void sendBroadcastServerMessage(final IServerMessage pServerMessage) throws IOException {

        new AsyncTask<Object, Object, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                try{
                    // This calls the parent class's broadcast directly, since calling this class's
                    // method again would just start another task.
                    RondaGameWifiServer.super.sendBroadcastServerMessage(pServerMessage);
                }catch (Exception e){
                    // Send failures are recorded here instead of being thrown, so the caller never
                    // sees an IOException from the actual broadcast.
                    NortarenInstance.crash().recordException(e);
                }


                return null;
            }
        }.execute();
    }


}
