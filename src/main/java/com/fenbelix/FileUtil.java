/*
 * Builds paths for new JPEG files named by the current time. It prefers a folder under the public
 * Pictures directory when external storage is mounted, and otherwise uses the app's private files
 * directory. It returns null when no path could be formed.
 */
package com.fenbelix;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    private static final String TAG = "FileUtil";

    public static String getFolderName(String folderName) {

        // Returns the existing folder's path, or creates it together with any missing parent
        // folders.
        File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);

        if (!file.exists()) {
            if (!file.mkdirs()) {

                // An empty string tells the caller that the folder could not be created.
                return "";
            }
        }

        return file.getAbsolutePath();

    }

    private static boolean isSDAvailable() {
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    public static File getNewFile(Context context, String folderName) {

        // The name has second resolution, so two files made within the same second get the same
        // path, for example 20240101_120000.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

        String newPath = "";

        // Storage that is not mounted falls back to internal storage, which does not need the
        // folder.
        if (isSDAvailable()) {

            // A folder that cannot be made leaves newPath empty, so null is returned.
            String folderPath = getFolderName(folderName);
            if (!TextUtils.isEmpty(folderPath))
                newPath = folderPath

                    + File.separator + timeStamp + ".jpg";

        } else {

            // The folderName argument is not used on this branch; the file sits directly in the
            // files directory.
            newPath = context.getFilesDir().getPath() + File.separator + timeStamp + ".jpg";

        }

        if (TextUtils.isEmpty(newPath)) {
            return null;
        } else {
            return new File(newPath);
        }

    }
}
