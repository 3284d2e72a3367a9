// Stand-in for Paystack's SDK (see PaystackSdk): the charge callback the app implements.
package co.paystack.android;

public class Paystack {

    public interface TransactionCallback {
        void onSuccess(Transaction transaction);

        void beforeValidate(Transaction transaction);

        void onError(Throwable error, Transaction transaction);

        void showLoading(Boolean show);
    }
}
