/*
 * Runs when a pixel copy into the bitmap finishes. On success it writes the turned JPEG and then
 * the JSON under one timestamp name in the app's ar_captures folder; any I/O failure is only
 * logged.
 */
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
import java.nio.file.Files;

/** Stores a copied scene view, turned by the rotation, as a JPEG with its capture data as JSON beside it. */
public class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {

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
        try {
            // A failed copy becomes an IOException, so the catch below logs it and no file is
            // written.
            if (copyResult != PixelCopy.SUCCESS) throw new IOException("Scene view not copied: " + copyResult);
            Matrix matrix = new Matrix();
            // Degrees clockwise; with 90, a copy 1080 wide by 1920 high is stored 1920 wide by
            // 1080 high.
            matrix.postRotate(rotation);
            File folder = new File(AppContext.instance.context.getFilesDir(), "ar_captures");
            String name = folder.getPath() + "/" + System.currentTimeMillis();
            Files.createDirectories(folder.toPath());
            try (OutputStream out = new FileOutputStream(name + ".jpg")) {
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                        .compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Moshi writes the public fields: the transient content is skipped and a null
            // positions array is left out, which leaves only contentId and unit.
            String json = new Moshi.Builder().build().adapter(ArCaptureData.class).toJson(captureData);
            Files.write(new File(name + ".json").toPath(), json.getBytes());
        } catch (IOException e) {
            ArSnapshotter.LOG.error(e);
        }
    }
}
