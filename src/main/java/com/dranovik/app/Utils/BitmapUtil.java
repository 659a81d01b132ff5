package com.dranovik.app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding and cropping helpers for artwork thumbnails and avatars.
 */
public class BitmapUtil {

    /**
     * Decodes the image at uri so that it fits in reqWidth x reqHeight, keeping its aspect ratio.
     * The file is first read at a power-of-two sample size no smaller than needed, then scaled
     * down exactly. A smaller image is returned at its own size.
     */
    public static Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth, int reqHeight, Context context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("Couldn't open " + uri);
        }
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Couldn't decode " + uri);
        }

        // Halve while the halved image still covers the requested size
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("Couldn't open " + uri);
        }
        Bitmap sampled = BitmapFactory.decodeStream(input, null, options);
        input.close();
        if (sampled == null) {
            throw new IOException("Couldn't decode " + uri);
        }

        float scale = Math.min((float) reqWidth / sampled.getWidth(), (float) reqHeight / sampled.getHeight());
        if (scale >= 1f) {
            return sampled;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(sampled,
                Math.max(1, Math.round(sampled.getWidth() * scale)),
                Math.max(1, Math.round(sampled.getHeight() * scale)), true);
        if (scaled != sampled) {
            sampled.recycle();
        }
        return scaled;
    }

    /**
     * A round copy of the centre square of bitmap, transparent outside the circle.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
