/*
 * Walks the app's cache directory depth first, deleting each entry after its own contents.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;

import java.io.File;

public class AppCleaner {

    /**
     * Deletes everything inside the app's cache folder; the folder itself stays.
     */
    public static void clean(Context context) {
        deleteChildren(context.getCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion.
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteChildren(file);
            // Children go first because File.delete fails on a directory that is not empty. The
            // result of delete is not checked.
            file.delete();
        }
    }
}
