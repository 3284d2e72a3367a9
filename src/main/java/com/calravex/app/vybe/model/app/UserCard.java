/*
 * Describes a saved payment card as read by Gson: an id, the bank, the card type and the last four
 * digits, which arrive under last_4_digits. The class has getters only.
 */
package com.calravex.app.vybe.model.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCard {

    @SerializedName("id")
    @Expose
    private int id ;

    @SerializedName("bank")
    @Expose
    private String bank ;

    @SerializedName("last_4_digits")
    @Expose
    private String lastDigits ;

    @SerializedName("card_type")
    @Expose
    private String cardType ;

    public int getId() {
        return id;
    }

    public String getBank() {
        return bank;
    }

    public String getLastDigits() {
        return lastDigits;
    }

    public String getCardType() {
        return cardType;
    }
}
