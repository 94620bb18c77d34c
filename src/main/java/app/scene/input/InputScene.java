/*
 * Routes frame updates, drawing and touch input for a scene that can carry an overlay scene and a
 * list of gesture targets. Update and draw run the background and this scene's own content first,
 * unless the overlay blocks them, and then the overlay. A touch goes to the target captured for
 * its pointer, then to the overlay, then to the targets that contain the point. The first target
 * that accepts ends the dispatch and may be captured for that pointer id until its release or
 * cancel.
 */
package app.scene.input;

import opengl.ResourceContext;
import util.TargetList;
import gesture.GestureTracker;
import entity.GameScene;
import entity.TouchEvent;
import colors.Color;
import app.render.ClearScene;
import app.render.RenderLayer;
import input.TouchPointer;
import ui.sprite.SpriteBox;

import android.util.SparseArray;
import android.view.MotionEvent;

public class InputScene extends GameScene {

    /**
     * Updated and drawn after this scene; while set, it sees each touch before the touch targets
     * do.
     */
    protected InputScene overlay;
    protected TargetList touchTargets;

    private final GestureTracker gestureTracker;

    private float elapsedTime;

    private boolean drawBackground;
    private RenderLayer background;
    /**
     * With an overlay set, each of these skips this scene's drawing, skips its updating, or hides
     * its targets when the overlay declines a touch.
     */
    private boolean overlayBlocksDraw;
    private boolean overlayBlocksUpdate;
    private boolean overlayConsumesTouch;
    /**
     * True tests targets first to last; false, set by disableOrderedTouch, tests them last to
     * first.
     */
    private boolean touchTargetsOrdered;
    private boolean touchCaptureEnabled;
    /**
     * When true, a target that accepts a moving pointer is also captured, even with capture
     * otherwise off.
     */
    private boolean captureDrag;

    /**
     * Pointer id mapped to the GestureTarget that receives that pointer's later non-press events.
     */
    private final SparseArray capturedTargets;
    private boolean hasPendingRelease;
    /**
     * Pointer id mapped to a binding that ends with that pointer's release or cancel; it is
     * checked only while hasPendingRelease is set.
     */
    private final SparseArray pendingReleases;

    public InputScene() {
        super();

        this.gestureTracker = new GestureTracker();
        this.touchTargets = new TargetList(4);
        this.background = new ClearScene(Color.defaultClearColor);
        this.drawBackground = true;
        this.touchTargetsOrdered = true;
        this.capturedTargets = new SparseArray();
        this.hasPendingRelease = false;
        this.pendingReleases = new SparseArray();
    }

    /**
     * Returns TRUE when the target accepts and null rather than FALSE otherwise, so callers test
     * for both null and true.
     */
    private Boolean tryDispatch(TouchPointer pointer, float x, float y, GestureTarget target) {
        float[] mapped = target.mapPoint(x, y);
        if (target.dispatchTouch(pointer, mapped[0], mapped[1])) {
            return Boolean.TRUE;
        }

        return null;
    }

    @Override
    protected void onUpdate(float dt) {

        elapsedTime += dt;

        // The gesture tracker ticks every frame, even while an overlay blocks this scene's update.
        gestureTracker.update(dt);

        GameScene overlay = this.overlay;

        if (overlay == null || !overlayBlocksUpdate) {
            background.update(dt);
            super.onUpdate(dt);
        }

        if (overlay != null) {
            overlay.update(dt);
        }
    }

    @Override
    protected void onDraw(ResourceContext resources, SpriteBox spriteBox) {
        GameScene overlay = this.overlay;

        // Save and restore bracket each block, so the reset inside one block carries over neither
        // to the next block nor to the caller.
        if (overlay == null || !overlayBlocksDraw) {
            if (drawBackground) {
                resources.save();
                spriteBox.drawAtOrigin(resources);
                resources.reset();

                background.draw(resources, spriteBox);
                resources.restore();
            }

            resources.save();

            drawChildren(resources, spriteBox);
            resources.reset();

            super.onDraw(resources, spriteBox);
            resources.restore();
        }

        if (overlay != null) {
            overlay.draw(resources, spriteBox);
        }
    }

    @Override
    public void handleTouch(TouchEvent event) {
    }

    public void clearOverlay() {
        this.overlay = null;
    }

    public void clearTouchTargets() {
        touchTargets.clear();
    }

