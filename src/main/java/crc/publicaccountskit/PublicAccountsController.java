package crc.publicaccountskit;

import android.util.Patterns;

/*
PublicAccountsController holds the rules for public account details
 */
public class PublicAccountsController {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
