// Stands in for the app's search server: answers SeachService's calls from the app's own Realtime Database data.
package searchserver;

import android.content.Context;

import com.dranovik.app.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import loopback.LoopbackServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET search/artwork, search/sound and search/users with q and page (from 1), on 127.0.0.1. Posts are
 * the objects of that type listed under tags/{TAG}/{type} or categories/{TAG}, newest first; users
 * are those whose user name or display name contains q. Each answer is {"count", "last", "results"}, PAGE_SIZE hits a page.
 * The database is read synchronously on the server thread, so no answer waits for the main looper.
 */
public final class SearchServer extends LoopbackServer {
    private static final String TAG = "SearchServer";
    public static final int PAGE_SIZE = 20;

    private SearchServer(int port, String basePath) throws IOException {
        super(port, basePath, "search/");
    }

    /** Serves the port and path of the app's search_api_base_url; the running server when there is one. */
    public static SearchServer start(Context context) {
        return (SearchServer) start(TAG, context.getString(R.string.search_api_base_url), SearchServer::new);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            Map<String, String> params = params(uri.getRawQuery());
            String q = params.containsKey("q") ? params.get("q") : "";
            int page;
            try {
                page = Math.max(1, Integer.parseInt(params.get("page")));
            } catch (NumberFormatException e) {
                page = 1;
            }
            String what = uri.getPath().substring(mContext.length());
            List<Map<String, Object>> hits;
            if (what.equals("artwork") || what.equals("sound")) hits = posts(what, q);
            else if (what.equals("users")) hits = users(q);
            else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("count", hits.size());
            body.put("last", Math.max(1, (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            int from = Math.min(hits.size(), (page - 1) * PAGE_SIZE);
            body.put("results", hits.subList(from, Math.min(hits.size(), from + PAGE_SIZE)));
            byte[] json = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, json.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
            }
        } finally {
            exchange.close();
        }
    }

    /** The objects under tags/{TAG}/{type} and categories/{TAG} (upper-cased and trimmed, as the uploads write it), by value: newest first. */
    private static List<Map<String, Object>> posts(String type, String q) {
        List<Map<String, Object>> hits = new ArrayList<>();
        String tag = q.toUpperCase().trim();
        if (tag.isEmpty()) return hits;
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        Map<String, DataSnapshot> found = new LinkedHashMap<>();
        try {
            for (DataSnapshot entry : db.readNow("tags").child(tag).child(type).getChildren()) found.put(entry.getKey(), entry);
            // A keyword that names a category finds that category's posts too (categories/{CAT} holds every type).
            for (DataSnapshot entry : db.readNow("categories").child(tag).getChildren()) found.putIfAbsent(entry.getKey(), entry);
        } catch (DatabaseException e) {
            return hits; // not a valid key, so no post has that tag
        }
        List<DataSnapshot> entries = new ArrayList<>(found.values());
        entries.sort(Comparator.comparingDouble(e -> e.getValue() instanceof Number
                ? ((Number) e.getValue()).doubleValue() : Double.MAX_VALUE));
        DataSnapshot all = db.readNow("objects/all");
        for (DataSnapshot entry : entries) {
            DataSnapshot object = all.child(entry.getKey());
            if (!object.exists()) continue; // deleted
            String objectType = text(object.child("type"));
            if (objectType != null && !objectType.equals(type)) continue;
            Map<String, Object> hit = new LinkedHashMap<>();
            hit.put("id", entry.getKey());
            hit.put("author_uid", text(object.child("author/uid")));
            if (type.equals("sound")) {
                hit.put("display_name", text(object.child("author/display_name")));
                String profileUrl = text(object.child("author/profile_url"));
                hit.put("profile_url", profileUrl == null ? "" : profileUrl);
            }
            hit.put("title", text(object.child("title")));
            hit.put("description", text(object.child("description")));
            hit.put("type", objectType == null ? type : objectType);
            hit.put("thumb_url", text(object.child("thumb_url")));
            if (type.equals("artwork")) {
                hit.put("large_thumb_url", text(object.child("large_thumb_url")));
                hit.put("height", number(object.child("height")));
                hit.put("width", number(object.child("width")));
            }
            hits.add(hit);
        }
        return hits;
    }

    /** Users (usernames/{uid}) whose user name or display name (users/{uid}) contains q, ignoring case, by user name. */
    private static List<Map<String, Object>> users(String q) {
        String needle = q.trim().toLowerCase();
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        DataSnapshot users = db.readNow("users");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (DataSnapshot name : db.readNow("usernames").getChildren()) {
            DataSnapshot user = users.child(name.getKey());
            String userName = text(name);
            String displayName = text(user.child("display_name"));
            if ((userName == null || !userName.toLowerCase().contains(needle))
                    && (displayName == null || !displayName.toLowerCase().contains(needle))) continue;
            Map<String, Object> hit = new LinkedHashMap<>();
            hit.put("uid", name.getKey());
            hit.put("user_name", userName);
            hit.put("display_name", displayName);
            String profileUrl = text(user.child("profile_url"));
            hit.put("profile_url", profileUrl == null ? "" : profileUrl);
            hits.add(hit);
        }
        hits.sort(Comparator.comparing(h -> String.valueOf(h.get("user_name"))));
        return hits;
    }

    private static String text(DataSnapshot snapshot) {
        Object value = snapshot.getValue();
        return value == null || value instanceof Map || value instanceof List ? null : String.valueOf(value);
    }

    /** Dimensions are stored as numeric strings; 0 when there is none. */
    private static int number(DataSnapshot snapshot) {
        String value = text(snapshot);
        try {
            return value == null ? 0 : (int) Math.round(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> params(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
