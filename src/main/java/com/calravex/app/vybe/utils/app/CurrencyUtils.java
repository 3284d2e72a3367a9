/*
 * Small money helpers that map a currency code to a display symbol, read the device country, parse
 * amount text, and format amounts with grouping and two decimals.
 */
package com.calravex.app.vybe.utils.app;

import android.content.Context;

import java.text.DecimalFormat;

public class CurrencyUtils {

    /**
     * Any code not listed, NGN included, falls to the default naira sign; LRD and USD share "$".
     */
    public static String getPriceCurrencySymbol(String currency) {
        String initialSymbol;
        switch (currency) {
            case "KES":
                initialSymbol = "Ksh";
                break;
            case "GHS":
                initialSymbol = "₵"; //"GH₵"
                break;
            case "LRD":
            case "USD":
                initialSymbol = "$";
                break;
            case "XOF":
                initialSymbol = "Fr";
                break;
            case "SLL":
                initialSymbol = "Le";
                break;
            case "GMD":
                initialSymbol = "D";
                break;
            case "NGN":
            default:
                initialSymbol = "₦";
                break;
        }
        return initialSymbol;
    }

    public static String getUserCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Non-numeric text becomes 0 rather than an error.
     */
    public static double convertStringAmount(String amount) {
        double resultAmount;
        try {
            resultAmount = Double.parseDouble(amount);
        } catch (NumberFormatException nfe) {
            resultAmount = 0;
        }
        return resultAmount;
    }

    /**
     * Zero returns an empty string. Otherwise "#,###.00" gives grouping and two decimals in the
     * default locale: 1234.5 gives "1,234.50" and 0.5 gives ".50".
     */
    public static String parseDoubleAmount(double amount) {
        if (amount == 0) {
            return "";
        }
        DecimalFormat decim = new DecimalFormat("#,###.00");
        String parsedAmount = "";
        try {
            parsedAmount = decim.format(amount);
        } catch (Exception ignore) {
        }
        return parsedAmount;
    }
}
