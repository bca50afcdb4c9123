package com.velviro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.velviro.base.CtMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app from its launcher against the backend stand-in up to the main screen,
 * printing each screen's visible texts and saving a screenshot of each to target/screenshots/.
 * Not part of the normal test run; run it with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + server.origin());
        CtMainActivity main = Robolectric.buildActivity(CtMainActivity.class,
                launchFromSplash(IMEI, dialog -> show("1-splash-privacy", dialog))).setup().get();
        waitUntil(() -> main.mIndicator.getIdTvWaitDealNum().getVisibility() == View.VISIBLE);
        show("2-main", main.getWindow().getDecorView());
    }

    private static void show(String name, View view) {
        System.out.println("== " + name + ": " + texts(view));
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.out.println("   screenshot " + new File(dir, name + ".png"));
    }
}
