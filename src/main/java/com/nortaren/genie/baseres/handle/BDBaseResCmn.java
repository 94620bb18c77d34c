/*
 * Builds one shared map on first use, from ".text" key strings to Android raw resource ids, and
 * hands the filled map to RawSprites.initSprites. getInstance creates the object, then
 * initInstance fills the table and makes that call, so the handoff happens once per loaded class.
 * getMapRes gives callers that same map object afterwards.
 */
package com.nortaren.genie.baseres.handle;

import com.nortaren.genie.games.R;

import java.util.HashMap;
import java.util.Map;

import ma.solverel.store.design.RawSprites;

public class BDBaseResCmn {
    /**
     * The field initializer creates this map empty before initInstance runs, and initInstance is
     * the only code here that adds to it.
     */
    private final Map<String, Integer> mapRes = new HashMap<>();
    private static BDBaseResCmn pInstance = null;

    public static BDBaseResCmn getInstance() {
        if (pInstance == null) {
            // pInstance is assigned before initInstance fills the map, so the field is already
            // non-null while the table is still being built.
            pInstance = new BDBaseResCmn();
            pInstance.initInstance();
        }
        return pInstance;
    }

    /**
     * Fills the table in a fixed order and only then passes it on: fifty-six put calls come before
     * the RawSprites call.
     */
    private void initInstance() {
        mapRes.put("urogbltxkk.text", R.raw.urogbltxkk);
        mapRes.put("awishlovfy.text", R.raw.awishlovfy);
        mapRes.put("qbrfnoercp.text", R.raw.qbrfnoercp);
        mapRes.put("foimtqseor.text", R.raw.foimtqseor);
        mapRes.put("mwxvzslble.text", R.raw.mwxvzslble);
        mapRes.put("savusejluy.text", R.raw.savusejluy);
        mapRes.put("mnbjerzack.text", R.raw.mnbjerzack);
        mapRes.put("bxveuwnmri.text", R.raw.bxveuwnmri);
        mapRes.put("lpnjhgakku.text", R.raw.lpnjhgakku);
        mapRes.put("fcccvwnetn.text", R.raw.fcccvwnetn);
        mapRes.put("xbmhzyhbvx.text", R.raw.xbmhzyhbvx);
        mapRes.put("hddgvzutwg.text", R.raw.hddgvzutwg);
        mapRes.put("wgkuhcweto.text", R.raw.wgkuhcweto);
        mapRes.put("ipmnfgxknx.text", R.raw.ipmnfgxknx);
        mapRes.put("poylgqcodf.text", R.raw.poylgqcodf);
        mapRes.put("zfgmlqhput.text", R.raw.zfgmlqhput);
        mapRes.put("eliwomjyqs.text", R.raw.eliwomjyqs);
        mapRes.put("yqtfixjymq.text", R.raw.yqtfixjymq);
        mapRes.put("luejubvtqr.text", R.raw.luejubvtqr);
        mapRes.put("vxpvhbfhgm.text", R.raw.vxpvhbfhgm);
        mapRes.put("wzovqkntfw.text", R.raw.wzovqkntfw);
        mapRes.put("xebgskbdxr.text", R.raw.xebgskbdxr);
        mapRes.put("pgbtvrrpyi.text", R.raw.pgbtvrrpyi);
        mapRes.put("ujpdetjxnf.text", R.raw.ujpdetjxnf);
        mapRes.put("minefozrai.text", R.raw.minefozrai);
        mapRes.put("aziyashcac.text", R.raw.aziyashcac);
        mapRes.put("vbgyskkqhf.text", R.raw.vbgyskkqhf);
        mapRes.put("eblfhlspcv.text", R.raw.eblfhlspcv);
        mapRes.put("kggmlibeam.text", R.raw.kggmlibeam);
        mapRes.put("wnrqfvdwud.text", R.raw.wnrqfvdwud);
        mapRes.put("shfllarewd.text", R.raw.shfllarewd);
        mapRes.put("atpyxpjfox.text", R.raw.atpyxpjfox);
        mapRes.put("rmonoitzfd.text", R.raw.rmonoitzfd);
        mapRes.put("tmuhrpprik.text", R.raw.tmuhrpprik);
        mapRes.put("iydaocoxxa.text", R.raw.iydaocoxxa);
        mapRes.put("tskroiibjh.text", R.raw.tskroiibjh);
        mapRes.put("inxatmpwnv.text", R.raw.inxatmpwnv);
        mapRes.put("igyhcjjpgk.text", R.raw.igyhcjjpgk);
        mapRes.put("vlydozftqp.text", R.raw.vlydozftqp);
        mapRes.put("mnjxfxfzev.text", R.raw.mnjxfxfzev);
        mapRes.put("ajbmccvviu.text", R.raw.ajbmccvviu);
        mapRes.put("ornijvwfta.text", R.raw.ornijvwfta);
        mapRes.put("cwgjyutxqb.text", R.raw.cwgjyutxqb);
        mapRes.put("tzxaicoeor.text", R.raw.tzxaicoeor);
        mapRes.put("vovjnuutma.text", R.raw.vovjnuutma);
        mapRes.put("mjcqooqznw.text", R.raw.mjcqooqznw);
        mapRes.put("pdapzsrsvs.text", R.raw.pdapzsrsvs);
        mapRes.put("rwmmhdjome.text", R.raw.rwmmhdjome);
        mapRes.put("nfxugnqkdz.text", R.raw.nfxugnqkdz);
        mapRes.put("osdhpjjldu.text", R.raw.osdhpjjldu);
        mapRes.put("ociwtibadf.text", R.raw.ociwtibadf);
        mapRes.put("acazjmtfqu.text", R.raw.acazjmtfqu);
        mapRes.put("afindbptuf.text", R.raw.afindbptuf);
        mapRes.put("iaimnehkjx.text", R.raw.iaimnehkjx);
        mapRes.put("fujyuplsss.text", R.raw.fujyuplsss);
        mapRes.put("bssndaofoy.text", R.raw.bssndaofoy);

        // This call must stay after the last put, because RawSprites.initSprites receives this
        // live map, and moving it earlier would hand over a partly filled table at the time of the
        // call.
        RawSprites.initSprites(mapRes);
    }

    /**
     * Returns the same map that was passed to RawSprites, not a copy, so changes made through it
     * alter the single shared table.
     */
    public Map<String, Integer> getMapRes() {
        return mapRes;
    }
}
