/*
 * Declares the Retrofit calls for account registration and worksite presence; no path has a
 * leading slash, so each is resolved against the base URL's path rather than replacing it.
 */
package crc.oneapp.network;

import crc.oneapp.modules.worksite.model.WorkerPresenceCheckIn;

import publicAccounts.model.register.AccountRegisterRequestObject;
import publicAccounts.model.register.AccountRegisterRequestResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/*
ApiService is the app's own API, relative to the api_base_url setting
 */
public interface ApiService {

    @POST("accounts")
    Call<AccountRegisterRequestResponse> registerAccount(@Header("LoggedInUserKey") String loggedInUserKey, @Body AccountRegisterRequestObject registerRequestObject);

    @POST("worksites/{eventId}/checkin")
    Call<WorkerPresenceCheckIn> checkIntoWorksite(@Path("eventId") String eventId, @Body WorkerPresenceCheckIn checkIn);

    /**
     * Check-out sends no body; the event id, encoded into the path, is all the request carries.
     */
    @POST("worksites/{eventId}/checkout")
    Call<WorkerPresenceCheckIn> checkOutOfWorksite(@Path("eventId") String eventId);
}
