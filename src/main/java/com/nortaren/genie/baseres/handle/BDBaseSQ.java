/*
 * Unpacks bundled raw resources into a Resources folder under the app's files directory, then
 * serves images from there. Each constructor records the files path and context, creates the
 * folder tree with saveDirs, and then calls initInstance. initInstance asks isUpgradable whether
 * to extract. When it should, it clears old files and writes every raw resource listed by one
 * resolution-specific map, plus the common, sound and font maps. Each raw resource holds base64
 * data and a relative path, which saveToFile decodes. Afterwards getBmap, getBmapDraw and setBmap
 * read the written PNGs by name.
 */
package com.nortaren.genie.baseres.handle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.nortaren.genie.games.R;
import com.nortaren.genie.games.util.IAfterLoad;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;

import ma.solverel.modules.config.NortarenConfig;

public class BDBaseSQ {
    private Context context;
    public String pFilesDir;
    private static final Integer dotVal = R.raw.abdotvalres;
    /**
     * Raising rVersion forces one re-extraction on the next construction, because isUpgradable
     * compares it with the stored resver preference.
     */
    private static final int rVersion = 23;
    /**
     * Read only inside initInstance, so it must be set before any constructor runs. Values other
     * than res480 and res1024 fall through to the 2048 map.
     */
    public static String resolution = "res2048";

    /**
     * Extraction runs synchronously on the calling thread, and aLoad is invoked only after all
     * files are written.
     */
    public BDBaseSQ(Activity activity, IAfterLoad aLoad) {
        super();
        pFilesDir = activity.getFilesDir().getAbsolutePath();
        context = activity;
        saveDirs();
        initInstance();
        aLoad.onAfterLoad();
    }

    public BDBaseSQ(Activity activity) {
        super();
        pFilesDir = activity.getFilesDir().getAbsolutePath();
        context = activity;
        saveDirs();
        initInstance();
    }

    public BDBaseSQ(Context c) {
        super();
        pFilesDir = c.getFilesDir().getAbsolutePath();
        context = c;
        saveDirs();
        initInstance();
    }

