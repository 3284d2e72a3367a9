/*
 * Turns one event object from the server JSON into fields through the SerializedName keys, and
 * lets a screen pass it on inside a Parcel. writeToParcel writes the id as an int followed by
 * fourteen strings in declaration order, and Event(Parcel) reads them back in that same order, so
 * both sides must change together. CREATOR is the hook Android uses to rebuild the object. With no
 * setters, an instance gets its values only from Gson or a parcel, and every getter returns the
 * stored text unchanged.
 */
package com.calravex.app.vybe.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An event as the server sends it; the list passes it to the details screen as a Parcelable.
 */
public class Event implements Parcelable {

    /**
     * A primitive, so an id that is missing or null in the JSON leaves 0 rather than null.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("event_name")
    @Expose
    private String eventName;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("organiser")
    @Expose
    private String organiser;

    /**
     * "dd-MM-yyyy", and start_time "HH:mm:ss": the patterns DateUtils parses them with.
     */
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * Price and ticket count are only shown as text, so they are kept as strings; Gson also
     * reads a JSON number into a String field.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("tickets_count")
    @Expose
    private String ticketsCount;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("contact")
    @Expose
    private String contact;

    /**
     * The JSON key is image_video; the field can be renamed freely because the annotation, not the
     * field name, fixes the key.
     */
    @SerializedName("image_video")
    @Expose
    private String imageVideoUrl;

    /**
     * "FREE", "PAID" or "PROMO"; a PROMO event asks the server for a free ticket, the others open
     * payment_link.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("payment_link")
    @Expose
    private String paymentLink;

    /**
     * No getter parses or checks anything; date, time, price and count come back exactly as the
     * server sent them.
     */
    public int getId() {
        return id;
    }

    public String getEventName() {
        return eventName;
    }

    public String getDescription() {
        return description;
    }

    public String getOrganiser() {
        return organiser;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getTicketsCount() {
        return ticketsCount;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getImageVideoUrl() {
        return imageVideoUrl;
    }

    public String getType() {
        return type;
    }

    public String getPaymentLink() {
        return paymentLink;
    }

    /**
     * Zero because the parcel holds only an int and strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match Event(Parcel).
        dest.writeInt(this.id);
        // The strings start here, in declaration order; a null string is written as null and read
        // back as null.
        dest.writeString(this.eventName);
        dest.writeString(this.description);
        dest.writeString(this.organiser);
        dest.writeString(this.date);
        dest.writeString(this.startTime);
        dest.writeString(this.currency);
        dest.writeString(this.price);
        dest.writeString(this.ticketsCount);
        dest.writeString(this.location);
        dest.writeString(this.address);
        dest.writeString(this.contact);
        dest.writeString(this.imageVideoUrl);
        dest.writeString(this.type);
        dest.writeString(this.paymentLink);
    }

    /**
     * Gson creates the object through this constructor and then sets the annotated fields
     * directly.
     */
    public Event() {
    }

    /**
     * Reading in any other order would, for example, put the description text into eventName and
     * shift every later string by one.
     */
    protected Event(Parcel in) {
        this.id = in.readInt();
        this.eventName = in.readString();
        this.description = in.readString();
        this.organiser = in.readString();
        this.date = in.readString();
        this.startTime = in.readString();
        this.currency = in.readString();
        this.price = in.readString();
        this.ticketsCount = in.readString();
        this.location = in.readString();
        this.address = in.readString();
        this.contact = in.readString();
        this.imageVideoUrl = in.readString();
        this.type = in.readString();
        this.paymentLink = in.readString();
    }

    /**
     * Android finds this field by its exact name CREATOR when it rebuilds an Event from an Intent
     * extra or a Bundle, so it must stay public, static and final.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
