// Stand-in for AndEngine's IEntity under a renamed name (scene.TouchEvent): the entity a modifier listener receives.
package scene;

public interface TouchEvent {
}
