/*
 * Declares the app's HTTP calls as a Retrofit interface; RestAdapter or RestAdapter2 binds it to
 * one base URL, and each method then yields a Call whose reply body Gson parses as a JsonObject.
 * The paths have no leading slash, so they are appended to the base URL's path, which Retrofit
 * requires to end in "/". A Call can run only once, and a retry needs clone(). A non-2xx reply
 * reaches onResponse with a null body, and a body that is not a JSON object reaches onFailure.
 */
package direct.vibe.driver.connection;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The server calls. Each path is the call's own name, relative to the base URL the
 * {@link RestAdapter} or {@link RestAdapter2} was built with. Every reply is a JSON object.
 */
public interface API {

    // ---------------- Account ----------------

    @POST("getDriverLogin")
    Call<JsonObject> getDriverLogin(@Body JsonObject body);

    /**
     * Form body with four string fields; Retrofit leaves out any field whose value is null, so the
     * server gets only the non-null ones.
     */
    @FormUrlEncoded
    @POST("getForgotPassword")
    Call<JsonObject> getForgotPassword(@Field("sign") String sign, @Field("salt") String salt,
                                       @Field("companyCode") String companyCode, @Field("email") String email);

    /**
     * GET with the code in the URL query string; Retrofit percent-encodes it, and a null code
     * drops the parameter entirely.
     */
    @GET("checkInviteCode")
    Call<JsonObject> checkInviteCode(@Query("inviteCode") String inviteCode);

    /**
     * The company id goes in the query string; RestAdapter.createCarTypeAPI also reaches this call
     * on the main base URL.
     */
    @GET("getCartype")
    Call<JsonObject> getCartype(@Query("companyId") String companyId);

    /**
     * The JsonObject is sent as the JSON request body exactly as the caller built it; a null body
     * makes Retrofit throw before any request is sent.
     */
    @POST("driverRegistration")
    Call<JsonObject> driverRegistration(@Body JsonObject body);

    /**
     * Also a JSON body: for body calls the caller chooses the keys, since the interface declares
     * no field names for them.
     */
    @POST("driverEditProfile")
    Call<JsonObject> driverEditProfile(@Body JsonObject body);

    /**
     * Form-encoded, so the current and new passwords travel in the request body rather than the
     * URL.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<JsonObject> changePassword(@Field("sign") String sign, @Field("salt") String salt,
                                    @Field("driverId") String driverId, @Field("password") String password,
                                    @Field("currentPassword") String currentPassword);

    /**
     * Names the device by token and type as well as the driver id, all as form fields.
     */
    @FormUrlEncoded
    @POST("driverUnsubscribe")
    Call<JsonObject> driverUnsubscribe(@Field("driverId") String driverId, @Field("deviceToken") String deviceToken,
                                       @Field("deviceType") String deviceType);

    /**
     * The only call here that takes coordinates as double; Retrofit turns them into text with
     * toString, so 12.5 is sent as "12.5" and 0.0001 as "1.0E-4".
     */
    @FormUrlEncoded
    @POST("CallRepaire")
    Call<JsonObject> CallRepaire(@Field("driverId") String driverId, @Field("lat") double lat,
                                 @Field("lng") double lng, @Field("deviceToken") String deviceToken,
                                 @Field("deviceType") String deviceType);

    // ---------------- Cars and going online ----------------

    @GET("getDriverCar")
    Call<JsonObject> getDriverCar(@Query("driverId") String driverId);

    /**
     * Thirteen string form fields; lat/lng and currentLat/currentLng are separate pairs, and the
     * caller formats every number itself.
     */
    @FormUrlEncoded
    @POST("DriverOnOff")
    Call<JsonObject> DriverOnOff(@Field("companyId") String companyId, @Field("driverId") String driverId,
                                 @Field("driverName") String driverName, @Field("lat") String lat,
                                 @Field("lng") String lng, @Field("currentLat") String currentLat,
                                 @Field("currentLng") String currentLng, @Field("carTypeId") String carTypeId,
                                 @Field("timeZone") String timeZone, @Field("carNo") String carNo,
                                 @Field("driverShift") String driverShift, @Field("driverStatus") String driverStatus,
                                 @Field("flag") String flag);

