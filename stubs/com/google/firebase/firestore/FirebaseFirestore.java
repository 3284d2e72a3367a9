// Stand-in for Cloud Firestore: an in-memory database for this process. It keeps collections of
// documents (field maps), answers queries and tells live listeners of every write on the main
// thread, as the real client does. Nothing is stored on disk or shared between devices.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    // collection path -> document id -> fields. A write replaces a document's map, never changes
    // it, so snapshots handed out earlier keep the values they were taken with.
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Watch> watches = new ArrayList<>();

    private FirebaseFirestore() {
    }

    /**
     * Works with no FirebaseApp set up, unlike Firestore, which needs the default app first.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        // Any non-empty path is taken as one flat collection; Firestore rejects a path with an
        // even number of segments.
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Provided collection path must not be empty");
        }
        return new CollectionReference(this, path);
    }

    synchronized Map<String, Object> read(String path, String id) {
        Map<String, Map<String, Object>> docs = collections.get(path);
        return docs == null ? null : docs.get(id);
    }

    synchronized List<QueryDocumentSnapshot> documents(String path) {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        Map<String, Map<String, Object>> docs = collections.get(path);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
                out.add(new QueryDocumentSnapshot(e.getKey(), e.getValue()));
            }
        }
        return out;
    }

    /** Stores (or, for null, deletes) a whole document and tells the listeners. */
    synchronized void write(String path, String id, Map<String, Object> data) {
        Map<String, Map<String, Object>> docs = collections.get(path);
        if (docs == null) {
            docs = new LinkedHashMap<>();
            collections.put(path, docs);
        }
        if (data == null) {
            docs.remove(id);
        } else {
            docs.put(id, data);
        }
        for (Watch w : new ArrayList<>(watches)) {
            if (w.path.equals(path)) {
                w.refresh();
            }
        }
    }

    /** Applies field changes (dotted names reach into maps); false when there is no document. */
    synchronized boolean update(String path, String id, Map<String, Object> changes) {
        Map<String, Object> current = read(path, id);
        if (current == null) {
            return false;
        }
        Map<String, Object> next = new LinkedHashMap<>(current);
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            Values.setPath(next, e.getKey(), e.getValue());
        }
        write(path, id, next);
        return true;
    }

    synchronized ListenerRegistration watch(Watch w) {
        watches.add(w);
        w.refresh();
        return w;
    }

    synchronized void unwatch(Watch w) {
        watches.remove(w);
    }

    /** A live listener on one collection: refresh() sends what changed since its last event. */
    abstract static class Watch implements ListenerRegistration {
        final FirebaseFirestore db;
        final String path;
        private volatile boolean removed;

        Watch(FirebaseFirestore db, String path) {
            this.db = db;
            this.path = path;
        }

        /** Runs under the database lock. */
        abstract void refresh();

        /** Events reach the listener on the main thread, and none after remove(). */
        void deliver(Runnable event) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) {
                    event.run();
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            db.unwatch(this);
        }
    }
}
