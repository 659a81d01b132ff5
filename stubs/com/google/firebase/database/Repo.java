// Stands in for the Firebase Realtime Database client: the in-memory JSON tree, its queries and its listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Array;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * One database: a tree of String, Long, Double, Boolean and Map nodes. A map is never changed
 * once it is in the tree; a write copies the maps along its path, so snapshots stay as they were.
 * Events and task results are posted to the main looper, as the real client raises them.
 */
final class Repo {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long sLastPushTime;
    private static final int[] sLastRandom = new int[12];

    private Object mRoot;
    private final List<Registration> mRegistrations = new ArrayList<>();

    /** A listener attached to a query, with the view it last reported. */
    static final class Registration {
        final Query query;
        final Object listener;
        final boolean once;
        boolean active = true;
        View last;

        Registration(Query query, Object listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    /** What a query sees: the node (the whole location, or only the matching children) and the children's order. */
    static final class View {
        final Object node;
        final List<String> order;

        View(Object node, List<String> order) {
            this.node = node;
            this.order = order;
        }

        Object child(String key) {
            return node instanceof Map ? ((Map) node).get(key) : null;
        }

        boolean same(View other) {
            return Objects.equals(node, other.node) && order.equals(other.order);
        }
    }

    // ---- paths and keys

    static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            checkKey(s);
            out.add(s);
        }
        return out;
    }

    static String join(String parent, String child) {
        String c = String.join("/", segments(child));
        if (c.isEmpty()) return parent;
        return parent.isEmpty() ? c : parent + "/" + c;
    }

