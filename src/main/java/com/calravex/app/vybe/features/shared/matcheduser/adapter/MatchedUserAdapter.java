/*
 * Shows matched users as a list of name-and-picture rows, lets a username search narrow that list,
 * and reports taps to a listener. data holds the full list and filteredData holds the rows on
 * screen. The constructor and setData make both fields point to the same list, and the Filter from
 * getFilter replaces filteredData with a subset of data. Binding, counting and clicking all read
 * filteredData, so a row's position refers to the currently filtered list.
 */
package com.calravex.app.vybe.features.shared.matcheduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.main.listeners.NewMatchItemListener;
import com.calravex.app.vybe.model.app.MatchedUser;
import com.calravex.app.vybe.utils.app.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchedUserAdapter extends RecyclerView.Adapter<MatchedUserAdapter.MatchedUserHolder> implements Filterable {
    private Context context;
    /**
     * The full list that searches run over; updateMatchedUserData appends to this same object in
     * place.
     */
    private List<MatchedUser> data;
    /**
     * The rows currently shown: either the same object as data or a list built by the filter.
     */
    private List<MatchedUser> filteredData;
    private NewMatchItemListener newMatchItemListener;

    public MatchedUserAdapter(Context context, List<MatchedUser> data, NewMatchItemListener newMatchItemListener) {
        this.context = context;
        this.data = data;
        // Both fields start as one shared object, so with no search active every entry is shown
        // and no copy is made.
        this.filteredData = data;
        this.newMatchItemListener = newMatchItemListener;
    }

    @NonNull
    @Override
    public MatchedUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false gives the row layout params from the
        // RecyclerView, while leaving the RecyclerView to add the view itself.
        View view = inflater.inflate(R.layout.matched_user_item, parent, false);
        return new MatchedUserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchedUserHolder holder, int position) {
        MatchedUser currentMatchedUser = filteredData.get(position);
        holder.bind(currentMatchedUser);
    }

    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    /**
     * Replaces the list outright and clears any active search; notifyDataSetChanged redraws every
     * row because no per-item change is computed.
     */
    public void setData(List<MatchedUser> matchedUsers) {
        this.data = matchedUsers;
        this.filteredData = matchedUsers;
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing data list in place, so the list passed to the constructor or setData
     * must be mutable. Resetting filteredData to data drops any active filter, so every row is
     * rebound.
     */
    public void updateMatchedUserData(List<MatchedUser> matchedUsers) {
        data.addAll(matchedUsers);
        filteredData = data;
        notifyDataSetChanged();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // This runs on a worker thread, so the result is built in a local list and the
                // shown list changes only in publishResults.
                String charString = charSequence.toString();
                List<MatchedUser> filteredList = new ArrayList<>();
                if (charString.isEmpty()) {
                    // An empty query returns data itself rather than a copy, so clearing the
                    // search shows the full list again, including entries appended later.
                    filteredList = data;
                } else {
                    for (MatchedUser row : data) {
                        // Case-insensitive substring match on the username only; for example,
                        // query "An" matches "Hannah" because both sides are lowercased before
                        // contains.
                        if (row.getUsername().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the main thread, so filteredData is swapped there, just before the
                // redraw that reads it.
                filteredData = (List<MatchedUser>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * A non-static inner class, so bind and onClick can reach the adapter's context, filteredData
     * and listener.
     */
    class MatchedUserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView matchProfileImage;
        EmojiTextView matchProfileName;

        MatchedUserHolder(View itemView) {
            super(itemView);
            matchProfileImage = itemView.findViewById(R.id.user_pic);
            matchProfileName = itemView.findViewById(R.id.profile_name);
            // The holder itself handles clicks anywhere on the row.
            itemView.setOnClickListener(this);
        }

        void bind(MatchedUser currentUser) {
            matchProfileName.setText(currentUser.getUsername());
            // request image
            String finalUrl = "https://images.example/api/auth-check/getprofilepic/" + currentUser.getProfilePic();
            // override(200) makes Glide decode at 200 pixels, and the placeholder shows until the
            // load finishes, including when a recycled row is rebound.
            Glide.with(context)
                    .load(ImageUtils.getUrlWithHeaders(finalUrl))
                    .override(200)
                    .placeholder(R.drawable.ic_dp)
                    .into(matchProfileImage);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition indexes filteredData, so tapping a row in a filtered list yields
            // the user shown there, not the user at that index in the full list.
            MatchedUser data = filteredData.get(getAdapterPosition());
            newMatchItemListener.onNewMatchItemClicked(data);
        }
    }
}
