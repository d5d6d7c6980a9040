/*
 * Runs as a background task that prunes three cache folders in turn. It first handles a dialog
 * folder under the app's cache directory, then image and video-thumbnail folders under the
 * configured cache path. Each folder is passed to AdDataStore.purgeOldFiles with its own limit.
 * Exceptions are swallowed, so a failing folder skips only its own purge, and an error outside the
 * inner blocks ends the run silently.
 */
package ads;

import android.content.Context;

import adconfig.AdConfigManager;

import java.io.File;

public class CacheWarmer implements Runnable {
    public final AdDataStore store;
    public final Context context;

    @Override
    public void run() {
        try {
            // 对话框缓存文件夹
            String folderPath = null;
            if (context != null) {
                try {
                    File folder = context.getCacheDir();
                    if (folder != null) {
                        folderPath = folder.getAbsolutePath() + "/Adlib-data/";
                        File saveDir = new File(folderPath);
                        // Reuses an existing folder or creates it with its parents; if neither
                        // works, the path is cleared so no dialog purge runs.
                        boolean ok = saveDir.exists() || saveDir.mkdirs();
                        if (!ok) {
                            folderPath = null;
                        }
                    }
                } catch (Exception e) {
                    folderPath = null;
                }
            }
            String dialogPath = folderPath + "dlg";
            if (folderPath != null)
                AdDataStore.purgeOldFiles(store, dialogPath, 14L);
            // 图片缓存文件夹
            String path = null;
            try {
                // A failure in the config lookup or directory preparation leaves path null, which
                // skips the image purge without stopping the thumbnail step.
                path = store.prepareDirectory(AdConfigManager.getInstance().getCachePath(store.context) + "/image");
            } catch (Exception e) {
            }
            if (path != null)
                AdDataStore.purgeOldFiles(store, path, 30L);

            // 视频缩略图缓存文件夹
            path = null;
            try {
                path = store.prepareDirectory(AdConfigManager.getInstance().getCachePath(store.context) + "/video/thumb");
            } catch (Exception e) {
            }
            if (path != null)
                AdDataStore.purgeOldFiles(store, path, 7L);
        } catch (Exception e) {
        }
    }

    public CacheWarmer(AdDataStore store, Context context) {
        this.store = store;
        this.context = context;
    }
}
