// Stand-in for AndEngine's EngineOptions under its renamed name (engine.EngineOptions); org.andengine.engine.options.EngineOptions implements it.
package engine;

public interface EngineOptions extends state.GameState {
}
