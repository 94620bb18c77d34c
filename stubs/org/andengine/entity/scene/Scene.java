// Stand-in for AndEngine's Scene: the root entity; keeps the registered touch areas and lets a touch
// be delivered to one of them (touch(...)), as the engine would from the screen. No rendering.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new ArrayList<>();

    public Scene() {
    }

    public void registerTouchArea(ITouchArea area) { if (area != null && !mTouchAreas.contains(area)) mTouchAreas.add(area); }
    public boolean unregisterTouchArea(ITouchArea area) { return mTouchAreas.remove(area); }
    public boolean isTouchAreaRegistered(ITouchArea area) { return mTouchAreas.contains(area); }

    /** Touches a registered area with an ACTION_DOWN at scene (x, y); false if it is not registered. */
    public boolean touch(ITouchArea area, float x, float y) {
        return touch(area, TouchEvent.ACTION_DOWN, x, y);
    }

    /** Delivers a touch of the given TouchEvent action at scene (x, y) to a registered area. */
    public boolean touch(ITouchArea area, int action, float x, float y) {
        if (area == null || !mTouchAreas.contains(area)) return false;
        float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
        return area.onAreaTouched(TouchEvent.obtain(x, y, action, 0), local[0], local[1]);
    }

    // renamed names
    public void addTouchHandler(ITouchArea area) { registerTouchArea(area); }
    public void addSprite(ITouchArea area) { registerTouchArea(area); }
    public void removeSprite(ITouchArea area) { unregisterTouchArea(area); }
}
