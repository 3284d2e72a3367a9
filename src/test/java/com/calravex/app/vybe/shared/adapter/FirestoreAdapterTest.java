/*
 * Checks FirestoreAdapter against a Firestore query ordered by rank. TestAdapter counts
 * onDataChanged calls and lists snapshot ids in row order. listen() attaches an observer that
 * writes each RecyclerView notification into notified. Every write or delete is followed by idling
 * the main looper, so snapshot callbacks run before the asserts. The first test traces an add, a
 * move, an in-place change and a removal. The second checks that stopListening empties the rows
 * and that a repeated startListening adds nothing twice.
 */
package com.calravex.app.vybe.shared.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirestoreAdapterTest {

    /** Records what the adapter told the RecyclerView. */
    private final List<String> notified = new ArrayList<>();

    private static class TestAdapter extends FirestoreAdapter<RecyclerView.ViewHolder> {
        /**
         * Incremented once for each onDataChanged call.
         */
        int dataChanged;

        TestAdapter(com.google.firebase.firestore.Query query) {
            super(query);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are blank views; the tests read only the snapshot ids.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        protected void onDataChanged() {
            dataChanged++;
        }

        List<String> ids() {
            List<String> ids = new ArrayList<>();
            // Ids come out in adapter position order, which must match the rank order of the
            // query.
            for (int i = 0; i < getItemCount(); i++) ids.add(getSnapshot(i).getId());
            return ids;
        }
    }

    private TestAdapter listen(CollectionReference collection) {
        // Ordering by rank decides every position and move asserted below.
        TestAdapter adapter = new TestAdapter(collection.orderBy("rank"));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notified.add("insert " + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notified.add("remove " + positionStart);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notified.add("move " + fromPosition + ">" + toPosition);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notified.add("change " + positionStart);
            }

            @Override
            public void onChanged() {
                notified.add("all");
            }
        });
        adapter.startListening();
        // Idling delivers the first snapshot before the adapter is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    private static void put(CollectionReference collection, String id, int rank) {
        // Each document holds only its rank field.
        collection.document(id).set(Collections.singletonMap("rank", rank));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appliesAddedModifiedAndRemovedChangesInQueryOrder() {
        CollectionReference collection = FirebaseFirestore.getInstance().collection("adapterChanges");
        put(collection, "a", 1);
        put(collection, "b", 2);
        TestAdapter adapter = listen(collection);
        // a has rank 1 and b has rank 2, so a comes first.
        assertEquals(Arrays.asList("a", "b"), adapter.ids());

        // Rank 0 sorts c before a, so it is inserted at position 0.
        put(collection, "c", 0);
        assertEquals(Arrays.asList("c", "a", "b"), adapter.ids());
        assertTrue(notified.contains("insert 0"));

        notified.clear();
        // Raising c from 0 to 5 puts it after b (rank 2), so it moves from 0 to 2 and is then
        // reported changed at its new position 2.
        put(collection, "c", 5);
        assertEquals(Arrays.asList("a", "b", "c"), adapter.ids());
        assertEquals(Arrays.asList("move 0>2", "change 2"), notified);

        notified.clear();
        // a takes rank 0 but stays at position 0, since c already moved away, so only a change is
        // reported.
        put(collection, "a", 0);
        assertEquals(Arrays.asList("change 0"), notified);

        notified.clear();
        // b sits at position 1 in [a, b, c], so its removal is reported at 1.
        collection.document("b").delete();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "c"), adapter.ids());
        assertEquals(Arrays.asList("remove 1"), notified);
        // One call per snapshot: the first one, then four changes.
        assertEquals(5, adapter.dataChanged);
    }

    @Test
    public void stopListeningClearsRowsAndRestartDoesNotDuplicate() {
        CollectionReference collection = FirebaseFirestore.getInstance().collection("adapterRestart");
        put(collection, "a", 1);
        TestAdapter adapter = listen(collection);
        // A second start while already listening must not double the rows; the count stays 1.
        adapter.startListening();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemCount());

        adapter.stopListening();
        // Written after stopping: a count of 0 shows that the rows were cleared and that b was not
        // picked up.
        put(collection, "b", 2);
        assertEquals(0, adapter.getItemCount());

        adapter.startListening();
        shadowOf(Looper.getMainLooper()).idle();
        // Restarting loads both documents again, in rank order.
        assertEquals(Arrays.asList("a", "b"), adapter.ids());
    }
}
