/*
 * Shows the details of one Event passed in the launching intent and offers share, buy and
 * free-ticket actions. onCreate must read the event before filling views or checking its type, and
 * it builds the presenter first because checkEventType calls it. For PROMO events the ticket
 * button asks the presenter for a free ticket; for other events it opens the event's payment link
 * in a Custom Tab. The presenter replies through the EventDetailsView methods at the end. Share
 * builds a short Firebase Dynamic Link and hands it to the system share sheet.
 */
package com.calravex.app.vybe.features.shared.eventdetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.eventdetails.dialog.FreeTicketSuccessDialog;
import com.calravex.app.vybe.model.app.Event;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.app.CurrencyUtils;
import com.calravex.app.vybe.utils.app.DateUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.app.ServerUtils;
import com.calravex.app.vybe.utils.firebase.DynamicLinkBuilder;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.ui.UITool;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

public class EventDetailsActivity extends BaseActivity implements EventDetailsView {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.eventImage)
    AppCompatImageView eventImage;

    @BindView(R.id.back_action_btn)
    FloatingActionButton backButton;

    @BindView(R.id.share_btn)
    FloatingActionButton shareButton;

    @BindView(R.id.eventName)
    AppCompatTextView eventName;

    @BindView(R.id.eventOrganizer)
    AppCompatTextView eventOrganizer;

    @BindView(R.id.eventDescription)
    AppCompatTextView eventDescription;

    @BindView(R.id.dayTextView)
    AppCompatTextView dayTextView;

    @BindView(R.id.timeTextView)
    AppCompatTextView timeTextView;

    @BindView(R.id.locationTextView)
    AppCompatTextView locationTextView;

    @BindView(R.id.addressTextView)
    AppCompatTextView addressTextView;

    @BindView(R.id.ticketPriceTextView)
    AppCompatTextView ticketPriceTextView;

    @BindView(R.id.ticketNoTextView)
    AppCompatTextView ticketNoTextView;

    @BindView(R.id.phoneTextView)
    AppCompatTextView phoneTextView;

    @BindView(R.id.getFreeButton)
    AppCompatButton getFreeButton;

    /**
     * The presenter receives this activity as its view, so its results arrive through the
     * EventDetailsView overrides below.
     */
    private EventDetailsPresenter presenter;

    /**
     * Null when the intent carries no event under AppKeys.EVENT_OBJECT; fillViews, checkEventType
     * and the click handlers that use it return early in that case.
     */
    private Event event;

    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        UITool.setSystemBarTransparent(this);

        // Order matters: the presenter must exist before checkEventType runs, and the event must
        // be read before fillViews and checkEventType use it.
        initHelpers();
        fetchDataFromIntent();
        fillViews();
        addScrollListener();
        checkEventType();
    }

    private void initHelpers() {
        presenter = new EventDetailsPresenter(this, new EventDetailsInteractor());
        customProgressDialog = new CustomProgressDialog(this);
    }

    private void fetchDataFromIntent() {
        Intent intent = getIntent();
        event = intent.getParcelableExtra(AppKeys.EVENT_OBJECT);
    }

    private void fillViews() {
        if (event == null) {
            return;
        }

        eventName.setText(event.getEventName());
        eventDescription.setText(event.getDescription());
        // Shows the organiser as "By <organiser>".
        eventOrganizer.setText(String.format("By %s", event.getOrganiser()));
        dayTextView.setText(DateUtils.parseDateTime(event.getDate(), DateUtils.inputPattern,
                DateUtils.outputPattern));
        timeTextView.setText(DateUtils.parseDateTime(event.getStartTime(),
                DateUtils.inputPattern_2, DateUtils.outputPattern_2));
        // Joins the symbol that CurrencyUtils picks for the currency and the raw price with a
        // space, so a price of 50 shows as the symbol followed by " 50".
        String amount = String.format("%s %s", CurrencyUtils.getPriceCurrencySymbol(event.getCurrency()), event.getPrice());
        ticketPriceTextView.setText(amount);
        // With a count of 12 this reads "12 Available".
        String ticket = String.format("%s Available", event.getTicketsCount());
        ticketNoTextView.setText(ticket);
        locationTextView.setText(event.getLocation());
        addressTextView.setText(event.getAddress());
        phoneTextView.setText(event.getContact());

        String imageLink = event.getImageVideoUrl();
        doSetImage(imageLink, eventImage);
    }

    private void doSetImage(String imageLink, ImageView imageView) {
        // A null or empty image value is loaded as null; any other value is appended to a fixed
        // base address.
        if (TextUtils.isEmpty(imageLink)) {
            glideGetImage(null, imageView);
            return;
        }
        imageLink = "https://media.example/app/api/auth-check/geteventpic/" + imageLink;
        glideGetImage(imageLink, imageView);
    }

    private void glideGetImage(String imageLink, ImageView imageView) {
        // Unlike the list rows, no size override is set here, so Glide sizes the image to the
        // view.
        Glide.with(this).load(ImageUtils.getUrlWithHeaders(imageLink)).
                placeholder(R.drawable.ic_image).into(imageView);
    }

    private void addScrollListener() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Scrolling down, where scrollY grows, hides both floating buttons; any other change,
            // including scrolling up, shows them. For example, scrollY 300 after 250 hides them,
            // and 200 after 250 shows them.
            if (scrollY > oldScrollY) {
                backButton.hide();
                shareButton.hide();
            } else {
                backButton.show();
                shareButton.show();
            }
        });
    }

    private void checkEventType() {
        if (event == null) {
            return;
        }
        // Only PROMO events ask the presenter whether the user already has a ticket; paid events
        // leave the button as the layout set it.
        if (event.getType().equals("PROMO"))
            presenter.checkUserHasTicket(event.getId());
    }

    private void doGetUserTicket() {
        // get ticket
        if (ServerUtils.isNetworkUnavailable(this)) {
            showErrorMessageToast(getString(R.string.no_network_connection));
            return;
        }
        presenter.getFreeTickets(event.getId());
    }

    private void openPaymentLink() {
        // When the payment link is empty or missing, the tap does nothing beyond the analytics
        // event already logged.
        if (TextUtils.isEmpty(event.getPaymentLink())) return;
        doOpenAppWebPage(event.getPaymentLink());
    }

    private void doOpenAppWebPage(String link) {
        // Opens the link in a Custom Tab tinted with the app's primary and primary dark colors.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        builder.setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(link));
    }

    private void logFirebaseEvent() {
        // Every ticket button tap with a loaded event is logged, keyed by the event id and name,
        // with a fixed source of Android.
        Bundle params = new Bundle();
        params.putInt(FirebaseAnalytics.Param.ITEM_ID, event.getId());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, event.getEventName());
        params.putString("source", "Android");
        FirebaseAnalytics.getInstance(this).logEvent(AppKeys.FIREBASE_VYBE_EVENT_KEY, params);
    }

    @OnClick(R.id.back_action_btn)
    void onBackButtonClick() {
        onBackPressed();
    }

    @OnClick(R.id.share_btn)
    void onShareButtonClick() {
        if (event == null) return;
        // do create link
        showProgress(true);

        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(DynamicLinkBuilder.getEventUriBuilder(event.getId()).build())
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .setIosParameters(DynamicLinkBuilder.getIOSBuilder().build())
                .setSocialMetaTagParameters(DynamicLinkBuilder.getEventSocialBuilder().build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this, task -> {
                    showProgress(false);
                    // A failed task, a null result and a result without a short link all end in
                    // the same error toast.
                    if (!task.isSuccessful())
                        showErrorMessageToast(getString(R.string.sharable_link_error));
                    else {
                        if (task.getResult() == null) {
                            showErrorMessageToast(getString(R.string.sharable_link_error));
                            return;
                        }
                        if (task.getResult().getShortLink() == null) {
                            showErrorMessageToast(getString(R.string.sharable_link_error));
                            return;
                        }
                        doShareEventLink(task.getResult().getShortLink().toString());
                    }
                });
    }

    @OnClick(R.id.getFreeButton)
    void getFreeButtonClick() {
        if (event == null) return;
        // Logging comes first so that both free and paid taps are recorded.
        logFirebaseEvent();
        if (event.getType().equals("PROMO")) {
            doGetUserTicket();
            return;
        }

        openPaymentLink();
    }

    private void doShareEventLink(String link) {
        // The message names the event and ends with the short link after a blank line.
        String msg = String.format("Check out %s event on Vybe. Click link to view more information. \n\n %s", event.getEventName(),
                link);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sendIntent.setType("text/plain");
        // The chooser lets the user pick any app that accepts a plain text send.
        startActivity(Intent.createChooser(sendIntent, "Share using..."));
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) customProgressDialog.showDialog();
        else customProgressDialog.hideDialog();
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorMessageToast(message);
    }

    @Override
    public void showEventInfo(Event event) {

    }

    @Override
    public void showGetTicketSuccessDialog() {
        FreeTicketSuccessDialog dialog = new FreeTicketSuccessDialog(this, event.getEventName());
        dialog.showDialog();
        // Hiding the button after success leaves no way to request another free ticket from this
        // screen.
        getFreeButton.setVisibility(View.GONE);
    }

    @Override
    public void shouldHideTicketButton(boolean hide) {
        // True removes the button from the layout with GONE; false shows it again.
        if (hide) getFreeButton.setVisibility(View.GONE);
        else getFreeButton.setVisibility(View.VISIBLE);
    }
}
