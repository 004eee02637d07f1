/*
 * Copies files as they appear in a watched directory into Constants.statusDirCopy, keeping their
 * names, and asks the media scanner to index each copy. The platform calls onEvent for the events
 * selected by the mask, and the paths it passes are relative to the watched directory. They are
 * resolved here against folder, so folder must name the same directory as path.
 */
package app.status.core.observer;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.FileObserver;
import android.util.Log;

import app.status.Constants;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Watches a .Statuses folder and copies each new file into Constants.statusDirCopy.
 */
public class MediaObserver extends FileObserver {

    public final Context context;
    public final String folder;

    public MediaObserver(Context context, String path, int mask, String folder) {
        super(path, mask);
        this.context = context;
        this.folder = folder;
    }

    @Override
    public void onEvent(int event, String path) {
        // Only a file created in or moved into the folder is new; other events are ignored.
        if (path == null || (event & (FileObserver.CREATE | FileObserver.MOVED_TO)) == 0) {
            return;
        }
        if (!Constants.statusDirCopy.exists()) {
            Constants.statusDirCopy.mkdirs();
        }
        // A second event for the same name copies over the earlier copy.
        File copy = new File(Constants.statusDirCopy, path);
        try {
            FileUtils.copyFile(new File(folder, path), copy);
            MediaScannerConnection.scanFile(context, new String[]{copy.toString()}, null, null);
        } catch (IOException e) {
            Log.e("MediaObserver", "Could not copy " + path, e);
        }
    }
}
