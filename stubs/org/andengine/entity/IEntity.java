// Stand-in for AndEngine's IEntity: the members reached through an IEntity reference (modifiers, listeners).
package org.andengine.entity;

public interface IEntity {
    float getX();
    float getY();
    void setPosition(float x, float y);
    void setScale(float scale);
    boolean isVisible();
    void setVisible(boolean visible);
}
