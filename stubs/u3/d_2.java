// Stand-in for AndEngine's FontUtils under its minified name (u3.d_2): line splitting and widths
// with the font's metrics (u3.e_2.measureText).
package u3;

import java.util.List;

public class d_2 {
    /** splitLines(text, result): one entry per '\n'-separated line. */
    public static List f(CharSequence text, List result) {
        String s = text == null ? "" : text.toString();
        for (String line : s.split("\n", -1)) result.add(line);
        return result;
    }

    /** splitLines(font, text, result, autoWrap, width): lines, words (or letters) wrapped to the width. */
    public static List g(e_2 font, CharSequence text, List result, app.text.WrapMode mode, float width) {
        String s = text == null ? "" : text.toString();
        for (String line : s.split("\n", -1)) {
            if (mode == app.text.WrapMode.NONE || font.measureText(line) <= width) {
                result.add(line);
                continue;
            }
            boolean words = mode == app.text.WrapMode.WORDS;
            StringBuilder cur = new StringBuilder();
            String[] parts = words ? line.split(" ") : line.split("");
            for (String part : parts) {
                String next = cur.length() == 0 ? part : cur + (words ? " " : "") + part;
                if (cur.length() > 0 && font.measureText(next) > width) {
                    result.add(cur.toString());
                    cur = new StringBuilder(part);
                } else {
                    cur = new StringBuilder(next);
                }
            }
            result.add(cur.toString());
        }
        return result;
    }

    /** measureText(font, text) */
    public static float b(e_2 font, CharSequence text) { return font.measureText(text); }
}
