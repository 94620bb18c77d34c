/*
 * Unpacks resources stored as Base64 text in raw resources into files under the app's files
 * directory, then builds view backgrounds from those files. Both constructors create the Resources
 * folder tree before extracting, so every target folder exists before any write. The second
 * constructor also calls the listener once loading returns. Extraction runs only when checkUpgrade
 * reports a version change or a missing dot.png. It empties the tree, then unpacks one image map
 * chosen by the static resolution field, three shared maps and the dot resource. applyBackground
 * later reads the written PNGs by view name.
 */
package resmap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Base64;

import com.nortaren.genie.games.util.IAfterLoad;

import config.Log;
import prefs.PreferencesHelper;
import res.RawRes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ResourceLoader {
    private static final Integer dotResId = RawRes.dot;

    /**
     * Read only inside loadResources, which the constructors call, so it must be set before a
     * ResourceLoader is built. "res480" and "res1024" pick those maps; any other value falls back
     * to the 2048 map.
     */
    public static String resolution = "res2048";
    private Activity activity;
    /**
     * Absolute path of the app's private files directory; every Resources path is built from it.
     */
    public String basePath;

    public ResourceLoader(Activity activity) {
        this.basePath = activity.getFilesDir().getAbsolutePath();
        this.activity = activity;
        createDirs();
        loadResources();
    }

    /**
     * Runs the same steps as the other constructor, then calls onAfterLoad synchronously, after
     * extraction has finished or been skipped.
     */
    public ResourceLoader(Activity activity, IAfterLoad listener) {
        this.basePath = activity.getFilesDir().getAbsolutePath();
        this.activity = activity;
        createDirs();
        loadResources();
        listener.onAfterLoad();
    }

    private void loadResources() {
        if (!checkUpgrade()) return;

        // Passing false deletes every file beneath Resources but keeps the directories, so the
        // folders made by createDirs remain for the writes below.
        deleteDir(basePath + "/Resources", false);

        // Image maps use respath mode, which re-encodes each payload as PNG. The maps below use
        // normal mode, which copies the decoded bytes as they are.
        if ("res480".equals(resolution))
            extractMap(TextKeyMap480.getInstance().getEntries(), "respath");
        else if ("res1024".equals(resolution))
            extractMap(TextKeyMap1024.getInstance().getEntries(), "respath");
        else
            extractMap(TextKeyMap2048.getInstance().getEntries(), "respath");

        extractMap(TextKeyMapD.getInstance().getEntries(), "normal");
        extractMap(TextKeyMapF.getInstance().getEntries(), "normal");
        extractMap(TextKeyMapE.getInstance().getEntries(), "normal");

        // The dot resource is written after all the maps.
        extractResource(dotResId, "normal");
    }

    // Extraction is needed when the stored resource version changed or dot.png is missing.
    private boolean checkUpgrade() {
        boolean upgraded = false;
        SharedPreferences prefs = PreferencesHelper.getPreferences(activity);
        // A missing key reads as 0, so a first run always differs from 23 and triggers extraction.
        // For example, stored 0 leads to writing 23 and returning true; on the next run, stored 23
        // with dot.png present returns false.
        int savedVersion = prefs.getInt("resver", 0);
        if (savedVersion != 23) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("resver", 23);
            // The new version is saved before any file is written, so after an interrupted run the
            // dot.png check below is what can trigger extraction again.
            editor.apply();
            upgraded = true;
        }

        File file = new File(basePath + File.separator + "Resources" + File.separator + "dot.png");
        if (!upgraded && !file.exists()) upgraded = true;

        Log.error("BDBaseSQ", "- upgrade = " + upgraded);
        return upgraded;
    }

    /**
     * Creates the folder and any missing parent folders under the files directory; a folder that
     * already exists is left alone.
     */
    private void ensureDir(String str) {
        String dirPath = activity.getFilesDir().getAbsolutePath() + File.separator + str;

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Files are deleted at any depth, but a directory is deleted only when recursive is true, and
     * the flag passes unchanged to children. listFiles can return null for an unreadable
     * directory, which is then skipped.
     */
    private void deleteRecursive(File file, boolean recursive) {

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();

            if (files != null && files.length > 0) {
                for (File subfile : files) {
                    deleteRecursive(subfile, recursive);
                }
            }

            if (recursive) {
                file.delete();
            }
        }
    }

    /**
     * A null map is ignored. Otherwise each entry's raw resource id is extracted in the given
     * mode, in HashMap iteration order rather than insertion order.
     */
    private void extractMap(Map<String, Integer> map, String switchType) {
        if (map == null) return;
        Iterator<Entry<String, Integer>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Integer> next = iterator.next();
            extractResource(next.getValue(), switchType);
        }
    }

    public boolean deleteDir(String str, boolean recursive) {
        try {
            File file = new File(str);

            deleteRecursive(file, recursive);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds Resources with font, img and snds folders plus a baraja folder for each of the three
     * resolutions; any failure is swallowed.
     */
    public void createDirs() {
        try {
            String pathSep = File.separator;
            ensureDir("Resources" + pathSep + "font");
            ensureDir("Resources" + pathSep + "img");
            ensureDir("Resources" + pathSep + "snds");

            ensureDir("Resources" + pathSep + "res480" + pathSep + "baraja");
            ensureDir("Resources" + pathSep + "res1024" + pathSep + "baraja");
            ensureDir("Resources" + pathSep + "res2048" + pathSep + "baraja");
        } catch (Exception e) {
        }
    }

    public boolean extractResource(Integer resId, String switchType) {
        try {
            StringBuilder sb = new StringBuilder();

            InputStream stream = activity.getResources().openRawResource(resId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            // readLine drops line breaks, so a payload wrapped over several lines is joined into
            // one Base64 string.
            while ((line = reader.readLine()) != null)
                sb.append(line);
            stream.close();

            // The raw resource holds Base64 data followed by the target file name.
            String[] result = sb.toString().split("@NORTAREN@");
            // result[1] may contain subfolders, and those must already exist, because only the
            // file itself is created below.
            byte[] data = Base64.decode(result[0], Base64.DEFAULT);

            if ("respath".equals(switchType)) {
                Log.error("BDBaseSQ", " File(respath):" + basePath + File.separator + "Resources" + File.separator + result[1]);

                // Respath payloads are decoded to a Bitmap and re-encoded as PNG; PNG is lossless,
                // so the quality value of 100 is ignored.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                try (FileOutputStream fos = new FileOutputStream(basePath + File.separator + "Resources" + File.separator + result[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Normal payloads are written byte for byte, replacing any earlier content of the
                // file.
                File file = new File(basePath + File.separator + "Resources" + File.separator + result[1]);

                Log.error("BDBaseSQ", " File(normal):" + basePath + File.separator + "Resources" + File.separator + result[1]);

                if (!file.exists()) {
                    file.createNewFile();
                }

                try (FileOutputStream fos = new FileOutputStream(basePath + File.separator + "Resources" + File.separator + result[1])) {
                    fos.write(data);
                } catch (Exception e) {
                    Log.error("removeDirectory", "open database out3 " + result[1] + " e=" + e.getMessage());
                    e.printStackTrace();
                }
            }
            return true;
        } catch (Exception e) {
            Log.error("removeDirectory", "open database out4 e=" + e.getMessage());
            e.printStackTrace();
            return true;
        }
    }

    public void applyBackground(int id, boolean state, boolean active) {
        // The view's resource entry name picks the files. For example, entry name play with active
        // and state both true loads playnew.png and playnew_p.png.
        String idName = activity.getResources().getResourceEntryName(id);
        if (active)
            idName += "new";

        Bitmap b1 = BitmapFactory.decodeFile(basePath + File.separator + "Resources" + File.separator + idName + ".png");

        if (state) {
            Bitmap b2 = BitmapFactory.decodeFile(basePath + File.separator + "Resources" + File.separator + idName + "_p.png");
            // The pressed state is added before the empty state set, because a StateListDrawable
            // uses the first matching entry and an empty set matches every state.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed},
                    new BitmapDrawable(activity.getResources(), b2));
            drawable.addState(new int[]{},
                    new BitmapDrawable(activity.getResources(), b1));
            activity.findViewById(id).setBackground(drawable);
        } else {
            activity.findViewById(id).setBackground(new BitmapDrawable(activity.getResources(), b1));
        }
    }
}
