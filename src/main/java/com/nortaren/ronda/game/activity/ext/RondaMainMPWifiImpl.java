/*
 * Implements INortarenMP with an empty broadcast, so messages passed to it go nowhere.
 */
package com.nortaren.ronda.game.activity.ext;

import com.nortaren.genie.games.mp.INortarenMP;

import ma.solverel.modules.utils.RondaJSON;

public class RondaMainMPWifiImpl implements INortarenMP {
    @Override
    public void broadcast(RondaJSON json) {
    }
}
