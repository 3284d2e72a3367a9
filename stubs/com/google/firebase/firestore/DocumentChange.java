// Stand-in for Cloud Firestore document changes (see FirebaseFirestore). Changes come removed
// first, then added, then modified; each index is the document's place in the result list with
// all earlier changes applied (old: before this one, new: after it; -1 when absent).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentChange {

    public enum Type {
        ADDED, MODIFIED, REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;
    private final int oldIndex;
    private final int newIndex;

    private DocumentChange(Type type, QueryDocumentSnapshot document, int oldIndex, int newIndex) {
        this.type = type;
        this.document = document;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    public int getOldIndex() {
        return oldIndex;
    }

    public int getNewIndex() {
        return newIndex;
    }

    static List<DocumentChange> diff(List<QueryDocumentSnapshot> before,
                                     List<QueryDocumentSnapshot> after,
                                     Comparator<DocumentSnapshot> order) {
        Map<String, QueryDocumentSnapshot> beforeById = new HashMap<>();
        for (QueryDocumentSnapshot d : before) beforeById.put(d.getId(), d);
        Map<String, QueryDocumentSnapshot> afterById = new HashMap<>();
        for (QueryDocumentSnapshot d : after) afterById.put(d.getId(), d);

        // Replays the changes on a copy of the old list, which stays sorted throughout.
        List<DocumentSnapshot> work = new ArrayList<>(before);
        List<DocumentChange> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : before) {
            if (!afterById.containsKey(d.getId())) {
                int i = indexOf(work, d.getId());
                work.remove(i);
                out.add(new DocumentChange(Type.REMOVED, d, i, -1));
            }
        }
        for (QueryDocumentSnapshot d : after) {
            if (!beforeById.containsKey(d.getId())) {
                out.add(new DocumentChange(Type.ADDED, d, -1, insert(work, d, order)));
            }
        }
        for (QueryDocumentSnapshot d : after) {
            QueryDocumentSnapshot old = beforeById.get(d.getId());
            if (old != null && !old.data().equals(d.data())) {
                int i = indexOf(work, d.getId());
                work.remove(i);
                out.add(new DocumentChange(Type.MODIFIED, d, i, insert(work, d, order)));
            }
        }
        return out;
    }

    private static int indexOf(List<DocumentSnapshot> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) return i;
        }
        return -1;
    }

    private static int insert(List<DocumentSnapshot> list, DocumentSnapshot doc,
                              Comparator<DocumentSnapshot> order) {
        int i = 0;
        while (i < list.size() && order.compare(list.get(i), doc) < 0) i++;
        list.add(i, doc);
        return i;
    }
}
