/*
 * Brings up the launcher activity against the stub backend, lets it settle, and draws its decor
 * view into a bitmap. The bitmap is saved as a PNG next to the view texts collected by
 * texts(root). The backend's URL and the output folder are printed, and nothing is asserted.
 */
package com.quavazo.checkpaytreasure;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavazo.checkpaytreasure.ui.login.activity.LoginCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the app (README): the stub backend, then the launcher activity under Robolectric; writes
 * target/start/screen.png and target/start/texts.txt. Not a test: run it with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        LoginCodeActivity activity = Robolectric.setupActivity(LoginCodeActivity.class);
        settle();
        View root = activity.getWindow().getDecorView();
        // The qualifiers fix a 360x640dp screen at xhdpi (2x density), so the capture is at most
        // 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, "texts.txt").toPath(),
                String.join("\n", texts(root)).getBytes(StandardCharsets.UTF_8));
        System.out.println("Stub backend at " + server.baseUrl() + "; screen in " + dir.getAbsolutePath());
    }
}
