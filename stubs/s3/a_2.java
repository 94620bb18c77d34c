// Stand-in for AndEngine's TouchEvent under its minified name (s3.a_2); the real class implements it.
package s3;

public interface a_2 {
    boolean isActionDown();
}
