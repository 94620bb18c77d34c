/*
 * Keeps one shared instance, created on the first getInstance call, whose map links eight ".text"
 * key strings to Android raw resource ids. Being a public class, it can be used from outside this
 * package.
 */
package com.nortaren.genie.baseres.handle;

import com.nortaren.genie.games.R;

import java.util.HashMap;
import java.util.Map;

public class BDBaseRes2048 {
    private final Map<String, Integer> mapRes = new HashMap<>();
    private static BDBaseRes2048 pInstance = null;

    public static BDBaseRes2048 getInstance() {
        if (pInstance == null) {
            pInstance = new BDBaseRes2048();
            pInstance.initInstance();
        }
        return pInstance;
    }


    private void initInstance() {
        mapRes.put("jeapdgccna.text", R.raw.jeapdgccna);
        mapRes.put("omdsddsfuk.text", R.raw.omdsddsfuk);
        mapRes.put("uifbrmznyd.text", R.raw.uifbrmznyd);
        mapRes.put("zvyqwvpahe.text", R.raw.zvyqwvpahe);
        mapRes.put("ljqazdswej.text", R.raw.ljqazdswej);
        mapRes.put("xgloyxdiul.text", R.raw.xgloyxdiul);
        mapRes.put("vsriykvwcr.text", R.raw.vsriykvwcr);
        mapRes.put("epbafcdpgi.text", R.raw.epbafcdpgi);
    }

    /**
     * Returns the internal map itself rather than a copy, so any caller's put or remove changes
     * what later callers see.
     */
    public Map<String, Integer> getMapRes() {
        return mapRes;
    }

}
