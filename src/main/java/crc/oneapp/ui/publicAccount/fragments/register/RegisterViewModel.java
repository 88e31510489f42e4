package crc.oneapp.ui.publicAccount.fragments.register;

import androidx.lifecycle.ViewModel;

/*
RegisterViewModel is the registration form's view model; the form keeps no state in it yet
 */
public class RegisterViewModel extends ViewModel {
}
