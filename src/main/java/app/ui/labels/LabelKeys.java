/*
 * Fills a caller's map with six text keys, each mapped to a string resource id from StringIds; a
 * key that is already present gets its value replaced.
 */
package app.ui.labels;

import app.ui.layout.StringIds;

import java.util.Map;

public abstract class LabelKeys {
    public static void putTextKeys(Map map) {
        map.put("jyxwcqitkg.text", StringIds.buttonTextId);
        map.put("fgtlhsuxfc.text", StringIds.titleTextId);
        map.put("rrofahbbut.text", StringIds.hintTextId);
        map.put("oqfxeyarbg.text", StringIds.messageTextId);
        map.put("rvkvdyjuln.text", StringIds.footerTextId);
        map.put("flhnytzuxo.text", StringIds.subtitleTextId);
    }
}
