package com.app.extras.ar;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.PixelCopy;

import com.app.universal.AppContext;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stores a copied scene view, turned by the rotation, as a JPEG with its capture data beside it as JSON.
 */
public class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {

    public static final String CAPTURES = "ar_captures";

    private final ArCaptureData captureData;
    private final Bitmap bitmap;
    private final int rotation;

    public PixelCopyCallback(ArCaptureData captureData, Bitmap bitmap, int rotation) {
        this.captureData = captureData;
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        if (copyResult != PixelCopy.SUCCESS) {
            ArSnapshotter.LOG.error(new IOException("Copy of the scene view failed: " + copyResult));
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File folder = new File(AppContext.instance.context.getFilesDir(), CAPTURES);
        String name = String.valueOf(System.currentTimeMillis());
        try {
            Files.createDirectories(folder.toPath());
            try (OutputStream out = new FileOutputStream(new File(folder, name + ".jpg"))) {
                upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            String json = new Moshi.Builder().build().adapter(ArCaptureData.class).toJson(captureData);
            Files.write(new File(folder, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            ArSnapshotter.LOG.error(e);
        }
    }
}
