// Stand-in for Google's account chooser (see GoogleSignIn): lists the device's Google accounts
// (AccountManager, type "com.google", or the type in EXTRA_ACCOUNT_TYPE: Facebook's LoginButton stand-in)
// as buttons; choosing one returns its e-mail. With no account, or on back, it returns cancelled.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class AccountChooserActivity extends Activity {

    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ACCOUNT_TYPE = "accountType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        Account[] accounts = AccountManager.get(this).getAccountsByType(getIntent().hasExtra(EXTRA_ACCOUNT_TYPE)
                ? getIntent().getStringExtra(EXTRA_ACCOUNT_TYPE) : "com.google");
        if (accounts.length == 0) {
            finish();
            return;
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Account account : accounts) {
            Button button = new Button(this);
            button.setText(account.name);
            button.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, account.name));
                finish();
            });
            list.addView(button);
        }
        setContentView(list);
    }
}
