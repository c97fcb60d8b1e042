package com.youku.paike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The start command (README "Start the app"), not part of the test run: the app starts as on a
 * phone (Application Youku, then ActivityWelcome from a launcher intent) with the backend
 * stand-in as its network (seed file from -Dseed). Each screen the shown one starts is opened as
 * the system would, until one stays; its texts are printed and its picture saved as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String seed = System.getProperty("seed");
        BackendServer.start(0, seed == null || seed.isEmpty() ? null : new File(seed));
        BackendServer.useAsProxy();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), ActivityWelcome.class);
            Activity shown = null;
            while (intent != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                shown = Robolectric.buildActivity(screen, intent).setup().get();
                System.out.println("screen: " + screen.getName());
                intent = null;
                for (int i = 0; i < 80 && intent == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                    intent = shadowOf(shown).getNextStartedActivity();
                }
            }
            View decor = shown.getWindow().getDecorView();
            for (String text : texts(decor, new StringBuilder()).toString().split("\n")) {
                if (text.length() > 0) {
                    System.out.println("  " + text);
                }
            }
            Bitmap picture = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(picture));
            new File("target").mkdirs();
            FileOutputStream out = new FileOutputStream("target/start-screen.png");
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("picture: target/start-screen.png");
        } finally {
            BackendServer.stop();
        }
    }

    /** The texts of the visible text views, one a line, in layout order. */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }
}
