package app.files;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The app's private files (downloaded card backs and carpets).
 */
public final class FileStore {

    private FileStore() {
    }

    /**
     * Opens the private file of that name for reading, or gives null when it does not exist.
     */
    public static FileInputStream open(Context context, String name) {
        try {
            return context.openFileInput(name);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
