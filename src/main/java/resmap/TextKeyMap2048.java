/*
 * Lazily builds one shared map from text key names to raw resource ids of the 2048 image payloads.
 * ResourceLoader uses it for any resolution other than "res480" or "res1024", including the
 * default, and extracts in respath mode.
 */
package resmap;

import res.RawRes;

import java.util.HashMap;
import java.util.Map;

public class TextKeyMap2048 {
    private static TextKeyMap2048 instance;
    private final Map<String, Integer> entries;

    public TextKeyMap2048() {
        entries = new HashMap<String, Integer>();
    }

    /**
     * The first call creates and fills the instance; later calls reuse it.
     */
    public static TextKeyMap2048 getInstance() {
        if (instance == null) {
            instance = new TextKeyMap2048();
            instance.populate();
        }
        return instance;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public Map<String, Integer> getEntries() {
        return entries;
    }

    private void populate() {
                entries.put("jeapdgccna.text", RawRes.res2048Image1);

                entries.put("omdsddsfuk.text", RawRes.res2048Image2);

                entries.put("uifbrmznyd.text", RawRes.res2048Image3);

                entries.put("zvyqwvpahe.text", RawRes.res2048Image4);

                entries.put("ljqazdswej.text", RawRes.res2048Image5);

                entries.put("xgloyxdiul.text", RawRes.res2048Image6);

                entries.put("vsriykvwcr.text", RawRes.res2048Image7);

                entries.put("epbafcdpgi.text", RawRes.res2048Image8);

    }
}
