/*
 * Runs the account registration screen: the user fills in name, email and password and may add a
 * mobile number. The Continue button is enabled only while the terms checkbox is ticked. Pressing
 * it validates the fields, shows the host's loading dots and sends an asynchronous register
 * request. On success the account is stored and an OK result Intent is passed straight to the
 * host's onActivityResult; on failure a message dialog is shown. The host activity must be
 * AccountLoginAndRegistration, because every callback casts requireActivity() to it.
 */
package crc.oneapp.ui.publicAccount.fragments.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import crc.oneapp.R;
import crc.oneapp.helpers.LoginHelper;
import crc.oneapp.ui.publicAccount.AccountLoginAndRegistration;
import crc.oneapp.ui.publicAccount.model.MobileCarrier;
import crc.oneapp.util.Common;
import crc.oneapp.util.CrcLogger;
import crc.publicaccountskit.PublicAccountsController;
import crc.uikit.DialogMessageData;
import crc.uikit.UserMessageDialogFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import publicAccounts.model.register.AccountRegisterRequestObject;
import publicAccounts.model.register.AccountRegisterRequestResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener for two things: results from UserMessageDialogFragment and selections
 * in the carrier spinner.
 */
public class RegisterFragment extends Fragment implements UserMessageDialogFragment.UserMessageDialogFragmentListener, AdapterView.OnItemSelectedListener {
    private static final String LOG_TAG = "RegisterFragment";
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final int CONFIRM_AGREE_DIALOG = 0;
    /**
     * Callback ids set on DialogMessageData and matched in onUserMessageDialogResult; both error
     * paths in createAccount tag their dialog with ACCOUNT_EXISTS_DIALOG.
     */
    private static final int ACCOUNT_EXISTS_DIALOG = 1;
    private static final int ACCOUNT_CREATED_DIALOG = 2;
    /**
     * Static, so one value is shared by every instance and kept for as long as the class is
     * loaded. The spinner listener writes it and newAccountCreated reads it as an index into
     * m_mobileCarriers.
     */
    private static int carrierIdPosition;
    private RegisterViewModel mViewModel;
    private TextInputLayout firstNameEditText, lastNameEditText, emailEditText, passwordEditText;
    private Button continueButton;
    private TextView termsAndConditions, privacyStatement;
    private CheckBox termsAndConditionsCheckbox;
    private TextInputLayout mobilePhoneEditText;
    private AppCompatSpinner carrierSpinner;
    /**
     * The spinner's ArrayAdapter is built over this same list object.
     */
    private List<MobileCarrier> m_mobileCarriers = new ArrayList<>();
    private ArrayAdapter<MobileCarrier> adapter;

