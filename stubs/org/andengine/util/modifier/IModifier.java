// Stand-in for AndEngine's IModifier (minified b4.e_2): a timed change applied to an item on each update.
package org.andengine.util.modifier;

public interface IModifier<T> {
    float onUpdate(float secondsElapsed, T item);
    boolean isFinished();
    void reset();
    float getDuration();
    void setAutoUnregisterWhenFinished(boolean autoUnregister);
    boolean isAutoUnregisterWhenFinished();
    void addModifierListener(IModifierListener<T> listener);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> modifier, T item);
        void onModifierFinished(IModifier<T> modifier, T item);
    }
}
