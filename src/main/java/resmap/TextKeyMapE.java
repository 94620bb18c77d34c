/*
 * Lazily builds one shared map from three text key names to raw resource ids of E files.
 * ResourceLoader extracts them in normal mode, copying the decoded bytes unchanged.
 */
package resmap;

import res.RawRes;

import java.util.HashMap;
import java.util.Map;

public class TextKeyMapE {
    private static TextKeyMapE instance;
    private final Map<String, Integer> entries;

    public TextKeyMapE() {
        entries = new HashMap<String, Integer>();
    }

    /**
     * Fills the map on the first call only; later calls reuse it.
     */
    public static TextKeyMapE getInstance() {
        if (instance == null) {
            instance = new TextKeyMapE();
            instance.populate();
        }
        return instance;
    }

    public Map<String, Integer> getEntries() {
        return entries;
    }

    private void populate() {
                entries.put("sigrgdfgpv.text", RawRes.fileE1);

                entries.put("btwsflwraf.text", RawRes.fileE2);

                entries.put("xpwiyyqbpq.text", RawRes.fileE3);

    }
}
