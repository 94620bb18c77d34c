// Stand-in for AndEngine's Scene under a renamed name (scene.Scene), as the in-tree background copy
// app.render.ClearScene updates its child scene through it; entity.GameScene implements it.
package scene;

public interface Scene {
    void update(float secondsElapsed);
}
