/*
 * A LinearLayout that keeps x, y and an index in its own fields. The overridden setX and setY only
 * store values, and getX and getY return them, so these calls neither move the view nor change its
 * framework position.
 */
package widgets;

import android.content.Context;
import android.widget.LinearLayout;

public class DraggableLinearLayout extends LinearLayout {

    private float posX = 0.0f;
    private float posY = 0.0f;
    private int index = 0;

    public DraggableLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public int getIdx() {
        return this.index;
    }

    @Override
    public float getX() {
        return this.posX;
    }

    @Override
    public float getY() {
        return this.posY;
    }

    public void setIdx(int index) {
        this.index = index;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        super.setOnTouchListener(onTouchListener);
    }

    @Override
    public void setX(float x) {
        this.posX = x;
    }

    @Override
    public void setY(float y) {
        this.posY = y;
    }
}