    /**
     * Hook for subclasses; by default it draws the sprite box bounds, before the inherited onDraw
     * runs.
     */
    protected void drawChildren(ResourceContext resources, SpriteBox spriteBox) {
        spriteBox.drawBounds(resources);
    }

    /**
     * Callers must make sure overlay is set; dispatchTouch calls this only in that case.
     */
    protected boolean overlayHandlesTouch(TouchPointer pointer) {
        return overlay.dispatchTouch(pointer);
    }

    /**
     * Returns true when some receiver accepted the pointer event.
     */
    public boolean dispatchTouch(TouchPointer pointer) {

        int action = pointer.action();
        boolean down = pointer.isPressed();
        boolean moving = pointer.isMoving();

        // Only events whose pointer is not pressed reach a captured target; presses go straight to
        // the overlay and the targets.
        if (!down) {
            if (hasPendingRelease) {
                // The binding kept for this pointer ends with its release (1) or cancel (3), as the
                // capture below does.
                if (this.pendingReleases.get(pointer.pointerId()) != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                    this.pendingReleases.remove(pointer.pointerId());
                }
            }

            if (touchCaptureEnabled) {
                SparseArray capturedTargets = this.capturedTargets;
                GestureTarget captured = (GestureTarget) capturedTargets.get(pointer.pointerId());
                if (captured != null) {
                    float x = pointer.getX();
                    float y = pointer.getY();
                    // The capture is removed before dispatch, so the release still reaches the
                    // target while the next pointer with this id starts unbound.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        capturedTargets.remove(pointer.pointerId());
                    }

                    Boolean handled = tryDispatch(pointer, x, y, captured);
                    // If the captured target declines, the event falls through to the overlay and
                    // the targets.
                    if (handled != null && handled) {
                        return true;
                    }
                }
            }
        }

        GameScene overlay = this.overlay;

        if (overlay != null) {
            if (overlayHandlesTouch(pointer)) {
                return true;
            }

            // An overlay that consumes touch hides this scene's targets even when it declines the
            // event.
            if (overlayConsumesTouch) {
                return false;
            }
        }

        float x = pointer.getX();
        float y = pointer.getY();

        TargetList targetList = this.touchTargets;

        if (targetList != null) {
            int size = targetList.size();
            if (size > 0) {
                // Without ordered dispatch, targets are tested from last to first.
                if (!touchTargetsOrdered) {
                    int index = size - 1;

                    while (index >= 0) {
                        // Only this reverse loop catches a failing target: it prints the stack
                        // trace and reports the touch as unhandled.
                        try {

                            GestureTarget target = (GestureTarget) targetList.get(index);

                            if (target.containsPoint(x, y)) {
                                Boolean handled = tryDispatch(pointer, x, y, target);
                                if (handled != null && handled) {

                                    // Read as (capture on and pressed) or (captureDrag on and
                                    // moving); for example, with capture off, a moving pointer
                                    // accepted under captureDrag is still captured.
                                    if (touchCaptureEnabled && down || captureDrag && moving) {
                                        capturedTargets.put(pointer.pointerId(), target);
                                    }

                                    return true;
                                }
                            }

                            index--;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return false;
                        }

                    }

                    return false;
                }

                // The first containing target that accepts wins, and the targets after it are not
                // tried.
                for (int index = 0; index < size; ++index) {

                    GestureTarget target = (GestureTarget) targetList.get(index);

                    if (target.containsPoint(x, y)) {
                        Boolean handled = tryDispatch(pointer, x, y, target);
                        if (handled != null && handled) {

                            if (touchCaptureEnabled && down || captureDrag && moving) {
                                capturedTargets.put(pointer.pointerId(), target);
                            }

                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public void addTouchTarget(GestureTarget target) {
        touchTargets.add(target);
    }

    public void setBackground(RenderLayer background) {
        this.background = background;
    }

    public void disableOrderedTouch() {
        touchTargetsOrdered = false;
    }

    /**
     * Turning capture off drops every current capture, so no pointer stays bound to a target.
     */
    public void setCaptureEnabled(boolean captureEnabled) {
        if (touchCaptureEnabled && !captureEnabled) {
            capturedTargets.clear();
        }

        touchCaptureEnabled = captureEnabled;
    }

    public boolean removeTouchTarget(GestureTarget target) {
        return touchTargets.remove(target);
    }
}
