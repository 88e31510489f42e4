/*
 * Carries the five registration fields, set once by the constructor. With no getters, only
 * reflection-based serialization, such as the Gson converter the API service is built with, reads
 * them, using the field names as keys.
 */
package publicAccounts.model.register;

/*
AccountRegisterRequestObject is the body of an account registration request
 */
public class AccountRegisterRequestObject {

    private String username;
    private String firstName;
    private String lastName;
    private String password;
    private String email;

    public AccountRegisterRequestObject(String username, String firstName, String lastName, String password, String email) {
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
        this.email = email;
    }
}