    /**
     * Form body naming the car, the driver and the car-type id as three strings; a null one is
     * left out of the body.
     */
    @FormUrlEncoded
    @POST("SetCurrentCar")
    Call<JsonObject> SetCurrentCar(@Field("carId") String carId, @Field("driverId") String driverId,
                                   @Field("carCompanyCarTypeId") String carCompanyCarTypeId);

    /**
     * Takes only the car id, sent as a single form field in a POST rather than an HTTP DELETE.
     */
    @FormUrlEncoded
    @POST("DeleteDriverCar")
    Call<JsonObject> DeleteDriverCar(@Field("carId") String carId);

    /**
     * Form-field overload that shares its path with the JSON-body version below; Java picks this
     * one when fifteen strings are passed and the other when a JsonObject is.
     */
    @FormUrlEncoded
    @POST("CurrentCarmanageDriver")
    Call<JsonObject> CurrentCarmanageDriver(@Field("driverId") String driverId, @Field("driverName") String driverName,
                                            @Field("lat") String lat, @Field("lng") String lng,
                                            @Field("carTypeId") String carTypeId, @Field("carTypeName") String carTypeName,
                                            @Field("carIcon") String carIcon, @Field("isPool") String isPool,
                                            @Field("seatCapacity") String seatCapacity,
                                            @Field("licensePlate") String licensePlate, @Field("rating") String rating,
                                            @Field("driverImage") String driverImage, @Field("phone") String phone,
                                            @Field("email") String email, @Field("flag") String flag);

    /**
     * ActivityAddCar's save: body driverId and the car's dcars* / dCar*Image fields (dcarsCarType = car type id);
     * with dcarsId it edits that car, without it adds one.
     */
    @POST("CurrentCarmanageDriver")
    Call<JsonObject> CurrentCarmanageDriver(@Body JsonObject body);

    // ---------------- Jobs and bookings ----------------

    @GET("GetFindJob")
    Call<JsonObject> GetFindJob(@Query("companyId") String companyId, @Query("lat") String lat,
                                @Query("lng") String lng, @Query("km") String km,
                                @Query("carTypeId") String carTypeId, @Query("timeZone") String timeZone,
                                @Query("page") String page);

    /**
     * Form body pairing a booking with a driver; time, pickupDateTime and timeZone are sent as
     * text in whatever format the caller gives them.
     */
    @FormUrlEncoded
    @POST("SetMyJob")
    Call<JsonObject> SetMyJob(@Field("bookingId") String bookingId, @Field("driverId") String driverId,
                              @Field("time") String time, @Field("pickupDateTime") String pickupDateTime,
                              @Field("timeZone") String timeZone, @Field("maximumAssign") String maximumAssign);

    /**
     * Paged GET whose page is a string, so the caller converts its page number, e.g. page 2
     * becomes "2"; status and timeZone join it in the URL.
     */
    @GET("getAssignBookings")
    Call<JsonObject> getAssignBookings(@Query("driverId") String driverId, @Query("page") String page,
                                       @Query("companyId") String companyId, @Query("status") String status,
                                       @Query("timeZone") String timeZone);

    @POST("acknowledgeBooking")
    Call<JsonObject> acknowledgeBooking(@Body JsonObject body);

    /**
     * Sixteen form fields: driverId, bookingId, the drop and current coordinates, timeZone,
     * carTypeId, isPool, isDispatcher and userId match the trip-stage calls, with isAssigned,
     * driver name and phone, language and status added.
     */
    @FormUrlEncoded
    @POST("getRejectBooking")
    Call<JsonObject> getRejectBooking(@Field("driverId") String driverId, @Field("bookingId") String bookingId,
                                      @Field("dropLat") String dropLat, @Field("dropLng") String dropLng,
                                      @Field("timeZone") String timeZone, @Field("isAssigned") String isAssigned,
                                      @Field("lat") String lat, @Field("lng") String lng,
                                      @Field("carTypeId") String carTypeId, @Field("isPool") String isPool,
                                      @Field("isDispatcher") String isDispatcher, @Field("userId") String userId,
                                      @Field("driverName") String driverName, @Field("driverPhone") String driverPhone,
                                      @Field("language") String language, @Field("status") String status);

