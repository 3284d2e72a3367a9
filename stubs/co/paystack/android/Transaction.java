// Stand-in for Paystack's SDK (see PaystackSdk): a charged transaction's reference.
package co.paystack.android;

public class Transaction {

    String reference;

    public String getReference() {
        return reference;
    }
}
