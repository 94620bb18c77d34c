// Stand-in for AndEngine's IEntity under a renamed name (scene.GameScene), as the code holds an entity
// (e.g. the center disc) through it; org.andengine.entity.Entity implements it.
package scene;

public interface GameScene {
    /** getChildByTag */
    org.andengine.entity.Entity getChild(int tag);
}
