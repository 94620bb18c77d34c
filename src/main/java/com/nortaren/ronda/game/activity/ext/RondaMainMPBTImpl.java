/*
 * Implements INortarenMP for a two-player session. broadcast sends what json.persist() returns
 * through the listener given at construction. The seat checks read the global game type from
 * TwoPManager.
 */
package com.nortaren.ronda.game.activity.ext;

import com.nortaren.bluetooth.binterface.NWDataListener;
import com.nortaren.bluetooth.tools.TwoPManager;
import com.nortaren.genie.games.mp.INortarenMP;
import com.nortaren.genie.games.pojo.RondaPlayer;

import ma.solverel.modules.utils.RondaJSON;

public class RondaMainMPBTImpl implements INortarenMP {
    private NWDataListener nwDataListener;
    public RondaMainMPBTImpl(NWDataListener nwDataListener){
        this.nwDataListener = nwDataListener;
    }

    /**
     * Seat 0 belongs to the server and seat 1 to the client. Any other position or game type
     * yields false; the result depends only on position and game type.
     */
    public boolean isMe(int position, RondaPlayer player) {
        return  position == 0 && TwoPManager.getGameType () == TwoPManager.GameType.MULTIPLAYER_SERVER ||
                position==1 && TwoPManager.getGameType ()==TwoPManager.GameType.MULTIPLAYER_CLIENT;
    }

    /**
     * True whenever this device runs as server, whatever player is passed.
     */
    public boolean isBottomPlayer(RondaPlayer player) {
        return TwoPManager.getGameType() == TwoPManager.GameType.MULTIPLAYER_SERVER;
    }

    @Override
    public void broadcast(RondaJSON json) {
        nwDataListener.send(json.persist());
    }
}
