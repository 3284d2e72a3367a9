// Stand-in for Cloud Firestore queries (see FirebaseFirestore): equality and array-contains
// filters, ordering (ties broken by document id), startAfter and limit, run over the in-memory
// documents; get() answers once, addSnapshotListener() answers again after every write.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {

    public enum Direction {
        ASCENDING, DESCENDING
    }

    final FirebaseFirestore db;
    final String path;
    private final List<Object[]> filters = new ArrayList<>(); // {field, arrayContains?, value}
    private final List<String> orderFields = new ArrayList<>();
    private final List<Boolean> descending = new ArrayList<>();
    private long limit = -1;
    private DocumentSnapshot after;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.filters.addAll(filters);
        q.orderFields.addAll(orderFields);
        q.descending.addAll(descending);
        q.limit = limit;
        q.after = after;
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, false, Values.normalize(value)});
        return q;
    }

    public Query whereArrayContains(String field, Object value) {
        Query q = copy();
        // Any number of array-contains filters may be chained here, whereas the real Firestore
        // throws when a query has a second one.
        q.filters.add(new Object[]{field, true, Values.normalize(value)});
        return q;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orderFields.add(field);
        q.descending.add(direction == Direction.DESCENDING);
        return q;
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        Query q = copy();
        q.limit = limit;
        return q;
    }

    /** Results begin after this document, placed by its values at the time it was read. */
    public Query startAfter(DocumentSnapshot snapshot) {
        // Only null is refused here. The real Firestore also throws IllegalArgumentException for a
        // snapshot of a document that does not exist, or one lacking an orderBy field. In this
        // stub such a snapshot's missing fields read as null, which sorts before everything, so it
        // is placed first.
        if (snapshot == null) {
            throw new NullPointerException("Provided snapshot must not be null.");
        }
        Query q = copy();
        q.after = snapshot;
        return q;
    }

    /**
     * The task is already complete when it is returned, while the real client completes it later,
     * after the read.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = run();
        return Tasks.forResult(new QuerySnapshot(docs,
                DocumentChange.diff(Collections.emptyList(), docs, this::compare)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.watch(new FirebaseFirestore.Watch(db, path) {
            private List<QueryDocumentSnapshot> last;

            @Override
            void refresh() {
                List<QueryDocumentSnapshot> now = run();
                List<DocumentChange> changes = DocumentChange.diff(
                        last == null ? Collections.emptyList() : last, now, Query.this::compare);
                // The first event always comes, even empty; later ones only when results changed.
                if (last != null && changes.isEmpty()) {
                    return;
                }
                last = now;
                QuerySnapshot snapshot = new QuerySnapshot(now, changes);
                deliver(() -> listener.onEvent(snapshot, null));
            }
        });
    }

    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (QueryDocumentSnapshot doc : db.documents(path)) {
            if (matches(doc)) {
                out.add(doc);
            }
        }
        Collections.sort(out, this::compare);
        int from = 0;
        if (after != null) {
            while (from < out.size() && compare(out.get(from), after) <= 0) {
                from++;
            }
        }
        int to = limit < 0 ? out.size() : (int) Math.min(out.size(), from + limit);
        return new ArrayList<>(out.subList(from, to));
    }

    private boolean matches(DocumentSnapshot doc) {
        for (Object[] f : filters) {
            String field = (String) f[0];
            if (!doc.has(field)) {
                return false;
            }
            Object value = doc.field(field);
            if ((Boolean) f[1]) {
                if (!(value instanceof List) || !Values.contains((List<?>) value, f[2])) {
                    return false;
                }
            } else if (Values.compare(value, f[2]) != 0) {
                return false;
            }
        }
        // As in the real database, a document without an ordering field is left out.
        for (String field : orderFields) {
            if (!doc.has(field)) {
                return false;
            }
        }
        return true;
    }

    int compare(DocumentSnapshot a, DocumentSnapshot b) {
        boolean lastDescending = false;
        for (int i = 0; i < orderFields.size(); i++) {
            int c = Values.compare(a.field(orderFields.get(i)), b.field(orderFields.get(i)));
            lastDescending = descending.get(i);
            if (c != 0) {
                return lastDescending ? -c : c;
            }
        }
        int c = a.getId().compareTo(b.getId());
        return lastDescending ? -c : c;
    }
}
