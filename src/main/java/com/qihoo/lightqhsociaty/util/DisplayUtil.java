/*
 * Mixes shared-preferences access, dp-to-pixel conversion, plain file writing and one
 * string-resource lookup.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;

import com.gl.lightqhsociaty_13584.R;

import java.io.FileWriter;
import java.io.IOException;

public class DisplayUtil {

    /**
     * Returns null when the key is unset.
     */
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply writes to disk in the background, but the in-memory value is visible to getString
        // at once, so a read straight after a put sees it.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds the result. For example, 3 dp at density 1.5 gives
        // 4.5, plus 0.5 is 5.0, cast to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void writeFile(String path, String text) {
        // FileWriter replaces any existing content at path and uses the platform's default
        // charset. try-with-resources closes the writer even if write throws, and IO errors are
        // only printed.
        try (FileWriter writer = new FileWriter(path)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getUnionId(Context context) {
        return context.getString(R.string.union_id);
    }
}
