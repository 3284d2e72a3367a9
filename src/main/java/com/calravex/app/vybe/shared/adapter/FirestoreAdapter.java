package com.calravex.app.vybe.shared.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a live Firestore query. It keeps its own copy of the documents and
 * applies each change as it arrives, so rows animate in, move and out instead of the whole list
 * redrawing.
 */
public abstract class FirestoreAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements EventListener<QuerySnapshot> {

    private final Query query;
    private ListenerRegistration registration;
    private final List<DocumentSnapshot> snapshots = new ArrayList<>();

    public FirestoreAdapter(Query query) {
        this.query = query;
    }

    /**
     * Firestore calls this once per snapshot, on the main thread by default. An error skips all
     * changes, so the rows stay as they were.
     */
    @Override
    public void onEvent(@Nullable QuerySnapshot documentSnapshots, @Nullable FirebaseFirestoreException e) {
        if (e != null) {
            onError(e);
            return;
        }
        // With no snapshot and no error there is nothing to apply, and onDataChanged is not
        // called.
        if (documentSnapshots == null) return;

        // Changes come in order, and each index refers to the list after the earlier changes.
        for (DocumentChange change : documentSnapshots.getDocumentChanges()) {
            switch (change.getType()) {
                case ADDED:
                    onDocumentAdded(change);
                    break;
                case MODIFIED:
                    onDocumentModified(change);
                    break;
                case REMOVED:
                    onDocumentRemoved(change);
                    break;
            }
        }
        // Runs once per snapshot, after every row change, so a subclass reading getItemCount here
        // sees the list after the whole batch.
        onDataChanged();
    }

    /**
     * Calling it twice keeps a single listener.
     */
    public void startListening() {
        if (registration == null) {
            registration = query.addSnapshotListener(this);
        }
    }

    /**
     * Clears the rows too, so a later startListening rebuilds them from the first snapshot without
     * duplicates.
     */
    public void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }
        snapshots.clear();
        notifyDataSetChanged();
    }

    /**
     * The new index is a position in the list after the earlier changes of this snapshot, so
     * inserting there keeps the copy in query order.
     */
    private void onDocumentAdded(DocumentChange change) {
        snapshots.add(change.getNewIndex(), change.getDocument());
        notifyItemInserted(change.getNewIndex());
    }

    private void onDocumentModified(DocumentChange change) {
        if (change.getOldIndex() == change.getNewIndex()) {
            snapshots.set(change.getOldIndex(), change.getDocument());
            notifyItemChanged(change.getOldIndex());
        } else {
            // A change to an ordered field moves the row as well as changing it.
            snapshots.remove(change.getOldIndex());
            snapshots.add(change.getNewIndex(), change.getDocument());
            notifyItemMoved(change.getOldIndex(), change.getNewIndex());
            // notifyItemMoved alone does not rebind the row, so the row is also marked changed at
            // its new place.
            notifyItemChanged(change.getNewIndex());
        }
    }

    private void onDocumentRemoved(DocumentChange change) {
        // The old index is the position before this removal, which matches the list as it stands
        // at this point in the loop.
        snapshots.remove(change.getOldIndex());
        notifyItemRemoved(change.getOldIndex());
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    /**
     * There is no bounds check: an index outside 0..getItemCount()-1 throws.
     */
    protected DocumentSnapshot getSnapshot(int index) {
        return snapshots.get(index);
    }

    /**
     * Does nothing by default. The registration is kept, so startListening adds no new listener
     * until stopListening runs.
     */
    protected void onError(@NonNull FirebaseFirestoreException e) {
    }

    protected void onDataChanged() {
    }
}