    /**
     * Caller-built JSON body in, JsonObject out.
     */
    @POST("DriverAcceptTrip")
    Call<JsonObject> DriverAcceptTrip(@Body JsonObject body);

    /**
     * Paged GET where every argument goes in the URL; a null page or status is left out rather
     * than sent empty.
     */
    @GET("DriverUpcomingBookings")
    Call<JsonObject> DriverUpcomingBookings(@Query("driverId") String driverId, @Query("companyId") String companyId,
                                            @Query("page") String page, @Query("status") String status);

    /**
     * Takes page and limit together, plus filter and userType, all as query strings that the
     * caller must format.
     */
    @GET("getHistoryBookings")
    Call<JsonObject> getHistoryBookings(@Query("companyId") String companyId, @Query("page") String page,
                                        @Query("limit") String limit, @Query("driverId") String driverId,
                                        @Query("filter") String filter, @Query("userType") String userType);

    /**
     * A single query parameter; the booking id is percent-encoded into the URL.
     */
    @GET("getTripDetails")
    Call<JsonObject> getTripDetails(@Query("bookingId") String bookingId);

    // ---------------- A trip ----------------

    @FormUrlEncoded
    @POST("DriverArrivedTrip")
    Call<JsonObject> DriverArrivedTrip(@Field("driverId") String driverId, @Field("bookingId") String bookingId,
                                       @Field("dropLat") String dropLat, @Field("dropLng") String dropLng,
                                       @Field("timeZone") String timeZone, @Field("lat") String lat,
                                       @Field("lng") String lng, @Field("carTypeId") String carTypeId,
                                       @Field("isPool") String isPool, @Field("isDispatcher") String isDispatcher,
                                       @Field("userId") String userId, @Field("pickupArea") String pickupArea,
                                       @Field("dropArea") String dropArea, @Field("pickupLat") String pickupLat,
                                       @Field("pickupLng") String pickupLng, @Field("minutes") String minutes,
                                       @Field("carMake") String carMake, @Field("carModel") String carModel);

    /**
     * Sixteen form fields: the first fifteen match DriverArrivedTrip's in name and order, then
     * rideMeter takes the place of its minutes, carMake and carModel.
     */
    @FormUrlEncoded
    @POST("DriverOnTrip")
    Call<JsonObject> DriverOnTrip(@Field("driverId") String driverId, @Field("bookingId") String bookingId,
                                  @Field("dropLat") String dropLat, @Field("dropLng") String dropLng,
                                  @Field("timeZone") String timeZone, @Field("lat") String lat,
                                  @Field("lng") String lng, @Field("carTypeId") String carTypeId,
                                  @Field("isPool") String isPool, @Field("isDispatcher") String isDispatcher,
                                  @Field("userId") String userId, @Field("pickupArea") String pickupArea,
                                  @Field("dropArea") String dropArea, @Field("pickupLat") String pickupLat,
                                  @Field("pickupLng") String pickupLng, @Field("rideMeter") String rideMeter);

    /**
     * JSON body call; the keys come from the caller.
     */
    @POST("sendOtpForBeginTrip")
    Call<JsonObject> sendOtpForBeginTrip(@Body JsonObject body);

    /**
     * JSON body call; the price comes back inside the JsonObject reply.
     */
    @POST("GetcompleteBookingPrice")
    Call<JsonObject> GetcompleteBookingPrice(@Body JsonObject body);

    /**
     * Caller-built JSON body in, JsonObject out.
     */
    @POST("estimateRental")
    Call<JsonObject> estimateRental(@Body JsonObject body);

    /**
     * Same shape as estimateRental, a caller-built JSON body in and a JsonObject out, under its
     * own path.
     */
    @POST("estimateOutStation")
    Call<JsonObject> estimateOutStation(@Body JsonObject body);

