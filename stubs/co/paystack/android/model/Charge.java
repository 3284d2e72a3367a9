// Stand-in for Paystack's SDK (see co.paystack.android.PaystackSdk): what a charge carries.
package co.paystack.android.model;

public class Charge {

    private Card card;
    private String accessCode;
    private String email;

    public Charge setCard(Card card) {
        this.card = card;
        return this;
    }

    public Card getCard() {
        return card;
    }

    public Charge setAccessCode(String accessCode) {
        this.accessCode = accessCode;
        return this;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public Charge setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getEmail() {
        return email;
    }
}
