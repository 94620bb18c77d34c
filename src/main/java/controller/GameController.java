/*
 * Contract for a controller that is loaded with an activity, result callback and user id, then
 * refreshed, given result data, shown or closed.
 */
package controller;

import android.app.Activity;

import ma.solverel.modules.utils.RondaJSON;

public interface GameController {
    String getAdUnitId();

    boolean isActive();

    boolean isLoaded();

    void load(Activity context, ResultCallback successHandler, String userId);

    void refresh();

    void setResultData(RondaJSON data);

    void show();
    void close();
}
