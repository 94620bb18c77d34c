// Stand-in for AndEngine's ITiledTextureRegion under a renamed name (region.CompressedTextureRegion).
package region;

public interface CompressedTextureRegion extends texture.CardTexture {
}
