// Stand-in for AndEngine's IEntity under its minified name (U2.b_2): modifier listeners receive the entity as one.
package U2;

public interface b_2 {
}
