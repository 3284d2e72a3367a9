package com.calravex.app.vybe.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A premium plan: read from JSON, cached by DataManager as JSON, and passed to the payment screen
 * as a Parcelable. Its id is the plan_id sent when paying.
 */
public class BillingItem implements Parcelable {

    /**
     * Gson leaves a missing id or days at 0 and a missing string null.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("days")
    @Expose
    private int days;

    /**
     * Both amounts are display text: one in the card currency, one in shillings for M-Pesa.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("amountShillings")
    @Expose
    private String amountShillings;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDays() {
        return days;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountShillings() {
        return amountShillings;
    }

    /**
     * No file descriptors are written, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match BillingItem(Parcel).
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.days);
        dest.writeString(this.amount);
        dest.writeString(this.amountShillings);
    }

    /**
     * Gson uses this no-arg constructor when it reads a plan from the server or from the cache.
     */
    public BillingItem() {
    }

    /**
     * Reads an int, a string, an int and two strings, the order writeToParcel writes them.
     */
    protected BillingItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.days = in.readInt();
        this.amount = in.readString();
        this.amountShillings = in.readString();
    }

    /**
     * Android finds the parcel reader through this public static field, so its name must stay
     * CREATOR.
     */
    public static final Creator<BillingItem> CREATOR = new Creator<BillingItem>() {
        @Override
        public BillingItem createFromParcel(Parcel source) {
            return new BillingItem(source);
        }

        @Override
        public BillingItem[] newArray(int size) {
            return new BillingItem[size];
        }
    };
}
