// Stand-in for AndEngine's ITiledTextureRegion under its minified name (H3.c_2).
package H3;

public interface c_2 extends org.andengine.opengl.texture.region.ITiledTextureRegion {
}
