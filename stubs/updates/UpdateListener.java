// Stand-in for AndEngine's IUpdateHandler under a renamed name (updates.UpdateListener): only onUpdate is implemented by the code.
package updates;

import org.andengine.engine.handler.IUpdateHandler;

public interface UpdateListener extends IUpdateHandler {
    @Override
    default void reset() {
    }
}
