// Stand-in for AndEngine's IModifier under its minified name (b4.e_2); the modifiers implement it.
package b4;

public interface e_2 {
}
