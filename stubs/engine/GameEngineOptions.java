// Stand-in for AndEngine's EngineOptions under its renamed name (engine.GameEngineOptions); org.andengine.engine.options.EngineOptions implements it.
package engine;

public interface GameEngineOptions extends EngineOptions {
}
