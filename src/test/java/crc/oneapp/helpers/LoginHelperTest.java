/*
 * Exercises LoginHelper's saved login fields through the application context. Nothing saved reads
 * back as false, 0 or null. isLoginValid needs both a saved account id and an auth id; a login
 * flag with a token is not enough. Account details come from a Gson-parsed registration response,
 * and saving null clears them again.
 */
package crc.oneapp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import publicAccounts.model.register.AccountRegisterRequestResponse;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void unsavedValuesReadAsTheirDefaults() {
        // The defaults when nothing has been saved: not logged in, account id 0, no auth id and no
        // first name.
        assertFalse(LoginHelper.readLoginState(mContext));
        assertEquals(0, LoginHelper.readAccountId(mContext));
        assertNull(LoginHelper.readAuthId(mContext));
        assertNull(LoginHelper.readFirstName(mContext));
        assertFalse(LoginHelper.isLoginValid(mContext));
    }

    @Test
    public void loginIsValidOnlyWithBothAnAccountAndAnAuthId() {
        // Even with the login flag set and a token saved, the account id is still 0 here, so the
        // login must not count as valid.
        LoginHelper.saveLoginState(mContext, true);
        LoginHelper.saveAuthId(mContext, "token");
        assertTrue(LoginHelper.readLoginState(mContext));
        assertFalse(LoginHelper.isLoginValid(mContext));

        // The JSON nests the account under userAccount. Its id 5 and first name are what the reads
        // below expect.
        LoginHelper.saveAccountDetails(mContext, new Gson().fromJson("{\"userAccount\":{\"id\":5,\"firstName\":\"Ada\","
                + "\"lastName\":\"Lovelace\",\"email\":\"ada@example.com\",\"accountStatus\":\"active\"}}", AccountRegisterRequestResponse.class));
        assertEquals(5, LoginHelper.readAccountId(mContext));
        assertEquals("Ada", LoginHelper.readFirstName(mContext));
        assertEquals("token", LoginHelper.readAuthId(mContext));
        assertTrue(LoginHelper.isLoginValid(mContext));

        // Passing null resets the account id to 0 and clears the email and status, which makes the
        // login invalid again.
        LoginHelper.saveAccountDetails(mContext, null);
        assertEquals(0, LoginHelper.readAccountId(mContext));
        assertNull(LoginHelper.readAccountEmail(mContext));
        assertNull(LoginHelper.readAccountStatus(mContext));
        assertFalse(LoginHelper.isLoginValid(mContext));
    }
}
