/*
 * Holds a lazily built table, shared through a static field, that maps ".text" key strings to
 * Android raw resource ids under R.raw. The first getInstance call fills it, and every later call
 * returns the same object.
 */
package com.nortaren.genie.baseres.handle;

import com.nortaren.genie.games.R;

import java.util.HashMap;
import java.util.Map;

class BDBaseRes1024 {
    private final Map<String, Integer> mapRes = new HashMap<>();
    private static BDBaseRes1024 pInstance = null;

    public static BDBaseRes1024 getInstance() {
        if (pInstance == null) {
            pInstance = new BDBaseRes1024();
            pInstance.initInstance();
        }
        return pInstance;
    }


    /**
     * Runs once, right after construction, and adds eight distinct keys, so the map ends with
     * eight entries.
     */
    private void initInstance() {
        mapRes.put("rnycvmakod.text", R.raw.rnycvmakod);
        mapRes.put("exjinnsoxk.text", R.raw.exjinnsoxk);
        mapRes.put("hpenlksqbl.text", R.raw.hpenlksqbl);
        mapRes.put("ygewrbpwke.text", R.raw.ygewrbpwke);
        mapRes.put("pbwoukvxui.text", R.raw.pbwoukvxui);
        mapRes.put("etssvbccnk.text", R.raw.etssvbccnk);
        mapRes.put("kyckfdpdkf.text", R.raw.kyckfdpdkf);
        mapRes.put("gvxbugxvtx.text", R.raw.gvxbugxvtx);
    }

    public Map<String, Integer> getMapRes() {
        return mapRes;
    }
}
