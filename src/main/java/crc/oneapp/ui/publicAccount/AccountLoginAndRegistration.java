/*
 * Activity that shows the registration fragment in its container, has public methods to show or
 * hide a loading indicator, and relays the result of a new-account request to its own caller
 * before closing.
 */
package crc.oneapp.ui.publicAccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import crc.oneapp.R;
import crc.oneapp.ui.publicAccount.fragments.register.RegisterFragment;

/**
 * Hosts the account registration form. When an account is made, its result goes back to whoever
 * opened this screen.
 */
public class AccountLoginAndRegistration extends AppCompatActivity {

    public enum PublicAccountsLoginActivityRequestCode {
        /**
         * The value 1 is the request code compared in onActivityResult.
         */
        NEW_ACCOUNT_ACTION(1);

        private final int mValue;

        PublicAccountsLoginActivityRequestCode(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    private View mLoadingDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login_and_registration);
        mLoadingDots = findViewById(R.id.loading_dots);
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.account_container, RegisterFragment.newInstance(0)).commit();
        }
    }

    public void showLoadingDots() {
        mLoadingDots.setVisibility(View.VISIBLE);
    }

    public void hideLoadingDots() {
        mLoadingDots.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are left to the superclass and this screen stays
        // open.
        if (requestCode == PublicAccountsLoginActivityRequestCode.NEW_ACCOUNT_ACTION.getValue()) {
            setResult(resultCode, data);
            finish();
        }
    }
}
