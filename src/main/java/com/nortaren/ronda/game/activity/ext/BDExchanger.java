/*
 * Implements the INortarenMP broadcast by passing each RondaJSON unchanged to setResultData on the
 * object ErrorReporter.getNearby() returns.
 */
package com.nortaren.ronda.game.activity.ext;

import com.nortaren.genie.games.mp.INortarenMP;

import ma.solverel.modules.utils.RondaJSON;
import reporting.ErrorReporter;

public class BDExchanger implements INortarenMP {
    @Override
    public void broadcast(RondaJSON json) {
        ErrorReporter.getNearby().setResultData(json);
    }
}