    /**
     * One of three cancel calls, each with its own path and a JSON body; the interface does not
     * choose between them, the caller does.
     */
    @POST("Driver_cancel_trip")
    Call<JsonObject> Driver_cancel_trip(@Body JsonObject body);

    /**
     * Second cancel variant, again with a caller-built JSON body.
     */
    @POST("rentalDriverCancel")
    Call<JsonObject> rentalDriverCancel(@Body JsonObject body);

    /**
     * Third cancel variant, again with a caller-built JSON body.
     */
    @POST("outStationDriverCancel")
    Call<JsonObject> outStationDriverCancel(@Body JsonObject body);

    @POST("UpdateLastLocationtime")
    Call<JsonObject> UpdateLastLocationtime(@Body JsonObject body);

    /**
     * amount is a string, so the caller fixes its decimal format, e.g. "12.5" versus "12.50".
     */
    @FormUrlEncoded
    @POST("getsendUserNotification")
    Call<JsonObject> getsendUserNotification(@Field("userId") String userId, @Field("bookingId") String bookingId,
                                             @Field("amount") String amount, @Field("driverId") String driverId);

    /**
     * Both ids go in the URL query string of a GET.
     */
    @GET("getcheckUserBalance")
    Call<JsonObject> getcheckUserBalance(@Query("userId") String userId, @Query("bookingId") String bookingId);

    /**
     * Sixteen form fields; taxJson is a string, so any JSON in it is serialized by the caller and
     * form-encoded as text, not nested.
     */
    @FormUrlEncoded
    @POST("getdriver_side_collect")
    Call<JsonObject> getdriver_side_collect(@Field("bookingId") String bookingId, @Field("companyId") String companyId,
                                            @Field("driverId") String driverId, @Field("userId") String userId,
                                            @Field("paymentType") String paymentType, @Field("isCancel") String isCancel,
                                            @Field("taxAmount") String taxAmount, @Field("dueAmount") String dueAmount,
                                            @Field("finalAmount") String finalAmount,
                                            @Field("transactionId") String transactionId,
                                            @Field("isDirect") String isDirect, @Field("isCheckBalance") String isCheckBalance,
                                            @Field("tarrif") String tarrif, @Field("taxJson") String taxJson,
                                            @Field("miscAmount") String miscAmount, @Field("tollCharge") String tollCharge);

    /**
     * Form body carrying accessToken and random along with the ids, the review text and the rating
     * as a string.
     */
    @FormUrlEncoded
    @POST("getuser_rate")
    Call<JsonObject> getuser_rate(@Field("accessToken") String accessToken, @Field("random") String random,
                                  @Field("bookingId") String bookingId, @Field("companyId") String companyId,
                                  @Field("driverId") String driverId, @Field("userId") String userId,
                                  @Field("review") String review, @Field("rating") String rating);

    // ---------------- Chat ----------------

    @GET("getUserChatDriver")
    Call<JsonObject> getUserChatDriver(@Query("driverId") String driverId, @Query("bookingId") String bookingId,
                                       @Query("page") String page);

    /**
     * The message text goes in the form body, so line breaks and non-ASCII characters are
     * form-encoded rather than placed in the URL.
     */
    @FormUrlEncoded
    @POST("sendUserMessage")
    Call<JsonObject> sendUserMessage(@Field("driverId") String driverId, @Field("userId") String userId,
                                     @Field("bookingId") String bookingId, @Field("companyId") String companyId,
                                     @Field("message") String message, @Field("timeZone") String timeZone,
                                     @Field("driverName") String driverName);

    /**
     * Paged GET by driver id alone, with no booking id, unlike getUserChatDriver.
     */
    @GET("getDriverChat")
    Call<JsonObject> getDriverChat(@Query("driverId") String driverId, @Query("page") String page);

    /**
     * Like sendUserMessage but addressed by companyId, with no userId or bookingId.
     */
    @FormUrlEncoded
    @POST("sendDispatcherChatMessage")
    Call<JsonObject> sendDispatcherChatMessage(@Field("driverId") String driverId, @Field("companyId") String companyId,
                                               @Field("message") String message, @Field("timeZone") String timeZone,
                                               @Field("driverName") String driverName);

