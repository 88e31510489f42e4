/*
 * The message data travels in the fragment's arguments bundle, so it survives the fragment being
 * recreated, and onCreateDialog and onCancel read it back from there. Tapping OK reports confirmed
 * as true; cancelling, by back press or a touch outside, reports false. Either result is sent with
 * the data's callback id to every fragment in the same fragment manager that implements the
 * listener interface. Callers tell their dialogs apart by that id.
 */
package crc.uikit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/*
UserMessageDialogFragment shows a message to the user and reports how it was closed to the
fragments beside it that listen for it
 */
public class UserMessageDialogFragment extends DialogFragment {

    private static final String ARG_DATA = "dialog_message_data";

    public interface UserMessageDialogFragmentListener {
        void onUserMessageDialogResult(int callbackId, boolean userConfirmed);
    }

    public static UserMessageDialogFragment newInstance(DialogMessageData data) {
        UserMessageDialogFragment fragment = new UserMessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // newInstance must have built this fragment; requireArguments throws when no arguments are
        // set.
        DialogMessageData data = (DialogMessageData) requireArguments().getSerializable(ARG_DATA);
        return new AlertDialog.Builder(requireActivity())
                .setMessage(data.getDetailMessage())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendResult(data.getCallbackId(), true);
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The base class handles the cancel before the result goes out; tapping OK dismisses
        // without cancelling, so only one result is sent.
        super.onCancel(dialog);
        DialogMessageData data = (DialogMessageData) requireArguments().getSerializable(ARG_DATA);
        sendResult(data.getCallbackId(), false);
    }

    private void sendResult(int callbackId, boolean userConfirmed) {
        // Every listening fragment in the manager hears the result, including ones that did not
        // open this dialog; the host activity is not told.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof UserMessageDialogFragmentListener) {
                ((UserMessageDialogFragmentListener) fragment).onUserMessageDialogResult(callbackId, userConfirmed);
            }
        }
    }
}
