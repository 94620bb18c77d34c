/*
 * Lazily builds one shared map from thirteen text key names to raw resource ids of F files.
 * ResourceLoader extracts them in normal mode, copying the decoded bytes unchanged whatever the
 * resolution. The map is a HashMap, so extraction order does not follow the order of the puts.
 */
package resmap;

import res.RawRes;

import java.util.HashMap;
import java.util.Map;

class TextKeyMapF {
    private static TextKeyMapF instance;
    private final Map<String, Integer> entries;

    TextKeyMapF() {
        entries = new HashMap<String, Integer>();
    }

    /**
     * The first call creates and fills the instance; later calls return the same filled map.
     */
    public static TextKeyMapF getInstance() {
        if (instance == null) {
            instance = new TextKeyMapF();
            instance.populate();
        }
        return instance;
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers are seen by later readers.
     */
    public Map<String, Integer> getEntries() {
        return entries;
    }

    private void populate() {
                entries.put("yycoqteysl.text", RawRes.fileF1);

                entries.put("todharhunj.text", RawRes.fileF2);

                entries.put("fnhbygylxs.text", RawRes.fileF3);

                entries.put("mexcvvkvvf.text", RawRes.fileF4);

                entries.put("lxkuqwfwmm.text", RawRes.fileF5);

                entries.put("sbmmkiczwr.text", RawRes.fileF6);

                entries.put("wyisehneqb.text", RawRes.fileF7);

                entries.put("jaldkgzkbk.text", RawRes.fileF8);

                entries.put("suwublvjit.text", RawRes.fileF9);

                entries.put("pkdirtiwsx.text", RawRes.fileF10);

                entries.put("wkhduqebiq.text", RawRes.fileF11);

                entries.put("zqxgwnowqz.text", RawRes.fileF12);

                entries.put("qyfsnedskq.text", RawRes.fileF13);

    }
}