    // ---------------- Money and record ----------------

    @GET("getDriverTransaction")
    Call<JsonObject> getDriverTransaction(@Query("sign") String sign, @Query("salt") String salt,
                                          @Query("driverId") String driverId, @Query("page") String page,
                                          @Query("type") String type, @Query("startDate") String startDate,
                                          @Query("endDate") String endDate);

    /**
     * amount and transactionId are strings formatted by the caller; sign and salt go in the form
     * body.
     */
    @FormUrlEncoded
    @POST("addToWallet")
    Call<JsonObject> addToWallet(@Field("sign") String sign, @Field("salt") String salt,
                                 @Field("companyId") String companyId, @Field("driverId") String driverId,
                                 @Field("amount") String amount, @Field("transactionId") String transactionId);

    /**
     * Same sign, salt, companyId, driverId and amount fields as addToWallet, without a transaction
     * id.
     */
    @FormUrlEncoded
    @POST("getRequestpayout")
    Call<JsonObject> getRequestpayout(@Field("sign") String sign, @Field("salt") String salt,
                                      @Field("companyId") String companyId, @Field("driverId") String driverId,
                                      @Field("amount") String amount);

    /**
     * year and month are strings, so the caller picks the format, e.g. "3" or "03" for March.
     */
    @GET("getDriverEarning")
    Call<JsonObject> getDriverEarning(@Query("driverId") String driverId, @Query("year") String year,
                                      @Query("month") String month);

    /**
     * Same query parameters as getDriverEarning, under its own path.
     */
    @GET("getDriverRide")
    Call<JsonObject> getDriverRide(@Query("driverId") String driverId, @Query("year") String year,
                                   @Query("month") String month);

    /**
     * Paged GET; here sign and salt are query parameters, so they appear in the request URL rather
     * than in a form body.
     */
    @GET("getMyReview")
    Call<JsonObject> getMyReview(@Query("driverId") String driverId, @Query("page") String page,
                                 @Query("sign") String sign, @Query("salt") String salt);

    // ---------------- Stripe-style payments (RestAdapter2, paths relative to the URL built by the caller) ----------------

    /** Base: Stripe root. Creates a card token. */
    @FormUrlEncoded
    @POST("tokens")
    Call<JsonObject> stripeToken(@Field("card[cvc]") String cvc, @Field("card[exp_month]") String expMonth,
                                 @Field("card[exp_year]") String expYear, @Field("card[name]") String name,
                                 @Field("card[number]") String number);

    /** Base: .../customers/{customer}/. Attaches a card token to the customer. */
    @FormUrlEncoded
    @POST("sources")
    Call<JsonObject> stripeAddcardCustomer(@Field("source") String token, @Field("metadata[DateAdded]") String dateAdded);

    /** Base: Stripe root. Charges a card; amount in the smallest currency unit. */
    @FormUrlEncoded
    @POST("charges")
    Call<JsonObject> stripeChargeCard(@Field("amount") int amount, @Field("currency") String currency,
                                      @Field("source") String source, @Field("customer") String customer,
                                      @Field("description") String description);

    /** Base: .../customers/. The customer with its cards. */
    @GET("{customerId}")
    Call<JsonObject> StripeCardList(@Path("customerId") String customerId);

    /** Base: .../customers/. Sets the customer's default card. */
    @FormUrlEncoded
    @POST("{customerId}")
    Call<JsonObject> StripeDefaultCard(@Path("customerId") String customerId, @Field("default_source") String cardId);

    /** Base: .../customers/{customer}/sources/. Removes a card. */
    @DELETE("{cardId}")
    Call<JsonObject> StripeDeleteCard(@Path("cardId") String cardId);

    /** Base: .../customers/{customer}/sources/. Updates a card's expiry and holder name. */
    @FormUrlEncoded
    @POST("{cardId}")
    Call<JsonObject> StripeEditCard(@Path("cardId") String cardId, @Field("exp_month") String expMonth,
                                    @Field("exp_year") String expYear, @Field("name") String name);
}
