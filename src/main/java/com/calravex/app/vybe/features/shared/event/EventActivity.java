/*
 * Shows the list of events. On start it checks the network, asks the presenter for events and also
 * requests up to two native ads. When events arrive they are shown at once, and a 3.5 second timer
 * then rebuilds the list, inserting any ads that have loaded by then between the events. Four
 * views (progress, empty, list, error) are switched so that exactly one is visible at a time.
 * Tapping an event opens its details, and the add button opens a submission form in a Custom Tab.
 */
package com.calravex.app.vybe.features.shared.event;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.event.adapter.EventsAdapter;
import com.calravex.app.vybe.features.shared.event.listener.EventItemClickListener;
import com.calravex.app.vybe.features.shared.eventdetails.EventDetailsActivity;
import com.calravex.app.vybe.model.app.Event;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.utils.app.ServerUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EventActivity extends BaseActivity implements EventView, EventItemClickListener {

    @BindView(R.id.eventsPb) ProgressBar eventsPb;
    @BindView(R.id.eventsEv) View eventsEv;
    @BindView(R.id.eventsErrorView) View eventsErrorView;
    @BindView(R.id.error_image) AppCompatImageView errorImageView;
    @BindView(R.id.empty_event_image) AppCompatImageView emptyEventImage;
    @BindView(R.id.eventRv) RecyclerView eventRv;

    private EventPresenter presenter;
    private EventsAdapter mAdapter;
    /**
     * Ad load state read when the ads timer fires: 0 until the loader answers, 1 once an ad has
     * arrived, 2 after a load failure.
     */
    private int adsStatus;

    /**
     * Collects every native ad the loader delivers; it is never cleared, so each rebuild with ads
     * reuses the same ads.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Last non-empty event list shown; the ads timer rebuilds from this rather than from the
     * adapter, which may already hold ads.
     */
    private List<Event> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        // initHelpers must come before getEvents because doFetchEvents calls the presenter
        // immediately, and the adapter must exist before any result arrives.
        initHelpers();
        initViews();
        initRecyclerView();
        getEvents();
    }

    private void initHelpers() {
        presenter = new EventPresenter(this, new EventInteractor());
    }

    private void initViews() {
        // The pink theme uses the first set of error and empty-state artwork; every other theme
        // uses the second set.
        if (PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink) {
            setImage(errorImageView, R.drawable.server_down_1);
            setImage(emptyEventImage, R.drawable.no_event_1);
        } else {
            setImage(errorImageView, R.drawable.server_down_2);
            setImage(emptyEventImage, R.drawable.no_event_2);
        }
    }

    private void setImage(AppCompatImageView imageView, @DrawableRes int drawable) {
        Glide.with(this)
                .load(drawable)
                .into(imageView);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        eventRv.setLayoutManager(linearLayoutManager);
        eventRv.setItemAnimator(new DefaultItemAnimator());
        eventRv.setNestedScrollingEnabled(false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        // requireNonNull makes a missing divider drawable fail here rather than later, during
        // drawing.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.divider)));
        eventRv.addItemDecoration(dividerItemDecoration);
        // The adapter starts empty and is filled through updateData once events arrive.
        mAdapter = new EventsAdapter(new ArrayList<>(), this);
        eventRv.setAdapter(mAdapter);
    }

    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.reload_btn)
    void onReloadButtonClicked() {
        // Reload only refetches events; it neither requests ads again nor marks events as read, so
        // the list reuses whatever ads loaded at start.
        presenter.doFetchEvents();
    }

    @OnClick(R.id.add_event_button)
    void onAddEventButtonClicked() {
        doOpenAppWebPage();
    }

    private void getEvents() {
        // Without a network the error state is shown, and no events, ads or read marker are
        // requested.
        if (ServerUtils.isNetworkUnavailable(this)) {
            showRequestError(getString(R.string.no_network_connection));
        } else {
            loadNativeAds();
            presenter.doFetchEvents();
            presenter.markEventsAsRead();
        }
    }

    private void doOpenAppWebPage() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        builder.setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse("https://forms.example/event-submission"));
    }

    private void loadEventDataWithoutAds(List<Event> eventsList) {
        // Copying turns the List<Event> into the List<Object> the adapter takes, because a list of
        // Event cannot be assigned to a list of Object.
        loadEventDataIntoList(new ArrayList<>(eventsList));
    }

    private void loadEventDataWithAds(List<Event> eventsList) {
        // Reached only when adsStatus is 1, which is set right after an ad is added, so adsSize is
        // at least one here.
        List<Object> mRecyclerViewItems = new ArrayList<>(eventsList);

        int eventIndex = 1;
        int lastAdIndex = 0;
        int adsSize = mNativeAds.size();
        // Example: 10 events and 2 ads give an interval of 5. The first ad goes in at 1 and
        // eventIndex moves to 6; since 6 - 1 = 5 > 4, the second goes in at 6. With 6 events the
        // interval is 3, so the second candidate at 4 is only 3 past the first, and that ad is
        // dropped.
        int adIntervalPosition = mRecyclerViewItems.size() / adsSize;
        // Spread the ads through the list, keeping more than four positions between them
        if (mRecyclerViewItems.size() == 1) {
            // A lone event gets the first ad after it; this branch also covers the zero interval
            // that one event with two ads would give.
            mRecyclerViewItems.add(mNativeAds.get(0));
        } else {
            for (UnifiedNativeAd ad : mNativeAds) {
                // The size check uses the list as it grows with inserted ads, so eventIndex counts
                // positions in the mixed list.
                if (eventIndex < mRecyclerViewItems.size()) {
                    if (eventIndex == 1 || (eventIndex - lastAdIndex) > 4) {
                        mRecyclerViewItems.add(eventIndex, ad);
                        lastAdIndex = eventIndex;
                    }
                    eventIndex += adIntervalPosition;
                } else {
                    break;
                }
            }
        }
        loadEventDataIntoList(mRecyclerViewItems);
    }

    private void loadEventDataIntoList(List<Object> eventsList) {
        mAdapter.updateData(eventsList);
        showContentState();
    }

    private void doAdsTimer() {
        // The Handler is created on the main thread, so processAdsData runs there after 3500 ms
        // whether or not the ads have answered.
        new Handler().postDelayed(this::processAdsData, 3500);
    }

    private void processAdsData() {
        if (isDestroyed()) return; // the screen closed within the wait, its views are unbound
        // Status 0 (no answer yet) and status 2 (failed) both rebuild the list without ads.
        if (adsStatus == 1) {
            loadEventDataWithAds(events);
        } else {
            loadEventDataWithoutAds(events);
        }
    }

    private void loadNativeAds() {
        // Each delivered ad is appended to mNativeAds and sets status 1; a load failure sets
        // status 2.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.ad_unit_id))
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    mNativeAds.add(unifiedNativeAd);
                    adsStatus = 1;
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adsStatus = 2;
                        Log.e("MainActivity", loadAdError.getMessage() + ", " + loadAdError.getCode());
                    }
                }).build();
        // Asks for up to two ads in a single request.
        adLoader.loadAds(new AdRequest.Builder().build(), 2);
    }

    /**
     * Each of the four state methods shows one of progress, empty view, list or error view and
     * hides the other three.
     */
    private void showLoadingState() {
        eventsPb.setVisibility(View.VISIBLE);
        eventsEv.setVisibility(View.GONE);
        eventRv.setVisibility(View.GONE);
        eventsErrorView.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        eventsPb.setVisibility(View.GONE);
        eventsEv.setVisibility(View.VISIBLE);
        eventRv.setVisibility(View.GONE);
        eventsErrorView.setVisibility(View.GONE);
    }

    private void showContentState() {
        eventsPb.setVisibility(View.GONE);
        eventsEv.setVisibility(View.GONE);
        eventRv.setVisibility(View.VISIBLE);
        eventsErrorView.setVisibility(View.GONE);
    }

    private void showErrorState() {
        eventsPb.setVisibility(View.GONE);
        eventsEv.setVisibility(View.GONE);
        eventRv.setVisibility(View.GONE);
        eventsErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first so request callbacks stop reaching this screen; the ads
        // timer is guarded separately in processAdsData.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        showLoadingState();
    }

    @Override
    public void showRequestError(String message) {
        showErrorState();
        showErrorMessageToast(message);
    }

    @Override
    public void showEventsContent(List<Event> eventsList) {
        // An empty list shows the empty state and leaves the events field and the ads timer
        // untouched.
        if (eventsList.isEmpty()) {
            showEmptyState();
        } else {
            // Shows the events now; the ads timer rebuilds the list from the events field, with the
            // ads that loaded meanwhile.
            events = eventsList;
            loadEventDataWithoutAds(eventsList);
            doAdsTimer();
        }
    }

    @Override
    public void onEventItemClicked(int position) {
        // The adapter holds both events and ads, so only Event items open details; tapping an ad
        // item does nothing here.
        Object mRecyclerViewItem = mAdapter.getItemAt(position);
        if (mRecyclerViewItem instanceof Event) {
            Event event = (Event) mRecyclerViewItem;
            Intent eventDetailIntent = new Intent(this, EventDetailsActivity.class);
            eventDetailIntent.putExtra(AppKeys.EVENT_OBJECT, event);
            startActivity(eventDetailIntent);
        }
    }
}
