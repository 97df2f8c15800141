package com.dorsadex.picmix.fun.effects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: opens EffectActivity under Robolectric on the picture named by
 * -Dpicture, as its calling app does, and writes what the screen shows to a PNG file.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {
    @Test
    public void show() throws Exception {
        // The -Dpicture property must be set; a relative path is resolved against the working
        // directory.
        Uri picture = Uri.fromFile(new File(System.getProperty("picture")).getAbsoluteFile());
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class,
                new Intent().putExtra("userImageMain", picture.toString())).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The target directory must already exist under the working directory, or opening the file
        // fails.
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }
}
