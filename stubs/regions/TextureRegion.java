// Stand-in for AndEngine's ITiledTextureRegion under a renamed name (regions.TextureRegion, the tiled button regions).
package regions;

public interface TextureRegion extends texture.CardTexture {
}
