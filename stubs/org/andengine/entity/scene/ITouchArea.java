// Stand-in for AndEngine's Scene.ITouchArea: something a Scene can deliver a touch to.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    boolean contains(float sceneX, float sceneY);
    float[] convertSceneCoordinatesToLocalCoordinates(float sceneX, float sceneY);
    boolean onAreaTouched(TouchEvent event, float localX, float localY);
}
