package com.nortaren.genie.games.mp;

import ma.solverel.modules.utils.RondaJSON;

public interface INortarenMP {

    /**
     * Hands a RondaJSON payload to the implementation for broadcasting.
     */
    void broadcast(RondaJSON payload);

    /** The newer screens' name for broadcast. */
    default void send(RondaJSON payload) { broadcast(payload); }

}