    static void checkKey(String key) {
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                throw new DatabaseException("Invalid Firebase Database path: " + key
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        boolean same = now == sLastPushTime;
        sLastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!same) {
            for (int i = 0; i < 12; i++) sLastRandom[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && sLastRandom[i] == 63) sLastRandom[i--] = 0;
            if (i >= 0) sLastRandom[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(sLastRandom[i]);
        return new String(id);
    }

    // ---- values in and out

    /** Turns what the app writes into a tree node; null for nothing. */
    static Object toNode(Object value, long now) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Number) return toNumber((Number) value);
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // A ServerValue timestamp placeholder becomes now, the device clock time of the write.
            // In Firebase the server fills in its own time.
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return now;
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String key = String.valueOf(e.getKey());
                checkKey(key);
                if (key.contains("/")) throw new DatabaseException("Invalid key in a value: " + key);
                Object child = toNode(e.getValue(), now);
                if (child != null) out.put(key, child);
            }
            return out.isEmpty() ? null : Collections.unmodifiableMap(out);
        }
        if (value instanceof List || value.getClass().isArray()) {
            List<?> list = value instanceof List ? (List<?>) value : arrayToList(value);
            Map<String, Object> out = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                Object child = toNode(list.get(i), now);
                if (child != null) out.put(String.valueOf(i), child);
            }
            return out.isEmpty() ? null : Collections.unmodifiableMap(out);
        }
        try {
            return toNode(MAPPER.convertValue(value, Map.class), now);
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName(), e);
        }
    }

    private static List<Object> arrayToList(Object array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < Array.getLength(array); i++) list.add(Array.get(array, i));
        return list;
    }

    private static Object toNumber(Number n) {
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte) return n.longValue();
        if (n instanceof BigInteger && ((BigInteger) n).bitLength() < 64) return n.longValue();
        double d = n.doubleValue();
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.007199254740992E15) return (long) d;
        return d;
    }

    /** A fresh plain copy of a node, as getValue() hands it out: maps with keys 0..n become lists. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        for (Object k : map.keySet()) {
            Integer index = intKey((String) k);
            if (index == null || index < 0) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, index);
        }
        if (max < 2 * map.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<?, ?> e : map.entrySet()) list.set(Integer.parseInt((String) e.getKey()), toPlain(e.getValue()));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), toPlain(e.getValue()));
        return out;
    }

    static <T> T convert(Object node, Class<T> type) {
        try {
            return MAPPER.convertValue(toPlain(node), type);
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Failed to convert value to " + type.getName(), e);
        }
    }

    // ---- ordering

    /** The key as a 32-bit integer written plainly, else null. */
    private static Integer intKey(String key) {
        try {
            int v = Integer.parseInt(key);
            return String.valueOf(v).equals(key) ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Keys that are 32-bit integers come first, in numeric order, then the others as strings. */
    static int compareKeys(String a, String b) {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (Boolean.FALSE.equals(v)) return 1;
        if (Boolean.TRUE.equals(v)) return 2;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    /** null, false, true, numbers, strings, then maps (which tie with each other). */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) {
            if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    }

    // ---- reading

    synchronized Object get(String path) {
        Object node = mRoot;
        for (String s : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map) node).get(s);
        }
        return node;
    }

    synchronized View view(Query q) {
        Object node = get(q.mPath);
        List<String> order = new ArrayList<>();
        if (!(node instanceof Map)) return new View(q.isDefault() ? node : null, order);
        Map<String, Object> map = (Map<String, Object>) node;
        order.addAll(map.keySet());
        order.sort((a, b) -> q.compare(a, map.get(a), b, map.get(b)));
        if (q.isDefault()) return new View(node, order);
        List<String> kept = new ArrayList<>();
        for (String k : order) {
            if (q.inRange(k, map.get(k))) kept.add(k);
        }
        if (q.mLimit > 0 && kept.size() > q.mLimit) {
            kept = q.mLimitLast ? new ArrayList<>(kept.subList(kept.size() - q.mLimit, kept.size()))
                    : new ArrayList<>(kept.subList(0, q.mLimit));
        }
        Map<String, Object> out = new HashMap<>();
        for (String k : kept) out.put(k, map.get(k));
        return new View(out.isEmpty() ? null : Collections.unmodifiableMap(out), kept);
    }

    // ---- writing

    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        if (value == null && !(node instanceof Map)) return node;
        Map<String, Object> map = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        String key = path.get(i);
        Object child = put(map.get(key), path, i + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    /** Writes each converted value at its full path at once, then raises the events and completes. */
    synchronized Task<Void> write(Map<String, Object> nodes, DatabaseReference ref, DatabaseReference.CompletionListener listener) {
        for (Map.Entry<String, Object> e : nodes.entrySet()) {
            mRoot = put(mRoot, segments(e.getKey()), 0, e.getValue());
        }
        notifyChanged(nodes.keySet());
        // Every write here completes with a null error, because the stub has no server. The real
        // client can report a failure, such as permission denied by security rules, to the
        // listener and the task.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        post(() -> {
            if (listener != null) listener.onComplete(null, ref);
            source.setResult(null);
        });
        return source.getTask();
    }

    /**
     * doTransaction runs exactly once here, against the value held in memory. The real client may
     * call it again when the server's data differs, and may first pass null when nothing is cached
     * yet.
     */
    synchronized void transaction(DatabaseReference ref, Transaction.Handler handler) {
        MutableData data = new MutableData(get(ref.mPath));
        Transaction.Result result;
        try {
            result = handler.doTransaction(data);
        } catch (RuntimeException e) {
            post(() -> handler.onComplete(DatabaseError.fromException(e), false, null));
            return;
        }
        boolean committed = result != null && result.mSuccess;
        if (committed) {
            write(Collections.singletonMap(ref.mPath, result.mData.mNode), ref, null);
        }
        DataSnapshot snapshot = new DataSnapshot(ref, get(ref.mPath), null);
        post(() -> handler.onComplete(null, committed, snapshot));
    }

    // ---- listeners

    synchronized void addListener(Query query, Object listener, boolean once) {
        Registration reg = new Registration(query, listener, once);
        reg.last = view(query);
        mRegistrations.add(reg);
        List<Runnable> events = new ArrayList<>();
        if (listener instanceof ChildEventListener) {
            childEvents(reg, new View(null, new ArrayList<>()), reg.last, events);
        } else {
            DataSnapshot snapshot = new DataSnapshot(query.getRef(), reg.last.node, reg.last.order);
            events.add(() -> {
                if (once) drop(reg);
                ((ValueEventListener) listener).onDataChange(snapshot);
            });
        }
        postEvents(reg, events);
    }

    /** Drops the listener's registrations on this query; on a plain reference, those on any query of its location. */
    synchronized void removeListener(Query query, Object listener) {
        for (Registration reg : new ArrayList<>(mRegistrations)) {
            if (reg.listener == listener && reg.query.mPath.equals(query.mPath)
                    && (query.isPlain() || reg.query.sameSpec(query))) {
                drop(reg);
            }
        }
    }

    private synchronized void drop(Registration reg) {
        reg.active = false;
        mRegistrations.remove(reg);
    }

    private void notifyChanged(Set<String> paths) {
        for (Registration reg : new ArrayList<>(mRegistrations)) {
            if (reg.once) continue;
            boolean touched = false;
            for (String p : paths) touched |= related(reg.query.mPath, p);
            if (!touched) continue;
            View now = view(reg.query);
            if (now.same(reg.last)) continue;
            View before = reg.last;
            reg.last = now;
            List<Runnable> events = new ArrayList<>();
            if (reg.listener instanceof ChildEventListener) {
                childEvents(reg, before, now, events);
            } else {
                DataSnapshot snapshot = new DataSnapshot(reg.query.getRef(), now.node, now.order);
                events.add(() -> ((ValueEventListener) reg.listener).onDataChange(snapshot));
            }
            postEvents(reg, events);
        }
    }

    /** Removed, added, moved, then changed children, each with the key of the child before it. */
    private static void childEvents(Registration reg, View before, View now, List<Runnable> events) {
        ChildEventListener l = (ChildEventListener) reg.listener;
        DatabaseReference ref = reg.query.getRef();
        Set<String> common = new HashSet<>(before.order);
        common.retainAll(now.order);
        for (String k : before.order) {
            if (common.contains(k)) continue;
            DataSnapshot s = new DataSnapshot(ref.child(k), before.child(k), null);
            events.add(() -> l.onChildRemoved(s));
        }
        List<Runnable> moved = new ArrayList<>();
        List<Runnable> changed = new ArrayList<>();
        for (int i = 0; i < now.order.size(); i++) {
            String k = now.order.get(i);
            String prev = i == 0 ? null : now.order.get(i - 1);
            DataSnapshot s = new DataSnapshot(ref.child(k), now.child(k), null);
            if (!common.contains(k)) {
                events.add(() -> l.onChildAdded(s, prev));
            } else if (!Objects.equals(before.child(k), now.child(k))) {
                if (!Objects.equals(previousAmong(before.order, k, common), previousAmong(now.order, k, common))) {
                    moved.add(() -> l.onChildMoved(s, prev));
                }
                changed.add(() -> l.onChildChanged(s, prev));
            }
        }
        events.addAll(moved);
        events.addAll(changed);
    }

    private static String previousAmong(List<String> order, String key, Set<String> among) {
        String prev = null;
        for (String k : order) {
            if (k.equals(key)) return prev;
            if (among.contains(k)) prev = k;
        }
        return prev;
    }

    private static void postEvents(Registration reg, List<Runnable> events) {
        if (events.isEmpty()) return;
        post(() -> {
            for (Runnable event : events) {
                if (reg.active) event.run();
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
