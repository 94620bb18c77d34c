// Stand-in for AndEngine's Entity: the one entity model of the engine stand-in (no rendering).
// It keeps position, size, scale, rotation, colour, visibility, z-index, tag, parent and children,
// entity modifiers and update handlers, and is a touch area. The engine ticks it (tick(seconds)).
// getChild(tag), of the renamed scene.GameScene, is a one-line delegate to getChildByTag.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Entity implements IEntity, ITouchArea, U2.b_2, scene.GameScene, entity.TouchEvent {
    public static final int TAG_INVALID = Integer.MIN_VALUE;

    protected float mX, mY, mWidth, mHeight;
    protected float mScaleX = 1, mScaleY = 1, mRotation;
    protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    protected boolean mVisible = true, mCullingEnabled, mBlendingEnabled;
    protected int mZIndex, mTag = TAG_INVALID, mBlendSrc = 770, mBlendDst = 771;
    protected Entity mParent;
    protected final List<Entity> mChildren = new ArrayList<>();
    private final List<IEntityModifier> mModifiers = new ArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();

    public Entity() {
    }

    public Entity(float x, float y) {
        mX = x;
        mY = y;
    }

    public Entity(float x, float y, float width, float height) {
        this(x, y);
        mWidth = width;
        mHeight = height;
    }

    // ---- position, size, look
    public float getX() { return mX; }
    public float getY() { return mY; }
    public void setX(float x) { mX = x; }
    public void setY(float y) { mY = y; }
    public void setPosition(float x, float y) { setX(x); setY(y); }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public void setWidth(float w) { mWidth = w; }
    public void setHeight(float h) { mHeight = h; }
    public void setSize(float w, float h) { setWidth(w); setHeight(h); }
    public float getScaleX() { return mScaleX; }
    public float getScaleY() { return mScaleY; }
    public void setScale(float scale) { mScaleX = scale; mScaleY = scale; }
    public void setScale(float sx, float sy) { mScaleX = sx; mScaleY = sy; }
    public float getRotation() { return mRotation; }
    public void setRotation(float r) { mRotation = r; }
    public void setColor(float r, float g, float b) { mRed = r; mGreen = g; mBlue = b; }
    public void setColor(float r, float g, float b, float a) { setColor(r, g, b); mAlpha = a; }
    public boolean isVisible() { return mVisible; }
    public void setVisible(boolean v) { mVisible = v; }
    public void setCullingEnabled(boolean c) { mCullingEnabled = c; }
    public void setBlendFunction(int src, int dst) { mBlendSrc = src; mBlendDst = dst; }
    public void setBlendingEnabled(boolean b) { mBlendingEnabled = b; }
    public int getZIndex() { return mZIndex; }
    public void setZIndex(int z) { mZIndex = z; }
    public int getTag() { return mTag; }
    public void setTag(int tag) { mTag = tag; }

    /** Scene coordinates of this entity's origin (parents' positions added). */
    public float[] getSceneCoordinates() {
        float x = mX, y = mY;
        // Only parents' positions are added, so scale and rotation are ignored, unlike AndEngine,
        // which applies each entity's full transform: a child at (5, 5) under a parent at (10, 20)
        // gives (15, 25) whatever the parent's scale.
        for (Entity p = mParent; p != null; p = p.mParent) { x += p.mX; y += p.mY; }
        return new float[]{x, y};
    }

    // ---- children
    public Entity getParent() { return mParent; }
    public int getChildCount() { return mChildren.size(); }

    public Entity getChildByIndex(int index) {
        return index >= 0 && index < mChildren.size() ? mChildren.get(index) : null;
    }

    public Entity getChildByTag(int tag) {
        for (Entity c : mChildren) if (c.mTag == tag) return c;
        return null;
    }


    public void attachChild(Entity child) {
        if (child == null) return;
        // A child that already has a parent is moved here, unlike AndEngine, which throws
        // IllegalStateException for it.
        if (child.mParent != null) child.mParent.mChildren.remove(child);
        child.mParent = this;
        mChildren.add(child);
    }

    public boolean detachChild(Entity child) {
        if (child == null || !mChildren.remove(child)) return false;
        child.mParent = null;
        return true;
    }

    public void detachChildren() {
        for (Entity c : new ArrayList<>(mChildren)) detachChild(c);
    }

    public boolean detachSelf() { return mParent != null && mParent.detachChild(this); }

    /** Sorts the children by z-index (stable, so equal z-indexes keep their order). */
    public void sortChildren() {
        Collections.sort(mChildren, (a, b) -> Integer.compare(a.mZIndex, b.mZIndex));
    }

    // ---- modifiers and update handlers
    public void registerEntityModifier(IEntityModifier modifier) { if (modifier != null) mModifiers.add(modifier); }
    public void clearEntityModifiers() { mModifiers.clear(); }
    public void registerUpdateHandler(IUpdateHandler handler) { if (handler != null) mUpdateHandlers.add(handler); }
    public boolean unregisterUpdateHandler(IUpdateHandler handler) { return mUpdateHandlers.remove(handler); }
    public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

    /** The engine's entry: one tick of the given seconds for this entity and its children. */
    public void tick(float secondsElapsed) {
        onUpdate(secondsElapsed);
    }

    /** Runs the modifiers, the update handlers, then the children. */
    protected void onUpdate(float secondsElapsed) {
        for (IEntityModifier m : new ArrayList<>(mModifiers)) {
            if (!mModifiers.contains(m)) continue;
            m.onUpdate(secondsElapsed, this);
            if (m.isFinished() && m.isAutoUnregisterWhenFinished()) mModifiers.remove(m);
        }
        for (IUpdateHandler h : new ArrayList<>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(h)) h.onUpdate(secondsElapsed);
        }
        for (Entity c : new ArrayList<>(mChildren)) c.tick(secondsElapsed);
    }

    /** Nothing is drawn (the renamed IEntity.onDraw of the in-tree background copies). */
    @Override
    public void draw(opengl.ResourceContext context, ui.sprite.SpriteBox camera) {
    }

    // ---- touch area
    @Override
    public boolean contains(float sceneX, float sceneY) {
        float[] p = getSceneCoordinates();
        // An axis-aligned box at the scene origin with edges inside; scale and rotation are
        // ignored, unlike AndEngine's shapes, which test the transformed box.
        return sceneX >= p[0] && sceneX <= p[0] + getWidth() && sceneY >= p[1] && sceneY <= p[1] + getHeight();
    }

    @Override
    public float[] convertSceneCoordinatesToLocalCoordinates(float sceneX, float sceneY) {
        float[] p = getSceneCoordinates();
        return new float[]{sceneX - p[0], sceneY - p[1]};
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
        return false;
    }

    // ---- renamed name
    @Override public Entity getChild(int tag) { return getChildByTag(tag); }
}
