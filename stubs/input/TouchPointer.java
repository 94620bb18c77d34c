// Stand-in for AndEngine's TouchEvent under its renamed name (input.TouchPointer; also imported as
// pointer./touch.TouchPointer by the in-tree engine copies); org.andengine.input.touch.TouchEvent implements it.
package input;

public interface TouchPointer {
    float getX();
    float getY();
    boolean isDown();
    boolean isPressed();
    boolean isMoved();
    boolean isUp();
    boolean isReleased();
    void setPosition(float x, float y);
    /** getAction */
    int action();
    /** isActionMove */
    boolean isMoving();
    /** getPointerID */
    int pointerId();
}
