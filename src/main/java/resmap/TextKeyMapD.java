/*
 * Lazily builds one shared map from 56 text key names to raw resource ids of D files, then hands
 * the filled map to LabelKeys.putTextKeys. ResourceLoader extracts every id in normal mode,
 * whatever the resolution, writing the decoded bytes unchanged.
 */
package resmap;

import app.ui.labels.LabelKeys;
import res.RawRes;

import java.util.HashMap;
import java.util.Map;

public class TextKeyMapD {
    private static TextKeyMapD instance;
    /**
     * A HashMap, so the extraction order does not follow the order of the puts.
     */
    private final Map<String, Integer> entries;

    /**
     * Constructing directly gives an empty map. Only getInstance fills it and passes it to
     * LabelKeys.
     */
    public TextKeyMapD() {
        entries = new HashMap<String, Integer>();
    }

    /**
     * The null check means populate, and with it the LabelKeys call, runs at most once while the
     * static field holds the instance; later calls return that same object.
     */
    public static TextKeyMapD getInstance() {
        if (instance == null) {
            instance = new TextKeyMapD();
            instance.populate();
        }
        return instance;
    }

    /**
     * Returns the field itself, the same object passed to LabelKeys.putTextKeys, not a copy.
     */
    public Map<String, Integer> getEntries() {
        return entries;
    }

    /**
     * Each put pairs one key with one id. A repeated key would replace the earlier id, so keys
     * must stay distinct for all 56 files to be extracted.
     */
    private void populate() {
                entries.put("urogbltxkk.text", RawRes.fileD1);

                entries.put("awishlovfy.text", RawRes.fileD2);

                entries.put("qbrfnoercp.text", RawRes.fileD3);

                entries.put("foimtqseor.text", RawRes.fileD4);

                entries.put("mwxvzslble.text", RawRes.fileD5);

                entries.put("savusejluy.text", RawRes.fileD6);

                entries.put("mnbjerzack.text", RawRes.fileD7);

                entries.put("bxveuwnmri.text", RawRes.fileD8);

                entries.put("lpnjhgakku.text", RawRes.fileD9);

                entries.put("fcccvwnetn.text", RawRes.fileD10);

                entries.put("xbmhzyhbvx.text", RawRes.fileD11);

                entries.put("hddgvzutwg.text", RawRes.fileD12);

                entries.put("wgkuhcweto.text", RawRes.fileD13);

                entries.put("ipmnfgxknx.text", RawRes.fileD14);

                entries.put("poylgqcodf.text", RawRes.fileD15);

                entries.put("zfgmlqhput.text", RawRes.fileD16);

                entries.put("eliwomjyqs.text", RawRes.fileD17);

                entries.put("yqtfixjymq.text", RawRes.fileD18);

                entries.put("luejubvtqr.text", RawRes.fileD19);

                entries.put("vxpvhbfhgm.text", RawRes.fileD20);

                entries.put("wzovqkntfw.text", RawRes.fileD21);

                entries.put("xebgskbdxr.text", RawRes.fileD22);

                entries.put("pgbtvrrpyi.text", RawRes.fileD23);

                entries.put("ujpdetjxnf.text", RawRes.fileD24);

                entries.put("minefozrai.text", RawRes.fileD25);

                entries.put("aziyashcac.text", RawRes.fileD26);

                entries.put("vbgyskkqhf.text", RawRes.fileD27);

                entries.put("eblfhlspcv.text", RawRes.fileD28);

                entries.put("kggmlibeam.text", RawRes.fileD29);

                entries.put("wnrqfvdwud.text", RawRes.fileD30);

                entries.put("shfllarewd.text", RawRes.fileD31);

                entries.put("atpyxpjfox.text", RawRes.fileD32);

                entries.put("rmonoitzfd.text", RawRes.fileD33);

                entries.put("tmuhrpprik.text", RawRes.fileD34);

                entries.put("iydaocoxxa.text", RawRes.fileD35);

                entries.put("tskroiibjh.text", RawRes.fileD36);

                entries.put("inxatmpwnv.text", RawRes.fileD37);

                entries.put("igyhcjjpgk.text", RawRes.fileD38);

                entries.put("vlydozftqp.text", RawRes.fileD39);

                entries.put("mnjxfxfzev.text", RawRes.fileD40);

                entries.put("ajbmccvviu.text", RawRes.fileD41);

                entries.put("ornijvwfta.text", RawRes.fileD42);

                entries.put("cwgjyutxqb.text", RawRes.fileD43);

                entries.put("tzxaicoeor.text", RawRes.fileD44);

                entries.put("vovjnuutma.text", RawRes.fileD45);

                entries.put("mjcqooqznw.text", RawRes.fileD46);

                entries.put("pdapzsrsvs.text", RawRes.fileD47);

                entries.put("rwmmhdjome.text", RawRes.fileD48);

                entries.put("nfxugnqkdz.text", RawRes.fileD49);

                entries.put("osdhpjjldu.text", RawRes.fileD50);

                entries.put("ociwtibadf.text", RawRes.fileD51);

                entries.put("acazjmtfqu.text", RawRes.fileD52);

                entries.put("afindbptuf.text", RawRes.fileD53);

                entries.put("iaimnehkjx.text", RawRes.fileD54);

                entries.put("fujyuplsss.text", RawRes.fileD55);

                entries.put("bssndaofoy.text", RawRes.fileD56);

        // Called after every put, so LabelKeys receives the complete map.
        LabelKeys.putTextKeys(entries);
    }
}
