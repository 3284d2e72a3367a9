/*
 * Shows a list of Feed items in a RecyclerView. Each row's holder fills its views from one Feed
 * and reports taps to a FeedItemClickListener using the row's adapter position. The adapter keeps
 * the list it was given and changes it in place: it replaces the contents with a computed diff,
 * appends pages of items, or swaps single items. Each row's images come as one comma-separated
 * string, parsed on a background task that then fills that row's pager adapter.
 */
package com.calravex.app.vybe.features.shared.feeds.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.feeds.listener.FeedItemClickListener;
import com.calravex.app.vybe.model.app.Feed;
import com.calravex.app.vybe.shared.adapter.FeedPagerAdapter;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.DateUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.ui.ReadMoreTextView;

import java.util.ArrayList;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import ru.tinkoff.scrollingpagerindicator.ViewPagerAttacher;

public class FeedsAdapter extends RecyclerView.Adapter<FeedsAdapter.FeedsViewHolder> {

    /**
     * This is the caller's list object, not a copy, so every change made here is visible to
     * whoever passed it in.
     */
    private List<Feed> data;
    private FeedItemClickListener listener;

    public FeedsAdapter(List<Feed> data, FeedItemClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public FeedsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item, parent, false);
        return new FeedsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedsViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public void setData(List<Feed> latestData) {
        // The diff must be computed before the list is cleared, because the callback reads the old
        // contents from this.data.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new
                FeedsDiffUtilCallback(this.data, latestData));

        this.data.clear();
        this.data.addAll(latestData);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Appends without diffing; for example, 10 existing items plus 5 new ones notify an insert of
     * 5 items starting at position 10.
     */
    public void updateUserData(List<Feed> latestUserPostsData) {
        int startPosition = this.data.size();
        this.data.addAll(latestUserPostsData);
        notifyItemRangeInserted(startPosition, latestUserPostsData.size());
    }

    public Feed getItemAt(int position) {
        return data.get(position);
    }

    /**
     * Replaces the stored item only. No notify call is made here, so the row on screen keeps
     * showing its current views until it is bound again.
     */
    public void updateItemAt(Feed newFeedItem, int position) {
        data.set(position, newFeedItem);
    }

    /**
     * Holds one row's views plus its own copy of the like state, so a tap can update the row
     * without a rebind.
     */
    class FeedsViewHolder extends RecyclerView.ViewHolder implements ReadMoreTextView.ReadMoreTextViewClickListener {
        @BindView(R.id.imageViewPager)
        ViewPager imageViewPager;
        @BindView(R.id.page_indicator)
        ScrollingPagerIndicator pageIndicator;
        @BindView(R.id.categoryView)
        AppCompatTextView categoryView;
        @BindView(R.id.titleView)
        EmojiTextView titleView;
        @BindView(R.id.bodyView)
        ReadMoreTextView bodyView;
        @BindView(R.id.likeIcon)
        AppCompatImageView likeIcon;
        @BindView(R.id.likeCountLabel)
        AppCompatTextView likeCountLabel;
        @BindView(R.id.commentView)
        View commentView;
        @BindView(R.id.commentCountLabel)
        AppCompatTextView commentCountLabel;
        @BindView(R.id.timeView)
        AppCompatTextView timeView;
        /**
         * Set from the Feed on each bind and then toggled locally by clickLikeView.
         */
        private boolean isLikedByUser;
        private int upVoteCount;


        FeedsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Feed feed) {
            // Picks the tag background on every bind, so a recycled holder shows the current
            // theme.
            if (PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink) {
                categoryView.setBackgroundResource(R.drawable.tag_bg_pink);
            } else {
                categoryView.setBackgroundResource(R.drawable.tag_bg_purple);
            }

            categoryView.setText(feed.getCategoryName());
           titleView.setText(feed.getTitle());
            bodyView.setText(feed.getBody());
            // The no-argument setText runs after setReadMore(true), so it applies to the body text
            // with read-more already on.
            bodyView.setReadMore(true);
            bodyView.setText();
            bodyView.setListener(this);
            commentCountLabel.setText(CommonUtils.formatNoLikes(feed.getCommentsCount()));
            // A comment type of 0 hides the comment area; any other value shows it.
            commentView.setVisibility(feed.getCommentType() == 0 ? View.GONE : View.VISIBLE);
            isLikedByUser = feed.isLikedByUser();
            upVoteCount = feed.getUpVotesCount();
            fillTimeView(feed.getCreatedAt());
            fillLikeView();
            initImageViews(feed.getImageVideo());
        }

        private void initImageViews(String commaSeparatedList) {
            // With no images the pager gets an empty adapter, so a recycled holder does not keep
            // the previous row's pages.
            if (TextUtils.isEmpty(commaSeparatedList)) {
                imageViewPager.setAdapter(new FeedPagerAdapter(itemView.getContext(), new ArrayList<>()));
                pageIndicator.attachToPager(imageViewPager, new ViewPagerAttacher());
                return;
            }
            ArrayList<String> images = new ArrayList<>();
            FeedPagerAdapter adapter = new FeedPagerAdapter(itemView.getContext(), images);
            imageViewPager.setAdapter(adapter);
            // Keeps up to five pages on each side of the current page alive in the pager.
            imageViewPager.setOffscreenPageLimit(5);
            pageIndicator.attachToPager(imageViewPager, new ViewPagerAttacher());
            // The task gets the adapter made for this bind. If the holder is rebound before the
            // task finishes, the late result goes to an adapter the pager no longer uses, so it
            // cannot show another row's images.
            new ParseFeedImagesTask(adapter).execute(commaSeparatedList);
        }


        private void fillLikeView() {
            likeIcon.setImageResource(isLikedByUser ? R.drawable.outline_favorite_24 : R.drawable.outline_favorite_border_24);
            likeCountLabel.setText(String.valueOf(upVoteCount));
        }

        private void fillTimeView(String createdAt) {
            timeView.setText(DateUtils.getTimeDifference(itemView.getContext(), createdAt));
        }

        @OnClick(R.id.likeView)
        void clickLikeView() {
            // The listener is told first; the count then changes locally. For example, 5 votes not
            // yet liked becomes 6 and liked, and a second tap returns to 5.
            listener.onLikeFeedItemClicked(getAdapterPosition());
            if (isLikedByUser) {
                upVoteCount-- ;
            } else {
                upVoteCount++;
            }

            isLikedByUser = !isLikedByUser;

            fillLikeView();
        }

        @OnClick(R.id.commentView)
        void clickCommentView() {
            listener.onCommentFeedItemClicked(getAdapterPosition());
        }

        @Override
        public void onTextViewClicked(boolean isHashTag) {
            if (!isHashTag) {
                listener.onFeedItemClicked(getAdapterPosition());
            }
        }
    }

    /**
     * Static, so a running task refers only to its pager adapter and not to the holder or the
     * outer adapter.
     */
    public static class ParseFeedImagesTask extends AsyncTask<String, Void, List<String>> {
        private final FeedPagerAdapter pagerAdapter;

        ParseFeedImagesTask(FeedPagerAdapter pagerAdapter) {
            this.pagerAdapter = pagerAdapter;
        }

        @Override
        protected List<String> doInBackground(String... items) {
            // Only the first argument is parsed.
            return ImageUtils.getFeedImages(items[0]);
        }

        @Override
        protected void onPostExecute(List<String> result) {
            // Runs on the main thread, so it can update the pager adapter's data directly.
            pagerAdapter.setData(result);
        }
    }
}
