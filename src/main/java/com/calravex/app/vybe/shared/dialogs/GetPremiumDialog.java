/*
 * Shows a premium purchase dialog: a paged slider whose background blends between pink-to-purple
 * shades as the user swipes, above two selectable payment plans built from the first two billing
 * items that DataManager returns. onCreateView inflates the layout and binds the views, then
 * onViewCreated runs initViews (pager, indicator, color table) before fillViews (plan texts and
 * the default choice of the second plan). Tapping a plan records it in selectedItem, and the
 * continue button hands that item to the registered CallbackResult and dismisses. onResume sizes
 * the window to 98% of the display width, centered.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.animation.ArgbEvaluator;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.app.BillingItem;
import com.calravex.app.vybe.shared.adapter.PremiumSlidersAdapter;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.CurrencyUtils;
import com.calravex.app.vybe.utils.manager.DataManager;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.util.List;

public class GetPremiumDialog extends DialogFragment {

    public static GetPremiumDialog newInstance() {
        return new GetPremiumDialog();
    }

    /**
     * Bound by ButterKnife in onCreateView, so these views are null until that binding runs and
     * again after unbinding.
     */
    @BindView(R.id.view_pager_container)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    InkPageIndicator indicator;

    @BindView(R.id.payment_option_1)
    View paymentOption_1;
    @BindView(R.id.payment_option_2)
    View paymentOption_2;

    @BindView(R.id.noOfMonth1)
    AppCompatTextView noOfMonth1;
    @BindView(R.id.monthsText1)
    AppCompatTextView monthsText1;
    @BindView(R.id.amountText1)
    AppCompatTextView amountText1;

    @BindView(R.id.noOfMonth2)
    AppCompatTextView noOfMonth2;
    @BindView(R.id.monthsText2)
    AppCompatTextView monthsText2;
    @BindView(R.id.amountText2)
    AppCompatTextView amountText2;

    /**
     * Optional listener; when it is null, the continue button only dismisses.
     */
    private CallbackResult callbackResult;
    /**
     * Reused on every scroll callback to blend two neighbouring entries of colors.
     */
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Background shades indexed by pager position, filled by setUpColors; it must be set before
     * the first onPageScrolled call reads it.
     */
    private int[] colors;

    private PremiumSlidersAdapter adapter;
    /**
     * Index 0 backs the first payment option and index 1 backs the second.
     */
    private List<BillingItem> data;
    /**
     * Set only by clickPaymentPlan1 or clickPaymentPlan2, so it stays null when fillViews returns
     * early on an empty list.
     */
    private BillingItem selectedItem;

    /**
     * This is a plain field rather than an argument, so a recreated dialog has no listener until
     * this is called again.
     */
    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.premium_purchase_dialog, container, false);
        // Binding must happen here because initViews and fillViews, run from onViewCreated, use
        // the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        fillViews();
    }


    /**
     * Attaches the slider adapter and the scroll listener to the pager, ties the indicator to the
     * pager, and then builds the color table that the listener reads.
     */
    private void initViews() {
        adapter = new PremiumSlidersAdapter(getActivity());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new CustomOnPageChangeListener());
        indicator.setViewPager(viewPager);
        setUpColors();

    }

    /**
     * Eight entries; on page p the listener blends colors[p] into colors[p+1], so each page starts
     * at its own shade and positions past the table use the last one.
     */
    private void setUpColors() {

        colors = new int[]{
                getResources().getColor(R.color.app_pink),
                getResources().getColor(R.color.pink_600),
                getResources().getColor(R.color.pink_700),
                getResources().getColor(R.color.pink_700),
                getResources().getColor(R.color.pink_800),
                getResources().getColor(R.color.pink_800),
                getResources().getColor(R.color.pink_900),
                getResources().getColor(R.color.app_purple)
        };

    }

    /**
     * Returns early on an empty list, which leaves both options blank and nothing selected.
     * Otherwise it reads items 0 and 1, so it relies on the list holding at least two, and it
     * preselects the second plan through clickPaymentPlan2, which also sets the highlight.
     */
    private void fillViews() {
        data = DataManager.getBillingData();

        if (data.isEmpty())
            return;

        fillPaymentOption1(data.get(0));
        fillPaymentOption2(data.get(1));
        clickPaymentPlan2();
    }

    /**
     * Same steps as fillPaymentOption1, writing into the second option's text views.
     */
    private void fillPaymentOption2(BillingItem billingItem) {

        // The day count is turned into months, and that same number picks the plural form of the
        // months label.
        int noOfMonths = CommonUtils.getNoOfMonths(billingItem.getDays());
        noOfMonth2.setText( String.valueOf(noOfMonths));
        String months = getResources().getQuantityString(R.plurals.numberOfMonths, noOfMonths);
        monthsText2.setText(months);

        // Default symbol from an empty code; in M-Pesa countries both the symbol (for KES) and the
        // amount (the shilling price) are replaced.
        String code = CurrencyUtils.getPriceCurrencySymbol("");
        String amount = billingItem.getAmount();

        if (CommonUtils.isMpesaCountry(getContext())) {
            code = CurrencyUtils.getPriceCurrencySymbol("KES");
            amount = billingItem.getAmountShillings();
        }

        fillBillingAmountView(code, amount, amountText2);
    }

    /**
     * Fills the first option: the month count, its plural label and the price text for the user's
     * country.
     */
    private void fillPaymentOption1(BillingItem billingItem) {
        int noOfMonths = CommonUtils.getNoOfMonths(billingItem.getDays());
        noOfMonth1.setText( String.valueOf(noOfMonths));
        String months = getResources().getQuantityString(R.plurals.numberOfMonths, noOfMonths);
        monthsText1.setText(months);

        String code = CurrencyUtils.getPriceCurrencySymbol("");
        String amount = billingItem.getAmount();

        if (CommonUtils.isMpesaCountry(getContext())) {
            code = CurrencyUtils.getPriceCurrencySymbol("KES");
            amount = billingItem.getAmountShillings();
        }

        fillBillingAmountView(code, amount, amountText1);
    }

    /**
     * Parses the stored amount to a double and reformats it with parseDoubleAmount. With formatted
     * number N and symbol S, the text is N followed by S in M-Pesa countries and S followed by N
     * elsewhere.
     */
    private void fillBillingAmountView(String code, String stringAmount, AppCompatTextView view) {
        double amount = CurrencyUtils.convertStringAmount(stringAmount);

        String finalAmount = CommonUtils.isMpesaCountry(getContext()) ? String.format("%s%s", CurrencyUtils.parseDoubleAmount(amount), code) : String.format("%s%s", code, CurrencyUtils.parseDoubleAmount(amount));
        view.setText(finalAmount);
    }

    /**
     * Passes selectedItem, which may be null, and dismisses whether or not a listener is set.
     */
    @OnClick(R.id.continue_button)
    void clickContinueButton() {

        if (callbackResult != null) {
            callbackResult.onProceedButtonClicked(selectedItem);
        }

        dismiss();
    }

    @OnClick(R.id.payment_option_1)
    void clickPaymentPlan1() {

        // Resource 0 removes the other option's background, so only one plan looks highlighted.
        paymentOption_1.setBackgroundResource(R.drawable.selector_bg);
        paymentOption_2.setBackgroundResource(0);

        selectedItem = data.get(0);
    }

    @OnClick(R.id.payment_option_2)
    void clickPaymentPlan2() {

        // Mirror of clickPaymentPlan1: the highlight moves to option 2 and data.get(1) becomes the
        // selection.
        paymentOption_1.setBackgroundResource(0);
        paymentOption_2.setBackgroundResource(R.drawable.selector_bg);

        selectedItem = data.get(1);
    }

    /**
     * The window is resized on every resume. Width is 98% of the display width, for example
     * (int)(1080 * 0.98) = 1058 px; height wraps the content.
     */
    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();

        display.getSize(size);
        int width = (int) (size.x * 0.98);

        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Only onPageScrolled acts; the other two callbacks are left empty.
     */
    private class CustomOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Both bounds keep position + 1 inside colors and make sure a next page exists. At
            // position 2 with offset 0.5, the color is halfway between colors[2] and colors[3]. On
            // the last adapter page, or at position 7 or above, the final shade is used.
            if (position < (adapter.getCount() - 1) && position < (colors.length - 1)) {
                viewPager.setBackgroundColor((Integer) argbEvaluator.evaluate(positionOffset, colors[position], colors[position + 1]));
            } else {
                // the last page color
                viewPager.setBackgroundColor(colors[colors.length - 1]);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    }

    /**
     * Implemented by the host to receive the chosen plan when continue is pressed.
     */
    public interface CallbackResult {
        void onProceedButtonClicked(BillingItem item);
    }
}
