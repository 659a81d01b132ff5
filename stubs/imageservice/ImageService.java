// Stands in for Clarifai's image-recognition service, which is not rebuilt: concepts are the image's dominant colours, and the NSFW model answers "sfw".
package imageservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dranovik.app.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import loopback.LoopbackServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * POST v2/models/{model}/outputs (or v2/models/{model}/versions/{version}/outputs), the Clarifai Java
 * client's predict, on 127.0.0.1. Each input's data.image.base64 is decoded; the general model names
 * the image's colours, valued by their share of the pixels, and the NSFW model answers "sfw" 1.0, then
 * "nsfw" 0.0. An input that does not decode as an image fails the whole request; another model is not found.
 * Answers are {"status", "outputs"}, one output per input in input order, as the service gives them. The
 * api key (the Authorization header) is not checked.
 */
public final class ImageService extends LoopbackServer {
    private static final String TAG = "ImageService";
    /** The model ids of the client's DefaultModels. */
    public static final String GENERAL_MODEL_ID = "aaa03c23b3724a16a56b629203edc62c";
    public static final String NSFW_MODEL_ID = "e9576d86d2004ed1a38ba0cf39ecb4b1";
    private static final int CODE_OK = 10000;
    private static final int CODE_FAILURE = 10020;
    // Larger images are decoded at a power-of-two sample size, down to this longest side.
    private static final int MAX_SIDE = 256;
    private static final String[] COLOURS = {
            "transparent", "black", "white", "gray", "red", "orange",
            "yellow", "green", "cyan", "blue", "purple", "pink"};

    private ImageService(int port, String basePath) throws IOException {
        super(port, basePath, "v2/models/");
    }

    /** Serves the port and path of the app's clarifai_api_base_url; the running service when there is one. */
    public static ImageService start(Context context) {
        return (ImageService) start(TAG, context.getString(R.string.clarifai_api_base_url), ImageService::new);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring(mContext.length()).split("/");
            boolean outputs = exchange.getRequestMethod().equals("POST") && path[path.length - 1].equals("outputs")
                    && (path.length == 2 || path.length == 4 && path[1].equals("versions"));
            if (!outputs) {
                send(exchange, 404, status(CODE_FAILURE, "Failure", "Not found"), null);
                return;
            }
            String modelId = path[0];
            if (!modelId.equals(GENERAL_MODEL_ID) && !modelId.equals(NSFW_MODEL_ID)) {
                send(exchange, 404, status(CODE_FAILURE, "Failure", "Model does not exist"), null);
                return;
            }
            JsonArray inputs;
            try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                inputs = new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("inputs");
            } catch (JsonParseException | IllegalStateException | ClassCastException e) {
                inputs = null;
            }
            if (inputs == null) {
                send(exchange, 400, status(CODE_FAILURE, "Failure", "Request has no inputs"), null);
                return;
            }
            JsonArray results = new JsonArray();
            for (JsonElement input : inputs) {
                Bitmap bitmap = decode(input);
                if (bitmap == null) {
                    send(exchange, 400, status(CODE_FAILURE, "Failure", "Input image could not be decoded"), null);
                    return;
                }
                List<String> names = new ArrayList<>();
                List<Float> values = new ArrayList<>();
                if (modelId.equals(NSFW_MODEL_ID)) {
                    names.add("sfw");
                    values.add(1.0f);
                    names.add("nsfw");
                    values.add(0.0f);
                } else {
                    colourConcepts(bitmap, names, values);
                }
                bitmap.recycle();
                results.add(output(modelId, names, values));
            }
            send(exchange, 200, status(CODE_OK, "Ok", null), results);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, JsonObject status, JsonArray outputs) throws IOException {
        JsonObject body = new JsonObject();
        body.add("status", status);
        if (outputs != null) body.add("outputs", outputs);
        byte[] json = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private static JsonObject status(int code, String description, String details) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("description", description);
        if (details != null) status.addProperty("details", details);
        return status;
    }

    /** One output: the model that answered and the input's concepts, best first (an input given as base64 is not sent back). */
    private static JsonObject output(String modelId, List<String> names, List<Float> values) {
        String now = timestamp();
        JsonObject outputInfo = new JsonObject();
        outputInfo.addProperty("type", "concept");
        outputInfo.addProperty("type_ext", "concept");
        JsonObject model = new JsonObject();
        model.addProperty("id", modelId);
        model.addProperty("name", modelId.equals(NSFW_MODEL_ID) ? "nsfw-v1.0" : "general-v1.3");
        model.addProperty("created_at", now);
        model.addProperty("app_id", "main");
        model.add("output_info", outputInfo);

        JsonArray concepts = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject concept = new JsonObject();
            concept.addProperty("id", names.get(i));
            concept.addProperty("name", names.get(i));
            concept.addProperty("value", values.get(i));
            concept.addProperty("app_id", "main");
            concepts.add(concept);
        }
        JsonObject data = new JsonObject();
        data.add("concepts", concepts);

        JsonObject output = new JsonObject();
        output.addProperty("id", id());
        output.add("status", status(CODE_OK, "Ok", null));
        output.addProperty("created_at", now);
        output.add("model", model);
        output.add("data", data);
        return output;
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String timestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The input's data.image.base64 as a bitmap; null when there is none or it is no image. */
    private static Bitmap decode(JsonElement input) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(input.getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonObject("image").get("base64").getAsString());
        } catch (RuntimeException e) {
            return null;
        }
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

    /** Every colour present, largest share first, and at least two concepts (the next colours at 0). */
    private static void colourConcepts(Bitmap bitmap, List<String> names, List<Float> values) {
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

        for (int i : order) {
            if (counts[i] == 0 && names.size() >= 2) {
                break;
            }
            names.add(COLOURS[i]);
            values.add(counts[i] / (float) pixels.length);
        }
    }

    /** Index into COLOURS: mostly transparent, then dark, then unsaturated, then by hue. */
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
