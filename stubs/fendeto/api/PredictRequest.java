// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import fendeto.dto.input.ClarifaiInput;
import fendeto.dto.model.DefaultModels;
import fendeto.dto.model.output.ClarifaiOutput;
import fendeto.dto.prediction.Concept;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Predicts concepts for each input image. The general model names the image's colours, valued by
 * their share of the pixels; the nsfw model has no classifier behind it and answers "sfw" 1.0,
 * then "nsfw" 0.0. An input that does not decode as an image fails the whole request.
 */
public final class PredictRequest {

  // Larger images are decoded at a power-of-two sample size, down to this longest side.
  private static final int MAX_SIDE = 256;

  private static final String[] COLOURS = {
      "transparent", "black", "white", "gray", "red", "orange",
      "yellow", "green", "cyan", "blue", "purple", "pink"};

  private final String modelId;
  private final List<ClarifaiInput> inputs = new ArrayList<>();

  public PredictRequest(String modelId) {
    this.modelId = modelId;
  }

  public PredictRequest withInputs(ClarifaiInput... inputs) {
    this.inputs.addAll(Arrays.asList(inputs));
    return this;
  }

  /**
   * Runs on the calling thread; one output per input, in input order.
   */
  public ClarifaiResponse<List<ClarifaiOutput<Concept>>> executeSync() {
    List<ClarifaiOutput<Concept>> outputs = new ArrayList<>();
    for (ClarifaiInput input : inputs) {
      Bitmap bitmap = decode(input.image().bytes());
      if (bitmap == null) {
        return ClarifaiResponse.failure();
      }
      if (DefaultModels.NSFW_MODEL_ID.equals(modelId)) {
        outputs.add(new ClarifaiOutput<>(Arrays.asList(new Concept("sfw", 1.0f), new Concept("nsfw", 0.0f))));
      } else {
        outputs.add(new ClarifaiOutput<>(colourConcepts(bitmap)));
      }
      bitmap.recycle();
    }
    return ClarifaiResponse.success(outputs);
  }

  private static Bitmap decode(byte[] bytes) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    if (options.outWidth <= 0 || options.outHeight <= 0) {
      return null;
    }
    int sample = 1;
    while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
      sample *= 2;
    }
    options.inJustDecodeBounds = false;
    options.inSampleSize = sample;
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
  }

  /**
   * Every colour present, largest share first, and at least two concepts (the next colours at 0).
   */
  private static List<Concept> colourConcepts(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

    final int[] counts = new int[COLOURS.length];
    float[] hsv = new float[3];
    for (int pixel : pixels) {
      counts[colourOf(pixel, hsv)]++;
    }

    List<Integer> order = new ArrayList<>();
    for (int i = 0; i < COLOURS.length; i++) {
      order.add(i);
    }
    // Stable sort: equal counts keep the order of COLOURS.
    Collections.sort(order, (a, b) -> Integer.compare(counts[b], counts[a]));

    List<Concept> concepts = new ArrayList<>();
    for (int i : order) {
      if (counts[i] == 0 && concepts.size() >= 2) {
        break;
      }
      concepts.add(new Concept(COLOURS[i], counts[i] / (float) pixels.length));
    }
    return concepts;
  }

  /**
   * Index into COLOURS: mostly transparent, then dark, then unsaturated, then by hue.
   */
  private static int colourOf(int pixel, float[] hsv) {
    if (Color.alpha(pixel) < 128) {
      return 0;
    }
    Color.colorToHSV(pixel, hsv);
    if (hsv[2] < 0.2f) {
      return 1;
    }
    if (hsv[1] < 0.15f) {
      return hsv[2] > 0.85f ? 2 : 3;
    }
    float hue = hsv[0];
    if (hue < 15f || hue >= 345f) {
      return 4;
    } else if (hue < 45f) {
      return 5;
    } else if (hue < 70f) {
      return 6;
    } else if (hue < 165f) {
      return 7;
    } else if (hue < 195f) {
      return 8;
    } else if (hue < 255f) {
      return 9;
    } else if (hue < 290f) {
      return 10;
    }
    return 11;
  }
}
