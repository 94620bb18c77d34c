package com.nortaren.ronda.game.activity.ext;

import com.nortaren.genie.games.mp.INortarenMP;

import ma.solverel.modules.utils.RondaJSON;
import ma.solverel.provider.instance.NortarenInstance;

public class BDExchanger implements INortarenMP {
    @Override
    public void broadcast(RondaJSON json) {
        // Holds no state; every message goes to the shared nearby instance.
        NortarenInstance.nearby().broadcast(json);
    }
}
