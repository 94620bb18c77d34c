/*
 * Keeps one lazily built, package-private instance that maps thirteen ".text" key strings to
 * Android raw resource ids. getInstance fills the map on the first call, and getMapRes returns
 * that same map.
 */
package com.nortaren.genie.baseres.handle;

import com.nortaren.genie.games.R;

import java.util.HashMap;
import java.util.Map;

class BDBaseResSnds {
    private final Map<String, Integer> mapRes = new HashMap<>();
    private static BDBaseResSnds pInstance = null;

    /**
     * Each call after the first returns the existing object, so the thirteen entries are put only
     * once.
     */
    public static BDBaseResSnds getInstance() {
        if (pInstance == null) {
            pInstance = new BDBaseResSnds();
            pInstance.initInstance();
        }
        return pInstance;
    }


    private void initInstance() {

        mapRes.put("yycoqteysl.text", R.raw.yycoqteysl);
        mapRes.put("todharhunj.text", R.raw.todharhunj);
        mapRes.put("fnhbygylxs.text", R.raw.fnhbygylxs);
        mapRes.put("mexcvvkvvf.text", R.raw.mexcvvkvvf);
        mapRes.put("lxkuqwfwmm.text", R.raw.lxkuqwfwmm);
        mapRes.put("sbmmkiczwr.text", R.raw.sbmmkiczwr);
        mapRes.put("wyisehneqb.text", R.raw.wyisehneqb);
        mapRes.put("jaldkgzkbk.text", R.raw.jaldkgzkbk);
        mapRes.put("suwublvjit.text", R.raw.suwublvjit);
        mapRes.put("pkdirtiwsx.text", R.raw.pkdirtiwsx);
        mapRes.put("wkhduqebiq.text", R.raw.wkhduqebiq);
        mapRes.put("zqxgwnowqz.text", R.raw.zqxgwnowqz);
        mapRes.put("qyfsnedskq.text", R.raw.qyfsnedskq);
    }

    /**
     * Hands out the internal map directly, so a caller that removes a key leaves every later
     * lookup without that entry.
     */
    public Map<String, Integer> getMapRes() {
        return mapRes;
    }
}
