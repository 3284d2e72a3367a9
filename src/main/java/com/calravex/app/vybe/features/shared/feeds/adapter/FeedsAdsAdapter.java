/*
 * Shows a mixed list of feed posts and native ads in a RecyclerView. Items that are NativeAd
 * objects get the ad layout and holder; every other item is treated as a Feed and shown with
 * FeedsViewHolder. The adapter owns one mutable list, which is replaced through a DiffUtil pass
 * (setData), extended at the end (updateUserData) or changed in place (updateItemAt). Taps on a
 * feed row are turned into adapter positions and passed to the FeedItemClickListener. A like tap
 * also flips the row's like state at once.
 */
package com.calravex.app.vybe.features.shared.feeds.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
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
import com.calravex.app.vybe.features.hookup.main.viewholder.UnifiedNativeAdViewHolder;
import com.calravex.app.vybe.features.shared.feeds.actions.SentInterestChanged;
import com.calravex.app.vybe.features.shared.feeds.listener.FeedItemClickListener;
import com.calravex.app.vybe.model.app.Feed;
import com.calravex.app.vybe.shared.adapter.FeedPagerAdapter;
import com.calravex.app.vybe.shared.types.FeedType;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.DateUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.ui.ReadMoreTextView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import ru.tinkoff.scrollingpagerindicator.ViewPagerAttacher;

