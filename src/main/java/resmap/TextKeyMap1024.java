/*
 * Lazily builds one shared map from text key names to raw resource ids of the 1024 image payloads.
 * ResourceLoader reads it when resolution is "res1024" and extracts each id in respath mode.
 */
package resmap;

import res.RawRes;

import java.util.HashMap;
import java.util.Map;

class TextKeyMap1024 {
    private static TextKeyMap1024 instance;
    private final Map<String, Integer> entries;

    TextKeyMap1024() {
        entries = new HashMap<String, Integer>();
    }

    /**
     * The first call creates and fills the instance; later calls return the same filled map.
     */
    public static TextKeyMap1024 getInstance() {
        if (instance == null) {
            instance = new TextKeyMap1024();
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
                entries.put("rnycvmakod.text", RawRes.res1024Image1);

                entries.put("exjinnsoxk.text", RawRes.res1024Image2);

                entries.put("hpenlksqbl.text", RawRes.res1024Image3);

                entries.put("ygewrbpwke.text", RawRes.res1024Image4);

                entries.put("pbwoukvxui.text", RawRes.res1024Image5);

                entries.put("etssvbccnk.text", RawRes.res1024Image6);

                entries.put("kyckfdpdkf.text", RawRes.res1024Image7);

                entries.put("gvxbugxvtx.text", RawRes.res1024Image8);

    }
}
