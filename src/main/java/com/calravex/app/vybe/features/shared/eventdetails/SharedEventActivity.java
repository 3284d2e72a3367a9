/*
 * Shows one event's details, loaded by an id taken from the launching Intent, and lets the user
 * claim a free ticket, open a payment page or share a link to the event. On create it builds the
 * presenter, installs a scroll listener and requests the event. The presenter's showEventInfo
 * callback stores the Event and fills the views; for events of type PROMO it also asks whether the
 * user already has a ticket, so the button can be hidden. Click handlers read the stored event and
 * return early while it is still null.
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

public class SharedEventActivity extends BaseActivity implements EventDetailsView {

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
     * Modal progress dialog shown while a request or a link build runs; showProgress toggles it.
     */
    private CustomProgressDialog customProgressDialog;
    private EventDetailsPresenter presenter;

    /**
     * Event last delivered by the presenter; it stays null until the details request succeeds.
     */
    private Event event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_event);
        UITool.setSystemBarTransparent(this);

        // initHelpers must run first, because getDataFromBundle uses the presenter it creates.
        initHelpers();
        addScrollListener();
        getDataFromBundle();
    }

    private void initHelpers() {
        presenter = new EventDetailsPresenter(this,
           new EventDetailsInteractor());
        customProgressDialog = new CustomProgressDialog(this);
    }

    private void addScrollListener() {
        // The cast selects the NestedScrollView listener overload for the lambda.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Scrolling toward the bottom, for example scrollY 120 after 100, hides both floating
            // buttons. Scrolling back up, or no vertical change, shows them again.
            if (scrollY > oldScrollY){
                backButton.hide();
                shareButton.hide();
            } else {
                backButton.show();
                shareButton.show();
            }
        });
    }

    private void fillViews() {
        if (event == null) return;
        eventName.setText(event.getEventName());
        eventDescription.setText(event.getDescription());
        eventOrganizer.setText(String.format("By %s",event.getOrganiser()));
        // Date and start time arrive in different server formats, so each uses its own pair of
        // input and output patterns.
        dayTextView.setText(DateUtils.parseDateTime(event.getDate(),
           DateUtils.inputPattern, DateUtils.outputPattern));
        timeTextView.setText(DateUtils.parseDateTime(event.getStartTime(),
           DateUtils.inputPattern_2, DateUtils.outputPattern_2));
        // The price line is the currency symbol, a space and the amount. The count line reads like
        // "40 Available".
        ticketPriceTextView.setText(String.format("%s %s",
           CurrencyUtils.getPriceCurrencySymbol(event.getCurrency()),
           event.getPrice()));
        ticketNoTextView.setText(String.format("%s Available",
           event.getTicketsCount()));
        locationTextView.setText(event.getLocation());
        addressTextView.setText(event.getAddress());
        phoneTextView.setText(event.getContact());
        doSetImage(event.getImageVideoUrl(), eventImage);
    }

    private void doSetImage(String imgUrl, ImageView imageView) {
        // An empty or null path is passed on as a null url instead of being turned into an image
        // address.
        if (TextUtils.isEmpty(imgUrl)){
            glideGetImage(null, imageView);
        }else {
            // A non-empty value is appended as a path segment to the fixed event-picture address.
            String  url = "https://api.eventhost.example/app/api/auth-check/geteventpic/"+imgUrl;
            glideGetImage(url, imageView);
        }

    }

    /**
     * Loads through ImageUtils.getUrlWithHeaders and keeps the ic_image placeholder in place until
     * the image arrives.
     */
    private void glideGetImage(String url, ImageView imageView) {
        Glide.with(this)
           .load(ImageUtils.getUrlWithHeaders(url))
           .placeholder(R.drawable.ic_image)
           .into(imageView);
    }

    private void checkEventType() {
        if (event == null) return;
        // Only PROMO events ask the server about an existing ticket; other types leave the ticket
        // button untouched.
        if (event.getType().equals("PROMO")){
            // Event is free
            // Call the web service
            presenter.checkUserHasTicket(event.getId());
        }
    }

    private void getDataFromBundle() {
        // The event id arrives as a String extra and is passed unchanged to the details request.
        String eventId = getIntent().getStringExtra(AppKeys.EVENT_ID_OBJECT);
        presenter.fetchEventDetails(eventId);
    }

    private void doGetUserTicket() {
        // With no network the request is not sent: the user gets a toast and no progress dialog
        // appears.
        if (ServerUtils.isNetworkUnavailable(this)) {
            showErrorMessageToast(getString(R.string.no_network_connection));
            return;
        }
        presenter.getFreeTickets(event.getId());
    }

    private void openPaymentLink() {
        // A paid event without a payment link does nothing on click.
        if (TextUtils.isEmpty(event.getPaymentLink())) return;
        doOpenAppWebPage(event.getPaymentLink());
    }

    /**
     * Opens the url in a Custom Tab tinted with the app's primary colours.
     */
    private void doOpenAppWebPage(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        builder.setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    /**
     * Logs every ticket-button click, free or paid, under AppKeys.FIREBASE_VYBE_EVENT_KEY with the
     * event id, the event name and a fixed Android source.
     */
    private void logFirebaseEvent(){
        Bundle bundle = new Bundle();
        bundle.putInt("item_id", event.getId());
        bundle.putString("item_name", event.getEventName());
        bundle.putString("source", "Android");

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent(AppKeys.FIREBASE_VYBE_EVENT_KEY, bundle);
    }

    /**
     * Sends a message naming the event, followed by the short link, through the system chooser so
     * the user picks the target app.
     */
    private void doShareEventLink(String dynamicLink) {
        String messageBody = String.format("Check out %s event on Vybe. Click link to view more information. \n\n %s",
           event.getEventName(), dynamicLink);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share using..."));
    }

    @OnClick(R.id.back_action_btn)
    void onBackButtonClick(){
        onBackPressed();
    }

    @OnClick(R.id.share_btn)
    void onShareButtonClick(){
        if (event == null) return;
        showProgress(true);
        // Builds a short dynamic link whose deep link points at this event; its Android, iOS and
        // social preview settings come from DynamicLinkBuilder.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(DynamicLinkBuilder.getEventUriBuilder(event.getId()).build())
                .setDomainUriPrefix("https://applinks.example")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder().build())
                .setIosParameters(DynamicLinkBuilder.getIOSBuilder().build())
                .setSocialMetaTagParameters(DynamicLinkBuilder.getEventSocialBuilder().build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this, task -> {
                    // The listener is tied to this activity, so it is removed when the activity
                    // stops. Progress is hidden before any branch, so every outcome clears the
                    // dialog.
                    showProgress(false);
                    // A failed task, a null result and a result without a short link all end in
                    // the same toast.
                    if (task.isSuccessful()){
                        if (task.getResult() == null){
                            showErrorMessageToast(getString(R.string.sharable_link_error));
                            return;
                        }
                        // Short link created
                        if (task.getResult().getShortLink() == null){
                            showErrorMessageToast(getString(R.string.sharable_link_error));
                            return;
                        }

                        doShareEventLink(task.getResult().getShortLink().toString());
                    }else {
                        showErrorMessageToast(getString(R.string.sharable_link_error));
                    }
                });
    }

    @OnClick(R.id.getFreeButton)
    void getFreeButtonClick(){
        if (event == null) return;
        // Logging comes before the branch, so it happens for free and paid events alike.
        logFirebaseEvent();
        // PROMO means free, so a ticket is claimed through the server. Any other type goes to the
        // payment link.
        if (event.getType().equals("PROMO")){
            // Event is free
            // Call the web service
            doGetUserTicket();
        }else {
            // Event is paid, so we open payment link
            openPaymentLink();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before teardown, so pending results are dropped instead of
        // reaching views that are gone.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showProgress(boolean show) {
        if (show){
            customProgressDialog.showDialog();
        }else {
            customProgressDialog.hideDialog();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorMessageToast(message);
    }

    @Override
    public void showGetTicketSuccessDialog() {
        // Uses the stored event's name. The button is then hidden, so the same ticket cannot be
        // requested again from this screen.
        new FreeTicketSuccessDialog(this, event.getEventName()).showDialog();
        getFreeButton.setVisibility(View.GONE);
    }

    @Override
    public void shouldHideTicketButton(boolean hide) {
        // True from the ticket check hides the button; false shows it.
        if (hide){
            getFreeButton.setVisibility(View.GONE);
        }else {
            getFreeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEventInfo(Event event) {
        // The field is set before fillViews and checkEventType because both read the field, not
        // the parameter.
        this.event = event;
        fillViews();
        checkEventType();
    }
}
