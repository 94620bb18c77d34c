// Stand-in for the engine's Text under the minified name app.text.b_2 (the countdown label): a thin
// alias of d3.b_2, itself an alias of the in-tree Text copy app.text.TextLabel.
package app.text;

public class b_2 extends d3.b_2 {
    public b_2(float x, float y, u3.e_2 font, CharSequence text, int maxLength, J3.e_2 vbom) {
        super(x, y, font, text, maxLength, vbom);
    }
}
