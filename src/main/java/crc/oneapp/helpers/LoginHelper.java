/*
 * Keeps the signed-in state and account fields in one private SharedPreferences file, with a save
 * method and a read method for each key. Every method opens the file by name on each call. Every
 * save uses apply, which updates the in-memory values at once and writes to disk in the
 * background. isLoginValid judges a login from the stored account id and auth id, not from the
 * toggle flag. saveAccountDetails fills or clears the profile fields from a registration response.
 */
package crc.oneapp.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import publicAccounts.model.register.AccountRegisterRequestResponse;

/*
LoginHelper stores and reads the login state and account details in shared preferences
 */
public class LoginHelper {

    // Constant Definitions

    // A LOGIN_HELPER_PREFERENCES_FILENAME string used to store the preferences filename.
    public static String LOGIN_HELPER_PREFERENCES_FILENAME = "LoginHelperPreferences";
    // A LOGIN_HELPER string used to store the user's LoginToggle state.
    public static String LOGIN_HELPER = "LoginToggleKey";

    /**
     * These are keys inside LoginHelperPreferences; renaming one orphans whatever was stored under
     * the old name.
     */
    public static String ACCOUNT_ID = "AccountId";
    public static String AUTH_ID = "AuthId";

    public static final String ACCOUNT_FIRST_NAME_KEY = "firstName";
    public static final String ACCOUNT_LAST_NAME_KEY = "lastName";
    public static final String ACCOUNT_EMAIL_KEY = "email";
    public static final String ACCOUNT_STATUS_KEY = "accountStatus";

    /**
     * putBoolean takes a primitive, so a null state throws when it is unboxed.
     */
    public static void saveLoginState(Context context, Boolean loginToggleState){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = commuterPreferences.edit();
        editor.putBoolean(LOGIN_HELPER, loginToggleState);
        editor.apply();
    }

    public static Boolean readLoginState(Context context){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);

        // Defaults to false when nothing has been saved.
        return commuterPreferences.getBoolean(LOGIN_HELPER, false);
    }

    public static void saveAccountId(Context context, int accountId){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = commuterPreferences.edit();
        editor.putInt(ACCOUNT_ID, accountId);
        editor.apply();
    }

    public static int readAccountId(Context context){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);

        // 0 also means "no account". It is the default when nothing is stored and the value
        // saveAccountDetails writes when clearing, and isLoginValid treats it as signed out.
        return commuterPreferences.getInt(ACCOUNT_ID, 0);
    }

    /**
     * The value is stored as given; passing null removes the key.
     */
    public static void saveAuthId(Context context, String authId){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = commuterPreferences.edit();
        editor.putString(AUTH_ID, authId);
        editor.apply();
    }

    public static String readAuthId(Context context){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);

        // Null when no auth id has been saved.
        return commuterPreferences.getString(AUTH_ID, null);
    }

    public static void saveFirstName(Context context, String firstName){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = commuterPreferences.edit();
        editor.putString(ACCOUNT_FIRST_NAME_KEY, firstName);
        editor.apply();
    }

    public static String readFirstName(Context context){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);

        // Here and in the other profile reads, null is returned when the key is absent or has been
        // cleared.
        return commuterPreferences.getString(ACCOUNT_FIRST_NAME_KEY, null);
    }

    public static void saveLastName(Context context, String lastName){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = commuterPreferences.edit();
        editor.putString(ACCOUNT_LAST_NAME_KEY, lastName);
        editor.apply();
    }

    public static String readLastName(Context context){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);

        return commuterPreferences.getString(ACCOUNT_LAST_NAME_KEY, null);
    }

    public static void saveAccountEmail(Context context, String email){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = commuterPreferences.edit();
        editor.putString(ACCOUNT_EMAIL_KEY, email);
        editor.apply();
    }

    public static String readAccountEmail(Context context){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);

        return commuterPreferences.getString(ACCOUNT_EMAIL_KEY, null);
    }

    public static void saveAccountStatus(Context context, String accountStatus){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = commuterPreferences.edit();
        editor.putString(ACCOUNT_STATUS_KEY, accountStatus);
        editor.apply();
    }

    public static String readAccountStatus(Context context){
        SharedPreferences commuterPreferences = context.getSharedPreferences(LOGIN_HELPER_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);

        return commuterPreferences.getString(ACCOUNT_STATUS_KEY, null);
    }

    /**
     * A login is valid only when a non-zero account id and a non-null auth id are both stored. For
     * example, id 42 with no auth id is invalid.
     */
    public static Boolean isLoginValid(Context context){
        Boolean isLoginValid = false;
        int accountId = readAccountId(context);
        String authId = readAuthId(context);

        if(accountId != 0 && authId != null){
            isLoginValid = true;
        }

        return isLoginValid;
    }

    /**
     * A non-null response writes the five profile fields from its user account; null writes 0 and
     * nulls, which clears them. The auth id and the login toggle are left unchanged in both cases.
     */
    public static void saveAccountDetails(Context context, AccountRegisterRequestResponse registerRequestResponse){
        if(registerRequestResponse != null){

            // Each field is saved with its own apply call.
            saveAccountId(context, registerRequestResponse.getUserAccount().getId());
            saveFirstName(context, registerRequestResponse.getUserAccount().getFirstName());
            saveLastName(context, registerRequestResponse.getUserAccount().getLastName());
            saveAccountEmail(context, registerRequestResponse.getUserAccount().getEmail());
            saveAccountStatus(context, registerRequestResponse.getUserAccount().getAccountStatus());

        }else{

            saveAccountId(context, 0);
            // Passing null to putString removes the key, so later reads return their null default.
            saveFirstName(context, null);
            saveLastName(context, null);
            saveAccountEmail(context, null);
            saveAccountStatus(context, null);
        }

    }




}
