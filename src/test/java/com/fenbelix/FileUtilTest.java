/*
 * Checks where FileUtil.getNewFile places a new picture file. With external storage mounted, it
 * goes in a named folder under the public Pictures directory, which the call must also create.
 * With storage removed, it goes straight into the app's files directory. The call returns null
 * when the folder cannot be made. Each test sets the shadowed storage state first, because that
 * state alone decides which location is used.
 */
package com.fenbelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aNewFileGoesUnderPicturesWhenStorageIsMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = FileUtil.getNewFile(context, "Effects");
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Effects");
        // The parent is compared with the absolute form of the folder, so the returned path must
        // be absolute.
        assertEquals(folder.getAbsoluteFile(), file.getParentFile());
        // Building the path is not enough: the folder must exist on disk after the call.
        assertTrue(folder.isDirectory());
        // The name must be eight digits, an underscore, six digits and ".jpg".
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpg"));
    }

    @Test
    public void noFileIsGivenWhenThePicturesFolderCannotBeMade() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file stands where the folder's parent should be.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createNewFile returns true only when nothing stood there, so this also proves the
        // shadowed Pictures directory started empty.
        assertTrue(new File(pictures, "Effects").createNewFile());
        assertNull(FileUtil.getNewFile(context, "Effects/Album"));
    }

    @Test
    public void aNewFileGoesToTheAppFilesWithoutStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        File file = FileUtil.getNewFile(context, "Effects");
        // Without storage the folder name is dropped: the file sits directly in getFilesDir().
        assertEquals(context.getFilesDir(), file.getParentFile());
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpg"));
    }
}
