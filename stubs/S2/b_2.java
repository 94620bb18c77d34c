// Stand-in for AndEngine's EngineOptions under its minified name (S2.b_2); org.andengine.engine.options.EngineOptions implements it.
package S2;

public interface b_2 {
}