    /**
     * Stores index in the arguments Bundle under ARG_SECTION_NUMBER; the framework keeps fragment
     * arguments across recreation.
     */
    public static RegisterFragment newInstance(int index) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.account_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring is done here because findViewById needs the inflated view.
        initialise(view);
    }

    private void initialise(View root) {
        termsAndConditions = root.findViewById(R.id.termsAndConditions);
        privacyStatement = root.findViewById(R.id.privacy_statement);
        firstNameEditText = root.findViewById(R.id.firstName);
        lastNameEditText = root.findViewById(R.id.lastName);
        emailEditText = root.findViewById(R.id.email);
        passwordEditText = root.findViewById(R.id.password);
        continueButton = root.findViewById(R.id.continueButton);
        mobilePhoneEditText = root.findViewById(R.id.mobileNumber);
        carrierSpinner = root.findViewById(R.id.carrierList);
        // isThisColoradoState returns false, so this branch always hides the spinner.
        if (!isThisColoradoState()){
            carrierSpinner.setVisibility(View.GONE);
        }
        termsAndConditionsCheckbox = root.findViewById(R.id.termsAndConditionsCheckbox);
        // Sets the button to match the checkbox's starting state before the listener exists, so it
        // can't be pressed until the terms are accepted.
        continueButton.setEnabled(termsAndConditionsCheckbox.isChecked());
        termsAndConditionsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                continueButton.setEnabled(isChecked);
            }
        });
        carrierSpinner.setOnItemSelectedListener(this);

        // ArrayAdapter shows each MobileCarrier through its toString.
        adapter = new ArrayAdapter<MobileCarrier>(requireActivity(), android.R.layout.simple_list_item_checked, m_mobileCarriers);
        carrierSpinner.setAdapter(adapter);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks short-circuit, so only the first failing field shows an error. Last
                // name, email and password are not marked until first name passes.
                if (termsAndConditionsCheckbox.isChecked() && validateFirstName() && validateLastName() && validateEmail() && validatePassword()){
                    ((AccountLoginAndRegistration)requireActivity()).showLoadingDots();
                    createAccount();
                }
            }
        });
        privacyStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openURL(requireActivity().getString(R.string.privacy_URL));
            }
        });
        termsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openURL(requireActivity().getString(R.string.terms_url));
            }
        });
    }

    private void openURL(String urlString) {
        // startActivity throws ActivityNotFoundException if no installed app handles ACTION_VIEW
        // for the parsed URI.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        startActivity(browserIntent);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void createAccount() {
        // All four fields are trimmed, the password too. A password typed as " abc123! " is
        // validated and sent as "abc123!".
        String firstName = firstNameEditText.getEditText().getText().toString().trim();
        String lastName = lastNameEditText.getEditText().getText().toString().trim();
        String email = emailEditText.getEditText().getText().toString().trim();
        String password = passwordEditText.getEditText().getText().toString().trim();
        AccountRegisterRequestObject registerRequestObject = new AccountRegisterRequestObject(email, firstName, lastName, password, email);
        // Fixed value passed as registerAccount's first argument.
        String loggedInUserKey = "android";
        // Both callbacks return at once if the fragment is no longer added when the response
        // arrives, because requireActivity() would then throw.
        Call<AccountRegisterRequestResponse> call = Common.getApiServiceInstance(requireActivity()).registerAccount(loggedInUserKey, registerRequestObject);
        // enqueue returns at once; Retrofit on Android runs these callbacks on the main thread, so
        // they may touch views.
        call.enqueue(new Callback<AccountRegisterRequestResponse>() {
            @Override
            public void onResponse(Call<AccountRegisterRequestResponse> call, Response<AccountRegisterRequestResponse> response) {
                if (!isAdded()) {
                    return;
                }
                // isSuccessful is true only for HTTP status codes 200 to 299.
                if (response.isSuccessful()) {
                    ((AccountLoginAndRegistration)requireActivity()).hideLoadingDots();
                    // The same response body is handed to Common and then saved through
                    // LoginHelper before the result goes to the activity.
                    Common.updateWithRegisterUserInstance(response.body(), requireActivity());
                    LoginHelper.saveAccountDetails(requireActivity(), response.body());
                    newAccountCreated();
                } else {
                    JSONObject errorObject;
                    try {
                        // A body that is not JSON, or cannot be read, is shown as a failure, the
                        // same way as a network error.
                        errorObject = new JSONObject(response.errorBody().string());
                        DialogMessageData data = new DialogMessageData();
                        data.setCallbackId(ACCOUNT_EXISTS_DIALOG);
                        // optString returns an empty string when the key is missing, so the dialog
                        // may show no detail text.
                        String message = errorObject.optString("message");
                        data.setDetailMessage(message);
                        ((AccountLoginAndRegistration)requireActivity()).hideLoadingDots();
                        UserMessageDialogFragment.newInstance(data).show(getFragmentManager(), "UserMessageDialogFragment");
                    } catch (JSONException e) {
                        // Calls this callback's own onFailure, so the dialog shows the parse
                        // exception's message.
                        onFailure(call, e);
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountRegisterRequestResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                DialogMessageData data = new DialogMessageData();
                data.setCallbackId(ACCOUNT_EXISTS_DIALOG);
                // getMessage can be null, for example for an exception created without a message.
                String message = t.getMessage();
                data.setDetailMessage(message);
                ((AccountLoginAndRegistration)requireActivity()).hideLoadingDots();
                UserMessageDialogFragment.newInstance(data).show(getFragmentManager(), "UserMessageDialogFragment");
            }
        });
    }

    private boolean validateFirstName() {
        String firstNameInput = firstNameEditText.getEditText().getText().toString().trim();
        // The value is trimmed first, so input made only of spaces is rejected as empty.
        if (firstNameInput.length() < 1) {
            firstNameEditText.setError("Must be 1 or more characters");
            return false;
        } else {
            firstNameEditText.setError(null);
            return true;
        }
    }

    private boolean validateLastName() {
        String lastNameInput = lastNameEditText.getEditText().getText().toString().trim();
        if (lastNameInput.length() < 1) {
            lastNameEditText.setError("Must be 1 or more characters");
            return false;
        } else {
            lastNameEditText.setError(null);
            return true;
        }
    }

    private boolean validateEmail() {
        String emailInput = emailEditText.getEditText().getText().toString().trim();
        if (!PublicAccountsController.isValidEmail(emailInput)) {
            emailEditText.setError("Must submit valid email address");
            return false;
        } else {
            emailEditText.setError(null);
            return true;
        }
    }

    private boolean validatePassword() {
        String passwordInput = passwordEditText.getEditText().getText().toString().trim();
        if (!isPasswordValid(passwordInput)) {
            passwordEditText.setError("Password must be at least 7 characters and contain a number and a special character");
            return false;
        } else {
            passwordEditText.setError(null);
            return true;
        }
    }

    private boolean isPasswordValid(String password) {
        // Requires at least one digit and one of !@#$%^&*, allows only ASCII letters, digits and
        // those symbols, and needs 7 to 100 characters. The ^ and $ anchors make find() match the
        // whole string. For example "abc123!" passes, "abc12345" fails for lack of a symbol, and
        // "abc 12!" fails because of the space.
        String passwordPattern = "^(?=.*[0-9])(?=.*[!@#$%^&*])[a-zA-Z0-9!@#$%^&*]{7,100}$";
        // The pattern is compiled again on every call.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(passwordPattern);
        java.util.regex.Matcher m = p.matcher(password);
        return m.find();
    }

    private boolean validatePhoneNumber() {
        String phoneNumberInput = mobilePhoneEditText.getEditText().getText().toString().trim();
        // Passes any trimmed input of exactly 10 characters: "3035550123" passes, while
        // "303-555-0123" (12 characters) fails.
        return phoneNumberInput.length() == 10;
    }

    private boolean isPhoneNumberEmpty() {
        String mobilePhoneInput = mobilePhoneEditText.getEditText().getText().toString().trim();
        // True for an empty field and, because of the trim, for a field holding only spaces.
        if (mobilePhoneInput.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to this fragment, so it lasts until the fragment is finally
        // destroyed.
        mViewModel = new ViewModelProvider(this).get(RegisterViewModel.class);

    }

    @Override
    public void onUserMessageDialogResult(int callbackId, boolean userConfirmed) {
        // userConfirmed is not read. Ids other than these two are ignored, and
        // ACCOUNT_EXISTS_DIALOG is only logged.
        if (callbackId == ACCOUNT_CREATED_DIALOG) {
            newAccountCreated();
        } else if (callbackId == ACCOUNT_EXISTS_DIALOG) {
            CrcLogger.LOG_INFO(LOG_TAG, "User exists");
        }
    }

    private void newAccountCreated(){
        String mobileNumber = mobilePhoneEditText.getEditText().getText().toString().trim();
        Intent output = new Intent();

        // Extras are added only for a 10-character number; an empty or wrong-length number gives
        // an Intent with no extras, and registration still counts as successful.
        if (!isPhoneNumberEmpty() && validatePhoneNumber()){
            output.putExtra("mobile_number", mobileNumber);
            if (isThisColoradoState()){
                // Reads the carrier at the last position the spinner reported, which is 0 after
                // onNothingSelected.
                output.putExtra("carrier_id", m_mobileCarriers.get(carrierIdPosition).getId());
            }else{
                // Sent in place of a carrier chosen from the spinner.
                output.putExtra("carrier_id", 999);
            }

        }

        // The result is delivered by calling the activity's onActivityResult directly, with the
        // NEW_ACCOUNT_ACTION request code and RESULT_OK.
        CrcLogger.LOG_INFO(LOG_TAG, "New account successfully created");
        ((AccountLoginAndRegistration)requireActivity()).onActivityResult(
                AccountLoginAndRegistration.PublicAccountsLoginActivityRequestCode.NEW_ACCOUNT_ACTION.getValue(),
                Activity.RESULT_OK,
                output);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the position is kept; newAccountCreated looks up the carrier when the account is
        // created.
        carrierIdPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Falls back to the first carrier position.
        carrierIdPosition = 0;
    }

    // Carrier selection is currently turned off for every state.
    private boolean isThisColoradoState(){
        return false;
    }
}
