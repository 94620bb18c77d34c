// Stand-in for AndEngine's ITiledTextureRegion under a renamed name (textures.CardTexture, the card strips of the screens).
package textures;

public interface CardTexture extends texture.CardTexture {
}
