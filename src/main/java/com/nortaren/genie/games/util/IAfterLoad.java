/*
 * Declares one no-argument callback, onAfterLoad, for implementers to supply.
 */
package com.nortaren.genie.games.util;

public interface IAfterLoad {
    public void onAfterLoad();
}
