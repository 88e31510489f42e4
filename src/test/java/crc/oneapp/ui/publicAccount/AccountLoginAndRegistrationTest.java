/*
 * Drives the account registration screen under Robolectric against a TestServer whose received
 * requests are read back as okhttp RecordedRequest objects. Each test fills the form, presses
 * continue, waits for the background request, then checks what was sent, what was stored and what
 * the screen shows. setUp gives each test a new server and a fully started activity, and tearDown
 * stops the server. The helpers fill fields by ID, read field errors and read the message of the
 * dialog fragment tagged UserMessageDialogFragment.
 */
package crc.oneapp.ui.publicAccount;

import static crc.oneapp.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import crc.oneapp.R;
import crc.oneapp.TestServer;
import crc.oneapp.helpers.LoginHelper;
import crc.oneapp.util.Common;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginAndRegistrationTest {

    private TestServer mServer;
    private ActivityController<AccountLoginAndRegistration> mController;
    private AccountLoginAndRegistration mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test touches them.
        mController = Robolectric.buildActivity(AccountLoginAndRegistration.class).setup();
        mActivity = mController.get();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    /**
     * The id must name a TextInputLayout that holds an EditText, because getEditText() returns
     * null otherwise and setText would then throw.
     */
    private TextInputLayout field(int id, String text) {
        TextInputLayout field = mActivity.findViewById(id);
        field.getEditText().setText(text);
        return field;
    }

    /**
     * Fills in every checked field with a password that contains a digit and a special character,
     * ticks the terms box and presses continue. Callers vary only the names and the email.
     */
    private void fillAndContinue(String firstName, String lastName, String email) {
        field(R.id.firstName, firstName);
        field(R.id.lastName, lastName);
        field(R.id.email, email);
        field(R.id.password, "abc1234!");
        ((CheckBox) mActivity.findViewById(R.id.termsAndConditionsCheckbox)).setChecked(true);
        mActivity.findViewById(R.id.continueButton).performClick();
    }

    /**
     * Gives null when the field shows no error, so assertNull can check that a field was left
     * alone.
     */
    private String error(int id) {
        CharSequence error = ((TextInputLayout) mActivity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private String dialogMessage() {
        // Throws NullPointerException if no dialog with that tag exists, so callers first wait for
        // it to appear.
        DialogFragment dialog = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("UserMessageDialogFragment");
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newAccountIsSavedAndHandedBackToTheOpener() throws Exception {
        // Queues a 201 reply to the registration POST. Its userAccount fields are the values the
        // test later expects to find stored.
        mServer.on("POST /api/accounts", 201, "{\"userAccount\":{\"id\":7,\"firstName\":\"Ada\",\"lastName\":\"Lovelace\","
                + "\"email\":\"ada@example.com\",\"accountStatus\":\"active\"}}");
        // Before any input the carrier list is hidden and continue is disabled, and continue
        // becomes enabled once the form is filled.
        assertEquals(View.GONE, mActivity.findViewById(R.id.carrierList).getVisibility());
        assertFalse(mActivity.findViewById(R.id.continueButton).isEnabled());
        field(R.id.mobileNumber, "3035550100");
        fillAndContinue("Ada", "Lovelace", "ada@example.com");
        assertTrue(mActivity.findViewById(R.id.continueButton).isEnabled());
        // Right after the click, before the reply is handled, the loading indicator is showing.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.loading_dots).getVisibility());

        // Waits until the activity starts finishing, which comes after the reply has been handled.
        waitFor(mActivity::isFinishing);
        assertEquals(View.GONE, mActivity.findViewById(R.id.loading_dots).getVisibility());
        RecordedRequest request = mServer.request("POST /api/accounts");
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        // The email is sent as the username, and the LoggedInUserKey header carries the value
        // android.
        assertEquals("ada@example.com", body.getString("username"));
        assertEquals("abc1234!", body.getString("password"));
        assertEquals("android", request.getHeader("LoggedInUserKey"));
        // The account fields from the reply are kept through LoginHelper, and the first name
        // through Common's current user.
        assertEquals(7, LoginHelper.readAccountId(mActivity));
        assertEquals("Lovelace", LoginHelper.readLastName(mActivity));
        assertEquals("ada@example.com", LoginHelper.readAccountEmail(mActivity));
        assertEquals("active", LoginHelper.readAccountStatus(mActivity));
        assertEquals("Ada", Common.getCurrentUser().getFirstName());
        // The result given back to the opener carries the entered mobile number and carrier id
        // 999, with no carrier picked in this test.
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        Intent result = shadowOf(mActivity).getResultIntent();
        assertEquals("3035550100", result.getStringExtra("mobile_number"));
        assertEquals(999, result.getIntExtra("carrier_id", 0));
    }

    @Test
    public void fieldsAreCheckedInOrderBeforeAnythingIsSent() {
        // A single space counts as an empty first name. Only the first failing field gets an
        // error, so lastName has none even though it is empty.
        fillAndContinue(" ", "", "not-an-email");
        assertEquals("Must be 1 or more characters", error(R.id.firstName));
        assertNull(error(R.id.lastName));
        // Each fix moves the error to the next field in the order first name, last name, email,
        // password, and clears the earlier field's error.
        fillAndContinue("Ada", "", "not-an-email");
        assertEquals("Must be 1 or more characters", error(R.id.lastName));
        assertNull(error(R.id.email));
        fillAndContinue("Ada", "Lovelace", "not-an-email");
        assertEquals("Must submit valid email address", error(R.id.email));
        assertNull(error(R.id.firstName));
        field(R.id.email, "ada@example.com");
        // abcdefg1 has eight characters and a digit but no special character, so the password rule
        // rejects it.
        field(R.id.password, "abcdefg1");
        mActivity.findViewById(R.id.continueButton).performClick();
        assertEquals("Password must be at least 7 characters and contain a number and a special character", error(R.id.password));
        waitFor(() -> true);
        // Failing validation sends no request and never leaves the loading indicator on.
        assertTrue(mServer.requests.isEmpty());
        assertEquals(View.GONE, mActivity.findViewById(R.id.loading_dots).getVisibility());
    }

    @Test
    public void takenEmailShowsTheServerMessageAndKeepsTheForm() {
        // A 409 reply whose JSON body carries a message field.
        mServer.on("POST /api/accounts", 409, "{\"message\":\"An account with this email address already exists.\"}");
        fillAndContinue("Ada", "Lovelace", "ada@example.com");
        waitFor(() -> mActivity.getSupportFragmentManager().findFragmentByTag("UserMessageDialogFragment") != null);
        assertEquals(View.GONE, mActivity.findViewById(R.id.loading_dots).getVisibility());
        // The dialog shows the server's message text unchanged.
        assertEquals("An account with this email address already exists.", dialogMessage());

        ((AlertDialog) ((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("UserMessageDialogFragment")).getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // After the dialog's positive button is pressed, the RegisterFragment tag logs User exists
        // and the screen stays open so the form can be changed.
        assertEquals("User exists", ShadowLog.getLogsForTag("RegisterFragment").get(0).msg);
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void networkFailureShowsItsMessage() throws Exception {
        // With the server stopped the connection fails, and the dialog text includes the
        // unreachable local address.
        mServer.stop();
        fillAndContinue("Ada", "Lovelace", "ada@example.com");
        waitFor(() -> mActivity.getSupportFragmentManager().findFragmentByTag("UserMessageDialogFragment") != null);
        assertTrue(dialogMessage().contains("127.0.0.1"));
        assertEquals(View.GONE, mActivity.findViewById(R.id.loading_dots).getVisibility());
    }

    @Test
    public void errorPageThatIsNotJsonShowsAFailureDialog() {
        // A 502 reply with an HTML body still ends in the message dialog, with the indicator
        // hidden and the screen kept open.
        mServer.on("POST /api/accounts", 502, "<html><body>Bad Gateway</body></html>");
        fillAndContinue("Ada", "Lovelace", "ada@example.com");
        waitFor(() -> mActivity.getSupportFragmentManager().findFragmentByTag("UserMessageDialogFragment") != null);
        assertEquals(View.GONE, mActivity.findViewById(R.id.loading_dots).getVisibility());
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void answerArrivingAfterTheScreenIsGoneIsDropped() throws Exception {
        fillAndContinue("Ada", "Lovelace", "ada@example.com");
        // The activity is destroyed while its request is in flight. The test waits until the
        // server has received the request, sleeps so the reply can return, then lets pending work
        // run. There are no assertions, so the test passes as long as handling the late reply
        // throws nothing.
        mController.pause().stop().destroy();
        waitFor(() -> mServer.request("POST /api/accounts") != null);
        Thread.sleep(500);
        waitFor(() -> true);
    }

    @Test
    public void privacyAndTermsLinksOpenTheirPages() {
        // Each link starts an ACTION_VIEW intent for the URL in its string resource.
        // getNextStartedActivity takes the intent off the queue, so the second call sees the terms
        // intent.
        mActivity.findViewById(R.id.privacy_statement).performClick();
        Intent privacy = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(mActivity.getString(R.string.privacy_URL), privacy.getDataString());
        mActivity.findViewById(R.id.termsAndConditions).performClick();
        assertEquals(mActivity.getString(R.string.terms_url), shadowOf(mActivity).getNextStartedActivity().getDataString());
    }
}
