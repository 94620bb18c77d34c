// Stand-in for AndEngine's EngineOptions under its renamed name (state.GameState); org.andengine.engine.options.EngineOptions implements it.
package state;

public interface GameState extends S2.b_2 {
}
