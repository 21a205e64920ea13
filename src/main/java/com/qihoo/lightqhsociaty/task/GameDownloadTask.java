/*
 * Builds a DownloadManager request on the task's background thread and returns the id that the
 * system gives the enqueued download.
 */
package com.qihoo.lightqhsociaty.task;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

/**
 * Hands the game's download to the system DownloadManager, saved as packageName.apk in the public
 * Downloads folder.
 */
public class GameDownloadTask extends AsyncTask<Void, Void, Long> {

    private final Context context;
    private final String url;
    private final String gameName;
    private final String appName;
    private final String packageName;

    public GameDownloadTask(Context context, String url, String gameName, String appName, String packageName) {
        this.context = context;
        this.url = url;
        this.gameName = gameName;
        this.appName = appName;
        this.packageName = packageName;
    }

    @Override
    protected Long doInBackground(Void... params) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // gameName and appName are shown as the title and description of the system's download
        // entry.
        request.setTitle(gameName);
        request.setDescription(appName);
        // The file is named after the package. For example, "com.example.game" is saved as
        // com.example.game.apk, and a null packageName gives null.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, packageName + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once with the download's id. The transfer itself runs in the system's
        // download service, not in this task.
        return manager.enqueue(request);
    }
}