public class FeedsAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds feeds and NativeAd objects side by side. The list passed to the constructor is stored
     * as is and later mutated by setData and updateUserData, so the caller's list and the
     * adapter's contents are the same object.
     */
    private final List<Object> data;
    private final FeedItemClickListener listener;

    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int FEED_ITEM_VIEW_TYPE = 0;

    public FeedsAdsAdapter(List<Object> data, FeedItemClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown view types fall through to the feed layout; getItemViewType returns only these
        // two values.
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                View nativeAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_feed_ad_item, parent, false);
                return new UnifiedNativeAdViewHolder(nativeAdView);
            case FEED_ITEM_VIEW_TYPE:
            default:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item, parent, false);
                return new FeedsViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows receive no data here; only feed rows are filled from their Feed.
        if (getItemViewType(position) != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            FeedsViewHolder feedsViewHolder = (FeedsViewHolder) holder;
            Feed item = (Feed) data.get(position);
            feedsViewHolder.bind(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the base class runs the full two-argument bind. A payload takes effect
        // only when the first one is SentInterestChanged: that hides the interested button without
        // rebinding the rest of the row. Any other payload leaves the row unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.get(0) instanceof SentInterestChanged) {
                FeedsViewHolder viewHolder = (FeedsViewHolder) holder;
                viewHolder.setInterestedButtonState(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's runtime type alone picks the layout, so the list's order decides where ads
        // appear.
        if (data.get(position) instanceof NativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return FEED_ITEM_VIEW_TYPE;
    }

    public void setData(List<Object> data) {
        // The diff must be computed before the clear below, because the callback reads this.data
        // as its old list; clearing first would compare against an empty list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FeedsAdsDiffUtilCallback(this.data, data));
        this.data.clear();
        this.data.addAll(data);
        // Dispatching after the swap lets RecyclerView update only the inserted, removed and
        // changed rows.
        result.dispatchUpdatesTo(this);
    }

    public void updateUserData(List<Object> data) {
        // Appends at the end. With 10 rows and 5 new items, rows 10 to 14 are announced as
        // inserted.
        int startPosition = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(startPosition, data.size());
    }

    public Object getItemAt(int position) {
        return data.get(position);
    }

    public void updateItemAt(Object feedObject, int position, Object payload) {
        data.set(position, feedObject);
        // Only a non-null payload notifies RecyclerView. With null, the list changes but the row
        // keeps its old display until it is next rebound.
        if (payload != null)
            notifyItemChanged(position, payload);
    }

    class FeedsViewHolder extends RecyclerView.ViewHolder implements ReadMoreTextView.ReadMoreTextViewClickListener {

        @BindView(R.id.videoView)
        View videoView;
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
        @BindView(R.id.interestedBtn)
        AppCompatButton interestedBtn;

        /**
         * Copied from the Feed in bind so that a like tap can toggle them locally without the
         * Feed.
         */
        private boolean isLikedByUser;
        private int upVoteCount;


        FeedsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Feed feed) {
            setCategoryViewIndicator();
            categoryView.setText(feed.getCategoryName());
            titleView.setText(feed.getTitle());

            // The body text and the read-more flag are set before the no-argument setText call,
            // and the listener is registered last.
            bodyView.setText(feed.getBody());
            bodyView.setReadMore(true);
            bodyView.setText();
            bodyView.setListener(this);

            commentCountLabel.setText(CommonUtils.formatNoLikes(feed.getCommentsCount()));
            // The comment entry is hidden when the comment type is 0, and the video view is hidden
            // for posts of type TYPE_NORMAL.
            commentView.setVisibility(feed.getCommentType() == 0 ? View.GONE : View.VISIBLE);
            videoView.setVisibility(feed.getPostType().equals(FeedType.TYPE_NORMAL) ? View.GONE : View.VISIBLE);
            isLikedByUser = feed.isLikedByUser();
            upVoteCount = feed.getUpVotesCount();
            fillTimeView(feed.getCreatedAt());
            fillLikeView();
            initImageViews(feed.getImageVideo());
            setInterestedButtonState(feed.getShowInterestButton());
        }

        /**
         * The pink theme gets the pink tag background; every other theme gets the purple one.
         */
        private void setCategoryViewIndicator(){
            if(PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink){
                categoryView.setBackgroundResource(R.drawable.tag_bg_pink);
            }else{
                categoryView.setBackgroundResource(R.drawable.tag_bg_purple);
            }
        }

        private void initImageViews(String imageVideo) {
            // With no media string the pager gets an empty adapter, because holders are recycled
            // and would otherwise keep the pages from an earlier bind.
            if (TextUtils.isEmpty(imageVideo)) {
                imageViewPager.setAdapter(new FeedPagerAdapter(itemView.getContext(), new ArrayList<>()));
                pageIndicator.attachToPager(imageViewPager, new ViewPagerAttacher());
                return;
            }
            // Pages are filled only after the pager and indicator are attached to this adapter.
            // ImageUtils.getFeedImages splits the media string into the image entries.
            ArrayList<String> list = new ArrayList<>();
            FeedPagerAdapter adapter = new FeedPagerAdapter(itemView.getContext(), list);

            imageViewPager.setAdapter(adapter);
            // ViewPager keeps two pages on each side of the current one created.
            imageViewPager.setOffscreenPageLimit(2);

            pageIndicator.attachToPager(imageViewPager, new ViewPagerAttacher());
            adapter.setData(ImageUtils.getFeedImages(imageVideo));
        }

        private void fillLikeView() {
            // A filled heart means liked. The up vote count is shown as a plain number, while the
            // comment count goes through CommonUtils.formatNoLikes.
            likeIcon.setImageResource(isLikedByUser ? R.drawable.outline_favorite_24 : R.drawable.outline_favorite_border_24);
            likeCountLabel.setText(String.valueOf(upVoteCount));
        }

        private void fillTimeView(String createdAt) {
            timeView.setText(DateUtils.getTimeDifference(itemView.getContext(), createdAt));
        }

        private void setInterestedButtonState(boolean sendInterestButtonState) {
            // Also called with false from the SentInterestChanged payload bind.
            if (sendInterestButtonState)
                interestedBtn.setVisibility(View.VISIBLE);
            else
                interestedBtn.setVisibility(View.GONE);
        }

        @OnClick(R.id.playVideoButton)
        void clickPlayButton() {
            // Each click reports the row's position to the listener, not the Feed itself.
            listener.onPlayButtonClicked(getAbsoluteAdapterPosition());
        }

        @OnClick(R.id.likeView)
        void clickLikeView() {
            // The listener is told first, and then the row flips at once. A liked post with 12 up
            // votes shows 11 and the empty heart; an unliked post with 12 shows 13 and the filled
            // heart. The Feed in the adapter's list is not changed here.
            listener.onLikeFeedItemClicked(getAbsoluteAdapterPosition());
            upVoteCount = isLikedByUser ? upVoteCount - 1 : upVoteCount + 1;
            isLikedByUser = !isLikedByUser;
            fillLikeView();
        }

        @OnClick(R.id.commentView)
        void clickCommentView() {
            listener.onCommentFeedItemClicked(getAbsoluteAdapterPosition());
        }

        @OnClick(R.id.interestedBtn)
        void clickInterestedButton() {
            listener.onInterestedButtonClicked(getAbsoluteAdapterPosition());
        }

        @Override
        public void onTextViewClicked(boolean isClickable) {
            // When the text view reports itself as clickable, the tap is left to it; otherwise the
            // tap is reported as a click on the feed item.
            if (isClickable) return;
            listener.onFeedItemClicked(getAdapterPosition());
        }
    }
}
