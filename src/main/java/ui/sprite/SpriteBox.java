/*
 * Keeps a sprite's rectangle as four edge coordinates, with a rotation angle, alpha, layer and a
 * separate source-frame rectangle. setFrame and updateSize rescale the bounds when the frame size
 * changes. update runs the listener and then recentres the box on the touch provider's offset.
 * setUv maps a pointer position in a texture to a point inside the box, undoing the rotation.
 * drawAtOrigin and drawBounds pass the rectangle, layer and alpha to the context's ortho call,
 * then rotate about the centre when the angle is non-zero.
 */
package ui.sprite;

import graphics.Texture;
import input.TouchEvent;
import math.MathUtil;
import input.TouchPointer;
import render.ResourceContext;
import update.Listener;
import update.Updatable;

/**
 * Rectangular region of a sprite with a rotation angle.
 */

public class SpriteBox implements Updatable {
    protected float left;
    protected float right;// same as left + width

    protected float top;
    protected float bottom;// same as top + height
    private float alpha = 1.0f;
    protected float angle = 0.0f;
    protected float scaleFactor = 0.0f;

    /**
     * Source frame rectangle; setFrame treats zero width and zero height together as "not yet
     * set".
     */
    protected int frameWidth;
    protected int frameHeight;
    protected int frameX;
    protected int frameY;

    protected boolean resizable;
    protected Listener listener;
    private float layer = -1.0f;
    /**
     * When non-null, its offset recentres the box at the end of every update.
     */
    private TouchEvent offsetProvider;

    /**
     * Shared by every instance; setUv overwrites it on each rotated call, so its contents matter
     * only within that call.
     */
    static final float[] scratch = new float[2];

    /**
     * The second argument lands in top, so (10, 20, 30, 40) gives left 10, right 40, top 20 and
     * bottom 60.
     */
    public SpriteBox(float left, float bottom, float width, float height) {
        setBounds(left, bottom, left + width, bottom + height);
    }

    /**
     * Translating to the pivot, rotating about the z axis and translating back makes the rotation
     * turn about (pivotX, pivotY) rather than the origin. Reordering these steps moves the pivot.
     */
    private static void rotateAround(ResourceContext context, float pivotX, float pivotY, float angle) {
        context.translate(pivotX, pivotY, 0.0f);
        context.rotate(angle, 0.0f, 0.0f, 1.0f);
        context.translate(-pivotX, -pivotY, 0.0f);
    }

    // maps normalized coordinates into this box and stores them in the pointer
    private void mapUv(TouchPointer pointer, float u, float v) {
        float l = getLeft();
        float r = getRight();
        float t = getTop();
        float b = getBottom();
        // u = 0 gives the left edge and u = 1 the right; with left 10, right 50 and u = 0.25 the x
        // is 20.
        float newX = l + u * (r - l);
        float newY = t + v * (b - t);

        pointer.setPosition(newX, newY);
    }

    public void drawBackground(ResourceContext context) {

    }

