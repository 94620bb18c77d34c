// Stand-in for AndEngine's HUD under its renamed name (graphics.Texture), the type the in-tree Camera copy returns from getTexture().
package graphics;

public class Texture {
}
