/*
 * Lazily creates a single instance whose map ties eight ".text" key strings to Android raw
 * resource ids. The class is package-private, so only code in this package can reach it.
 */
package com.nortaren.genie.baseres.handle;

import com.nortaren.genie.games.R;

import java.util.HashMap;
import java.util.Map;

class BDBaseRes480 {
    private final Map<String, Integer> mapRes = new HashMap<>();
    private static BDBaseRes480 pInstance = null;

    public static BDBaseRes480 getInstance() {
        // The null check means initInstance runs only for the first caller, and later calls go
        // straight to the return.
        if (pInstance == null) {
            pInstance = new BDBaseRes480();
            pInstance.initInstance();
        }
        return pInstance;
    }

    private void initInstance() {

        mapRes.put("dduycpfatn.text", R.raw.dduycpfatn);
        mapRes.put("mdvljbcppd.text", R.raw.mdvljbcppd);
        mapRes.put("ddbnvuygme.text", R.raw.ddbnvuygme);
        mapRes.put("vwhlwlcfat.text", R.raw.vwhlwlcfat);
        mapRes.put("ejuudoznyf.text", R.raw.ejuudoznyf);
        mapRes.put("pwlkvpufho.text", R.raw.pwlkvpufho);
        mapRes.put("ddygvytsjq.text", R.raw.ddygvytsjq);
        mapRes.put("zttbwjikdw.text", R.raw.zttbwjikdw);
    }

    public Map<String, Integer> getMapRes() {
        return mapRes;
    }
}
