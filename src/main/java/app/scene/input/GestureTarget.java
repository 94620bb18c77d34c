/*
 * A touch receiver: InputScene asks containsPoint, converts the point with mapPoint, then calls
 * dispatchTouch with the first two mapped values.
 */
package app.scene.input;

import input.TouchPointer;

public interface GestureTarget {

    float[] mapPoint(float sx, float sy);

    boolean dispatchTouch(TouchPointer pointer, float localX, float localY);

    boolean containsPoint(float localX, float localY);

}
