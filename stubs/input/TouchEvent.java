// Stand-in for AndEngine's IEntity under a renamed name (input.TouchEvent), as the in-tree Camera copy
// chases one: getOffset() = its scene centre coordinates.
package input;

public interface TouchEvent {
    float[] getOffset();
}
