/*
 * Lazily builds one shared map from text key names to raw resource ids of the 480 image payloads.
 * ResourceLoader reads it when resolution is "res480" and extracts each id in respath mode.
 */
package resmap;

import res.RawRes;

import java.util.HashMap;
import java.util.Map;

class TextKeyMap480 {
    private static TextKeyMap480 instance;
    private final Map<String, Integer> entries;

    TextKeyMap480() {
        entries = new HashMap<String, Integer>();
    }

    /**
     * The first call creates and fills the instance; later calls return the same filled map.
     */
    public static TextKeyMap480 getInstance() {
        if (instance == null) {
            instance = new TextKeyMap480();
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
                entries.put("dduycpfatn.text", RawRes.res480Image1);

                entries.put("mdvljbcppd.text", RawRes.res480Image2);

                entries.put("ddbnvuygme.text", RawRes.res480Image3);

                entries.put("vwhlwlcfat.text", RawRes.res480Image4);

                entries.put("ejuudoznyf.text", RawRes.res480Image5);

                entries.put("pwlkvpufho.text", RawRes.res480Image6);

                entries.put("ddygvytsjq.text", RawRes.res480Image7);

                entries.put("zttbwjikdw.text", RawRes.res480Image8);

    }
}