    /**
     * setFrame passes the old frame width and height in the third and fourth slots. When
     * resizable, the box is scaled about its centre by new size over old size: width 100, old
     * frame width 50 and new 75 give width 150.
     */
    protected void updateSize(int offsetX, int offsetY, int oldFrameEdgeLeft, int oldFrameEdgeTop,
            int frameEdgeLeft, int frameEdgeTop, int frameWidth, int frameHeight) {

        if (this.resizable) {

            float centerX = getCenterX();
            float centerY = getCenterY();
            float scaleFactor =
                    getWidth() * ((frameWidth * 1.0f) / oldFrameEdgeLeft);
            float scaleFactor2 =
                    getHeight() * ((frameHeight * 1.0f) / oldFrameEdgeTop);
            float halfWidth = scaleFactor * 0.5f;
            float halfHeight = scaleFactor2 * 0.5f;
            setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        }

        // The frame is recorded even when the box is not resizable; its bounds then stay as they
        // were.
        this.frameX = frameEdgeLeft;
        this.frameY = frameEdgeTop;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    protected void setSourceRect(int x, int y, int w, int h) {

        this.frameX = x;
        this.frameY = y;
        this.frameWidth = w;
        this.frameHeight = h;
    }

    /**
     * Despite the parameter names, the arguments are the four edges in the order left, top, right,
     * bottom.
     */
    public void setBounds(float left, float bottom, float width, float height) {
        this.left = left;
        this.right = width;
        this.top = bottom;
        this.bottom = height;
    }

    public void applyOffset(float offsetX, float offsetY) {

        // Moves the box so its centre lands on (offsetX, offsetY) while keeping its size; centre
        // (50, 50) and offset (60, 40) shift it by +10 and -10.
        float rangeX = offsetX - getCenterX();
        float rangeY = offsetY - getCenterY();
        this.left += rangeX;
        this.right += rangeX;
        this.top += rangeY;
        this.bottom += rangeY;
    }

    public void setFrame(int x, int y, int width, int height) {
        int h = this.frameHeight;
        if (h == 0 && this.frameWidth == 0) {
            setSourceRect(x, y, width, height);
        } else {
            int fw = this.frameWidth;
            // A call with the same size but a new x or y changes nothing, not even the frame
            // position.
            if (fw != width || h != height) {
                updateSize(this.frameX, this.frameY, fw, h, x, y, width, height);
            }
        }
    }

    public void applyTouchOffset() {
        TouchEvent provider = this.offsetProvider;
        if (provider != null) {
            float[] offsets = provider.getOffset();
            // The first two entries of the offset are used as the new centre x and y.
            applyOffset(offsets[0], offsets[1]);
        }
    }

    /**
     * Changes position of obj
     */
    @Override
    public void update(float delta) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.update(delta);
        }
        // The recentring runs after the listener, so it is the last step of each update.
        applyTouchOffset();
    }

    public void setUv(TouchPointer pointer, int texWidth, int texHeight) {
        float x = pointer.getX();
        float y = pointer.getY();
        float angle = this.angle;
        float u = 0;
        float v = 0;

        // At angle 0 the pointer scales directly: x 32 in a 128-wide texture gives u = 0.25. At
        // 180 both axes are mirrored, giving 0.75. Any other angle rotates about the texture
        // centre, which is computed with integer halving, so a width of 129 gives 64.
        if (angle == 0) {
            u = x / texWidth;
            v = y / texHeight;
        } else if (angle == 180) {
            u = 1 - x / texWidth;
            v = 1 - y / texHeight;
        } else {
            final float[] c = scratch;
            c[0] = x;
            c[1] = y;
            int cntrX = texWidth >> 1;
            int cntrY = texHeight >> 1;
            MathUtil.rotate(c, angle, cntrX, cntrY);
            u = c[0] / texWidth;
            v = c[1] / texHeight;
        }

        mapUv(pointer, u, v);
    }

    public float getCenterX() {
        return (left + right) * 0.5f;
    }

    public float getCenterY() {
        return (top + bottom) * 0.5f;
    }

    public Texture getTexture() {
        return null;
    }

    public float getHeight() {
        return this.bottom - this.top;
    }

    public float getAngle() {
        return this.angle;
    }

    public float getWidth() {
        return this.right - this.left;
    }


    public float getRight() {
        return this.right;
    }

    public float getLeft() {
        return this.left;
    }

    public float getBottom() {
        return this.bottom;
    }

    public float getTop() {
        return this.top;
    }

    public boolean isEmpty() {
        return false;
    }

    public void drawAtOrigin(ResourceContext context) {

        float width = getWidth();
        float height = getHeight();
        // Covers the box's own size from zero. Height is passed before 0, matching drawBounds,
        // which passes bottom before top.
        context.ortho(0.0f, width, height, 0.0f, this.layer, this.alpha);
        float angle = this.angle;
        if (angle != 0) {
            rotateAround(context, width * 0.5f, height * 0.5f, angle);
        }
    }

    public void drawBounds(ResourceContext context) {

        float left = getLeft();
        float right = getRight();
        float bottom = getBottom();
        float top = getTop();
        context.ortho(left, right, bottom, top, this.layer, this.alpha);
        float angle = this.angle;
        if (angle != 0.0f) {
            float centerX = getCenterX();
            float centerY = getCenterY();
            rotateAround(context, centerX, centerY, angle);
        }
    }
}
