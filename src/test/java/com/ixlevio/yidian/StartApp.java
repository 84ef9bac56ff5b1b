/*
 * Drives the app end to end under Robolectric; native graphics mode makes root.draw produce real
 * pixels, so the PNG shows the actual screen rather than a blank image.
 */
package com.ixlevio.yidian;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixlevio.yidian.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): `mvn -B test -Dtest=StartApp` launches MainActivity against the server
 * stand-in, follows the activities it starts, prints what the user sees and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + server.base());
        Activity top = launch(MainActivity.class);
        while (shadowOf(top).peekNextStartedActivity() != null) top = follow(top);
        // Twenty idle rounds with 25 ms sleeps between them leave about half a second for work
        // posted from other threads to reach the main looper before the screen is read.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(25);
        }
        View root = top.getWindow().getDecorView();
        System.out.println("=== " + top.getClass().getSimpleName() + " ===\n" + texts(root));
        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // still yields a 1 x 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }
}