    /**
     * Returns true when the stored resver differs from rVersion or Resources/dot.png is missing.
     * The new version is saved before any file is written, so a run stopped midway relies on the
     * dot.png check. Example: stored 22 with rVersion 23 gives true and stores 23; the next start
     * with dot.png present gives false.
     */
    private boolean isUpgradable() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean upgrade = false;
        if (prefs.getInt("resver", 0) != rVersion) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("resver", rVersion);
            editor.apply();
            upgrade = true;
        }
        if (!upgrade) {
            File dotImg = new File(pFilesDir + File.separator + "Resources" + File.separator + "dot.png");
            if (!dotImg.exists()) {
                upgrade = true;
            }
        }

        NortarenConfig.log("BDBaseSQ", "- upgrade = " + upgrade);
        return upgrade;
    }

    private void initInstance() {
        if (!isUpgradable()) {
            return;
        }
        // Passing false deletes only files, so the directory tree made by saveDirs stays and later
        // writes still find their parent folders.
        removeDirectory(pFilesDir + "/Resources", false);
        if ("res480".equals(BDBaseSQ.resolution)) {
            saveFiles(BDBaseRes480.getInstance().getMapRes(), "respath");
        } else if ("res1024".equals(BDBaseSQ.resolution)) {
            saveFiles(BDBaseRes1024.getInstance().getMapRes(), "respath");
        } else {
            saveFiles(BDBaseRes2048.getInstance().getMapRes(), "respath");
        }
        // The common, sound and font entries take the normal branch and are written as decoded
        // bytes unchanged, whereas the resolution maps are re-encoded as PNG.
        saveFiles(BDBaseResCmn.getInstance().getMapRes(), "normal");
        saveFiles(BDBaseResSnds.getInstance().getMapRes(), "normal");
        saveFiles(BDBaseResFont.getInstance().getMapRes(), "normal");
        saveToFile(dotVal, "normal");

    }

    /**
     * Returns true once the walk finishes without an exception; the results of individual
     * File.delete calls are ignored.
     */
    public boolean removeDirectory(String filePath, boolean justContents) {
        boolean flag = false;
        try {

            File file = new File(filePath);

            recursionDeleteFile(file, justContents);
            flag = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Depth first, so children are handled before their parent. Directories themselves are removed
     * only when justContents is true, and only once their contents are gone.
     */
    private void recursionDeleteFile(File file, boolean justContents) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if ((childFile != null) && (childFile.length > 0)) {
                for (File f : childFile) {
                    recursionDeleteFile(f, justContents);
                }
            }
            if (justContents == true) {
                file.delete();
            }
        }
    }

    /**
     * Only the map values, which are raw resource ids, are used. Keys are ignored, and a null map
     * is skipped.
     */
    private void saveFiles(Map<String, Integer> mr, String typeAux) {
        if (mr == null) {
            return;
        }
        Iterator<Map.Entry<String, Integer>> it = mr.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> pair = it.next();
            saveToFile(pair.getValue(), typeAux);
        }
    }

    /**
     * Reads the whole raw resource as text, splits it on the marker, base64-decodes part 0 and
     * writes the result to Resources/ plus part 1. For respath, the data is decoded to a Bitmap
     * and recompressed as PNG; any other typeAux writes the bytes as they are. Exceptions are
     * caught and logged, and true is returned in every path.
     */
    public boolean saveToFile(Integer fileRes, String typeAux) {
        try {
            StringBuilder buf = new StringBuilder();
            InputStream json = context.getResources().openRawResource(fileRes);
            BufferedReader in = new BufferedReader(new InputStreamReader(json));
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            json.close();
            // Expected layout is base64 payload, "@NORTAREN@", then a path relative to Resources.
            // For example, "<base64>@NORTAREN@img/x.png" writes Resources/img/x.png. readLine drops
            // line breaks, which the base64 decoder does not need.
            String[] parts = buf.toString().split("@NORTAREN@");
            byte[] data = Base64.decode(parts[0], Base64.DEFAULT);
            if ("respath".equals(typeAux)) {
                NortarenConfig.log("BDBaseSQ", " File(respath):" + pFilesDir + File.separator + "Resources" + File.separator + parts[1]);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                try (FileOutputStream fos = new FileOutputStream(pFilesDir + File.separator + "Resources" + File.separator + parts[1])) {
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                File file = new File(pFilesDir + File.separator + "Resources" + File.separator + parts[1]);
                NortarenConfig.log("BDBaseSQ", " File(normal):" + pFilesDir + File.separator + "Resources" + File.separator + parts[1]);
                // The parent folder must already exist from saveDirs, since createNewFile does not
                // create directories.
                if (!file.exists()) {
                    file.createNewFile();
                }
                try (FileOutputStream fos = new FileOutputStream(pFilesDir + File.separator + "Resources" + File.separator + parts[1])) {
                    fos.write(data);
                } catch (Exception ex) {
                    NortarenConfig.log("removeDirectory", "open database out3 " + parts[1] + " e=" + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            NortarenConfig.log("removeDirectory", "open database out4 e=" + e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Creates the fixed set of folders that the resource paths write into. mkdirs makes any
     * missing parents, existing folders are left alone, and exceptions are swallowed.
     */
    public void saveDirs() {
        try {
            mkDirs("Resources" + File.separator + "font");
            mkDirs("Resources" + File.separator + "img");
            mkDirs("Resources" + File.separator + "snds");
            mkDirs("Resources" + File.separator + "res480" + File.separator + "baraja");
            mkDirs("Resources" + File.separator + "res1024" + File.separator + "baraja");
            mkDirs("Resources" + File.separator + "res2048" + File.separator + "baraja");
        } catch (Exception ex) {

        }
    }

    private void mkDirs(String dir_path) {
        String root_path = context.getFilesDir().getAbsolutePath();
        String auxStr = root_path + File.separator + dir_path;
        File file = new File(auxStr);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * nameRes is a path under Resources without the .png extension. decodeFile returns null for a
     * missing or undecodable file, which yields an empty drawable.
     */
    public BitmapDrawable getBmapDraw(String nameRes) {
        Bitmap bm = BitmapFactory.decodeFile(pFilesDir + File.separator + "Resources" + File.separator + nameRes + ".png");
        BitmapDrawable bd = new BitmapDrawable(context.getResources(), bm);
        return bd;
    }

    public Bitmap getBmap(String nameRes) {
        Bitmap bm = BitmapFactory.decodeFile(pFilesDir + File.separator + "Resources" + File.separator + nameRes + ".png");
        return bm;
    }


    /**
     * Uses the view's resource entry name as the file name. Example: entry btn_play with isDevice
     * and isBtn both true loads btn_playnew.png and btn_playnew_p.png. context must be an Activity
     * for the casts below.
     */
    public void setBmap(int res_id, boolean isBtn, boolean isDevice) {
        String nameRes = context.getResources().getResourceEntryName(res_id);
        nameRes = (isDevice) ? (nameRes + "new") : nameRes;
        Bitmap bm = BitmapFactory.decodeFile(pFilesDir + File.separator + "Resources" + File.separator + nameRes + ".png");
        if (isBtn) {
            Bitmap bmPressed = BitmapFactory.decodeFile(pFilesDir + File.separator + "Resources" + File.separator + nameRes + "_p.png");
            // The pressed state is added first because StateListDrawable uses the first matching
            // state. The empty set then matches every state and serves as the default.
            StateListDrawable draw = new StateListDrawable();
            draw.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), bmPressed));
            draw.addState(new int[]{}, new BitmapDrawable(context.getResources(), bm));
            ((Activity) context).findViewById(res_id).setBackground(draw);
        } else {
            ((Activity) context).findViewById(res_id).setBackground(new BitmapDrawable(context.getResources(), bm));
        }
    }
}
