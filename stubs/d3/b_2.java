// Stand-in for AndEngine's Text under its minified name (d3.b_2): the in-tree copy app.text.TextLabel
// is the same engine class under its renamed name, so this is a thin alias of it.
package d3;

import app.text.TextLabel;

public class b_2 extends TextLabel {
    public b_2(float x, float y, u3.e_2 font, CharSequence text, J3.e_2 vbom) {
        super(x, y, font, text, vbom);
    }

    public b_2(float x, float y, u3.e_2 font, CharSequence text, int maxLength, J3.e_2 vbom) {
        super(x, y, font, text, maxLength, vbom);
    }
}
