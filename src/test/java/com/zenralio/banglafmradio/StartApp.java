/*
 * Starts MainActivity under Robolectric with a local RegistrationServer listening on the port of
 * GCMConstants.SERVER_URL. It idles the main looper until a registration arrives or ten seconds
 * pass, then draws the window into a bitmap and writes it as target/first-screen.png. The server
 * is stopped in finally, so its port is freed even when a step throws.
 */
package com.zenralio.banglafmradio;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import gcm.GCMConstants;
import registration.RegistrationServer;

/**
 * The app's start, not a test (its name keeps it out of the test run): with the registration
 * server stand-in running at gcm.server.url, MainActivity starts under Robolectric, and its first
 * screen is saved as target/first-screen.png. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        RegistrationServer server = new RegistrationServer(URI.create(GCMConstants.SERVER_URL).getPort());
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            // The loop ends as soon as the server holds a registration. If none arrives in time,
            // the screen is still saved and an empty list is printed.
            for (long end = System.currentTimeMillis() + 10000; server.registrations.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = main.getWindow().getDecorView();
            int width = main.getResources().getDisplayMetrics().widthPixels;
            int height = main.getResources().getDisplayMetrics().heightPixels;
            // The decor view is measured and laid out at exactly the display size before drawing,
            // so the bitmap and the view agree in size.
            screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/first-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Registrations recorded by the server stand-in: " + server.registrations);
            System.out.println("First screen saved: " + png);
        } finally {
            server.stop();
        }
    }
}
