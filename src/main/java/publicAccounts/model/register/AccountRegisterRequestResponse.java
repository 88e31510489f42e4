/*
 * Registration response filled by reflection-based deserialization, such as Gson, and read only
 * through getters. Common keeps the nested UserAccount as the current user. If the response has no
 * userAccount, the getter returns null.
 */
package publicAccounts.model.register;

/*
AccountRegisterRequestResponse is the server's answer to a successful registration
 */
public class AccountRegisterRequestResponse {

    private UserAccount userAccount;

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public static class UserAccount {
        /**
         * Stays 0 when the response has no id.
         */
        private int id;
        private String firstName;
        private String lastName;
        private String email;
        private String accountStatus;

        public int getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getAccountStatus() {
            return accountStatus;
        }
    }
}
