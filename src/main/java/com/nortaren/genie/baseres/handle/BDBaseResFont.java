/*
 * Lazily creates one shared instance whose map ties three ".text" key strings to Android raw
 * resource ids. The map is filled once on the first getInstance call, and getMapRes returns it as
 * the live map.
 */
package com.nortaren.genie.baseres.handle;

import com.nortaren.genie.games.R;

import java.util.HashMap;
import java.util.Map;

public class BDBaseResFont {
    private final Map<String, Integer> mapRes = new HashMap<>();
    private static BDBaseResFont pInstance = null;

    public static BDBaseResFont getInstance() {
        if (pInstance == null) {
            pInstance = new BDBaseResFont();
            pInstance.initInstance();
        }
        return pInstance;
    }


    private void initInstance() {
        mapRes.put("sigrgdfgpv.text", R.raw.sigrgdfgpv);
        mapRes.put("btwsflwraf.text", R.raw.btwsflwraf);
        mapRes.put("xpwiyyqbpq.text", R.raw.xpwiyyqbpq);
    }

    public Map<String, Integer> getMapRes() {
        return mapRes;
    }
}
