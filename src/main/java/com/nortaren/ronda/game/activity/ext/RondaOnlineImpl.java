/*
 * Implements INortarenMP for online play. It keeps a room id and the local player's id, stamps
 * each outgoing JSON with the player id and sends it through the MatchMaker singleton.
 */
package com.nortaren.ronda.game.activity.ext;

import online.zentafen.MatchMaker;
import com.nortaren.genie.games.mp.INortarenMP;

import ma.solverel.modules.utils.RondaJSON;

public class RondaOnlineImpl implements INortarenMP {

    private String mRoomId;
    private String mMyId;

    public RondaOnlineImpl(String roomId, String myId){
        this.mRoomId = roomId;
        this.mMyId = myId;
    }

    @Override
    public void broadcast(RondaJSON json) {
        // With no MatchMaker instance the move is dropped before the sender field is touched.
        if (MatchMaker.getInstance()==null)return;
        json.sender = mMyId;
        MatchMaker.getInstance().sendMove(json);
    }
}
