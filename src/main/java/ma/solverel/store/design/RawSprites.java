/*
 * Fills the caller's map so each ".text" key points to the raw resource ID with the same base
 * name; entries already under these keys are replaced.
 */
package ma.solverel.store.design;

import java.util.Map;

import ma.solverel.store.R;

public class RawSprites {

    public static void initSprites(Map<String, Integer> mapSprites) {
        mapSprites.put("jyxwcqitkg.text", R.raw.jyxwcqitkg);
        mapSprites.put("fgtlhsuxfc.text", R.raw.fgtlhsuxfc);
        mapSprites.put("rrofahbbut.text", R.raw.rrofahbbut);
        mapSprites.put("oqfxeyarbg.text", R.raw.oqfxeyarbg);
        mapSprites.put("rvkvdyjuln.text", R.raw.rvkvdyjuln);
        mapSprites.put("flhnytzuxo.text", R.raw.flhnytzuxo);
    }
}
