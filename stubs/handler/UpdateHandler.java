// Stand-in for AndEngine's IUpdateHandler under a renamed name (handler.UpdateHandler): only onUpdate is implemented by the code.
package handler;

import org.andengine.engine.handler.IUpdateHandler;

public interface UpdateHandler extends IUpdateHandler {
    @Override
    default void reset() {
    }
}
