// Stand-in for AndEngine's ITextureRegion under a renamed name (region.TextureRegion).
package region;

public interface TextureRegion extends texture.TextureArea {
}
