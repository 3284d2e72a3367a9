// Stand-in for Cloud Firestore document references (see FirebaseFirestore): read, write, update,
// delete and listen to one document of the in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class DocumentReference {

    private final FirebaseFirestore db;
    private final String path;
    private final String id;

    DocumentReference(FirebaseFirestore db, String path, String id) {
        this.db = db;
        this.path = path;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, db.read(path, id)));
    }

    /** Replaces the document with the map, or with the bean's properties (nulls included). */
    public Task<Void> set(Object data) {
        db.write(path, id, Values.toMap(data));
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put(field, value);
        // An unpaired last name is dropped here, where Firestore throws for an odd count of names
        // and values.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            changes.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(changes);
    }

    /** Changes only the named fields; fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> fields) {
        Map<String, Object> changes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            changes.put(e.getKey(), Values.normalize(e.getValue()));
        }
        if (!db.update(path, id, changes)) {
            return Tasks.forException(new FirebaseFirestoreException(
                    "NOT_FOUND: No document to update: " + path + "/" + id));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        db.write(path, id, null);
        return Tasks.forResult(null);
    }

    /** The first event is the document as it is now (existing or not), then one per change. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.watch(new FirebaseFirestore.Watch(db, path) {
            private boolean sent;
            private Map<String, Object> last;

            @Override
            void refresh() {
                Map<String, Object> now = db.read(path, id);
                if (sent && Objects.equals(last, now)) {
                    return;
                }
                sent = true;
                last = now;
                DocumentSnapshot snapshot = new DocumentSnapshot(id, now);
                deliver(() -> listener.onEvent(snapshot, null));
            }
        });
    }
}
