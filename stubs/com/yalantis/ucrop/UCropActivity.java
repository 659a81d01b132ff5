// Stand-in for uCrop's crop screen: crops the source to the asked aspect ratio around its centre, fits it in the size limit and writes it to the destination.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Has no screen of its own: the centred crop is made at once, and the activity finishes with
 * RESULT_OK and the destination Uri, or with UCrop.RESULT_ERROR and the failure.
 */
public class UCropActivity extends Activity {

    private static final String TAG = "UCropActivity";
    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The status bar colour is the only option this screen reads, since it shows no toolbar,
        // crop frame or overlay to apply the others to.
        if (intent.hasExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, 0));
        }
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap cropped = crop(source,
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            write(cropped, destination);
            // The result holds only the output Uri; uCrop's result also gives the crop's aspect
            // ratio, size and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "crop failed", e);
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap crop(Uri source, float ratioX, float ratioY, int maxWidth, int maxHeight) throws IOException {
        if (source == null) {
            throw new IOException("No source image");
        }
        // The image is used as stored, with no turn for an EXIF orientation tag, unlike uCrop,
        // which rotates the picture by that tag before cropping.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sourceWidth = bounds.outWidth;
        int sourceHeight = bounds.outHeight;
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            throw new IOException("Cannot read the image " + source);
        }

        // The largest centred part with the asked ratio.
        int cropWidth = sourceWidth;
        int cropHeight = sourceHeight;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if ((float) sourceWidth / sourceHeight > ratio) {
                cropWidth = Math.max(1, Math.round(sourceHeight * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(sourceWidth / ratio));
            }
        }

        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / cropWidth, (float) maxHeight / cropHeight));
        }
        int outWidth = Math.max(1, Math.round(cropWidth * scale));
        int outHeight = Math.max(1, Math.round(cropHeight * scale));

        // Decodes at the smallest power-of-two reduction that still covers the output size.
        int sampleSize = 1;
        while (cropWidth / (sampleSize * 2) >= outWidth && cropHeight / (sampleSize * 2) >= outHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sampleSize;
        Bitmap decoded;
        try (InputStream in = open(source)) {
            decoded = BitmapFactory.decodeStream(in, null, decode);
        }
        if (decoded == null) {
            throw new IOException("Cannot decode the image " + source);
        }

        // The decoder may round the reduced size: map the crop by the real factors.
        float factorX = (float) decoded.getWidth() / sourceWidth;
        float factorY = (float) decoded.getHeight() / sourceHeight;
        int width = Math.max(1, Math.min(decoded.getWidth(), Math.round(cropWidth * factorX)));
        int height = Math.max(1, Math.min(decoded.getHeight(), Math.round(cropHeight * factorY)));
        int left = (decoded.getWidth() - width) / 2;
        int top = (decoded.getHeight() - height) / 2;
        Bitmap part = Bitmap.createBitmap(decoded, left, top, width, height);
        Bitmap result = Bitmap.createScaledBitmap(part, outWidth, outHeight, true);
        if (part != decoded) {
            decoded.recycle();
        }
        if (result != part) {
            part.recycle();
        }
        return result;
    }

    /** PNG when the destination's name ends in .png, else JPEG. */
    private void write(Bitmap bitmap, Uri destination) throws IOException {
        if (destination == null) {
            throw new IOException("No destination");
        }
        String path = String.valueOf(destination.getPath()).toLowerCase();
        // The format comes from the file name here, whereas uCrop writes JPEG unless
        // Options.setCompressionFormat asks otherwise.
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination)) {
            if (out == null || !bitmap.compress(format, JPEG_QUALITY, out)) {
                throw new IOException("Cannot write " + destination);
            }
        }
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }
}
