/*
 * Launches MainActivity once, lets two seconds of main-looper time pass, then prints every visible
 * text and saves a picture of the window. collectTexts walks the view tree depth first, so texts
 * print in child order, and it skips each view that is not VISIBLE along with its whole subtree.
 */
package com.peldevo.audio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.peldevo.audio.mvvm.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start under Robolectric (run on its own: mvn -B test -Dtest=AppStart). AppTestBase starts the
 * audio-server stand-in and points the server_url setting at it; this launches MainActivity, prints
 * the texts on screen and writes target/screen.png.
 */
@RunWith(AndroidJUnit4.class)
public class AppStart extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            View root = c.get().getWindow().getDecorView().getRootView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("On screen:" + texts);
            // The bitmap takes the root view's laid-out size; a width or height of 0 makes
            // createBitmap throw.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            // The path is relative: the target directory must exist under the working directory,
            // or opening the stream fails.
            try (FileOutputStream os = new FileOutputStream(new File("target/screen.png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("Screenshot: target/screen.png");
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents are listed as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
