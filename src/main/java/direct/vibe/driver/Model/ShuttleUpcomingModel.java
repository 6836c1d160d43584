/*
 * Carries the data of one booking record as a flat bag of values: identifiers, pickup and drop
 * places and coordinates, payment and coupon details, passenger extras, vehicle details and timing
 * strings. Each field is public and also has a getter and setter pair, so direct field access and
 * the accessors read and write the same state and can be mixed freely. No method computes,
 * validates or converts anything; numbers, flags and times mostly arrive and leave as strings,
 * leaving any parsing or range checks to the code that reads them.
 */
package direct.vibe.driver.Model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so Java computes the version id
 * from the class shape; adding, removing or retyping a field changes that id and makes bytes
 * written under the earlier shape fail to deserialize.
 */
public class ShuttleUpcomingModel implements Serializable {


    /**
     * Reference fields start as null, unlike the empty-string defaults used in MultiStop, so
     * callers that compare or display them must handle null until a setter or direct assignment
     * fills them.
     */
    public String id;
    public String username;
    public String user_id;
    public String pickup_area;
    public String drop_area;
    public String status;
    public String pickup_date_time;

    /**
     * Payment and flag values are kept as raw strings; any mapping of these codes to meanings
     * lives outside this class, so no value is rejected here.
     */
    public String payment_type;
    public String payment_status;
    public String isflag;
    public String image;
    public String mobile;
    public String name;
    public String payment_option;
    public String csv_type;
    public String payment_option_id;
    public String dispatch_user_detail;


    /**
     * Coordinates are strings, so any map or distance code must parse them; Double.parseDouble
     * throws NumberFormatException on an empty string and NullPointerException on null, which is
     * the state of these fields before they are set.
     */
    public String pickup_lat;
    public String pickup_longs;
    public String drop_lat;
    public String drop_longs;
    public String tarrif;
    public String tarrif_amt;
    /**
     * The only double field, defaulting to 0.0; it is independent of the string km, so setting one
     * leaves the other unchanged and the two can disagree.
     */
    public double distance;
    public String flight_no;
    public String room_no;
    public String user_info;


    public String car_type;
    public String amount;
    public String km;
    public String icon;

    public String user_cust_id;

    public String driver_detail;
    public String approx_time;

    public String driver_flag;
    public String car_id;
    public String seat_capacity;
    public String is_pool;
    /**
     * A float defaulting to 0.0f, so an object that never received a rating reads the same as one
     * rated zero.
     */
    public float rating_avrage;
    public String timetype;
    public String total_person;
    /**
     * These field names begin with a capital letter, so the field name CouponCodeType differs from
     * the property name couponCodeType that its getter and setter imply; code that maps values by
     * field name must use the capitalised form.
     */
    public String CouponCodeType;
    public String CouponCodeAmount;
    public String CouponCodeMaxAmt;
    public String is_dispatcher;
    public String luggage;
    public String wheelchair;
    public String adult_13plus;
    public String start_time;
    public String server_time;
    public String user_token;
    public String estimated_amount;


    public String is_acct_job;
    public String assign_to;
    /**
     * Held as a plain string like every other value here, with no expiry or check attached.
     */
    public String otp;
    public String dispatcher_km;
    public String dispatcher_min;


    /**
     * Each getter returns the field as stored with no copying or defaulting, so it yields null for
     * a field never set and reflects any direct write to the public field.
     */
    public String getIs_acct_job() {
        return is_acct_job;
    }

    public void setIs_acct_job(String is_acct_job) {
        this.is_acct_job = is_acct_job;
    }

    public String getAssign_to() {
        return assign_to;
    }

    public void setAssign_to(String assign_to) {
        this.assign_to = assign_to;
    }

    public String getPayment_option() {
        return payment_option;
    }

    public void setPayment_option(String payment_option) {
        this.payment_option = payment_option;
    }

    public String getCsv_type() {
        return csv_type;
    }

    public void setCsv_type(String csv_type) {
        this.csv_type = csv_type;
    }

    public String getPayment_option_id() {
        return payment_option_id;
    }

    public void setPayment_option_id(String payment_option_id) {
        this.payment_option_id = payment_option_id;
    }

    public String getDispatcher_km() {
        return dispatcher_km;
    }

    public void setDispatcher_km(String dispatcher_km) {
        this.dispatcher_km = dispatcher_km;
    }

    public String getDispatcher_min() {
        return dispatcher_min;
    }

    public void setDispatcher_min(String dispatcher_min) {
        this.dispatcher_min = dispatcher_min;
    }

    public String getUser_cust_id() {
        return user_cust_id;
    }

    public void setUser_cust_id(String user_cust_id) {
        this.user_cust_id = user_cust_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getIs_dispatcher() {
        return is_dispatcher;
    }

    public void setIs_dispatcher(String is_dispatcher) {
        this.is_dispatcher = is_dispatcher;
    }

    public String getLuggage() {
        return luggage;
    }

    public void setLuggage(String luggage) {
        this.luggage = luggage;
    }

    public String getWheelchair() {
        return wheelchair;
    }

    public void setWheelchair(String wheelchair) {
        this.wheelchair = wheelchair;
    }

    public String getAdult_13plus() {
        return adult_13plus;
    }

    public void setAdult_13plus(String adult_13plus) {
        this.adult_13plus = adult_13plus;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public String getFlight_no() {
        return flight_no;
    }

    public void setFlight_no(String flight_no) {
        this.flight_no = flight_no;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Accepts any double, including negative values, NaN or infinity, with no check; the value is
     * stored as given.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getTarrif() {
        return tarrif;
    }

    public void setTarrif(String tarrif) {
        this.tarrif = tarrif;
    }

    public String getTarrif_amt() {
        return tarrif_amt;
    }

    public void setTarrif_amt(String tarrif_amt) {
        this.tarrif_amt = tarrif_amt;
    }

    public String getDispatch_user_detail() {
        return dispatch_user_detail;
    }

    public void setDispatch_user_detail(String dispatch_user_detail) {
        this.dispatch_user_detail = dispatch_user_detail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * start_time and server_time are separate strings with no link between them; setting one never
     * touches the other, and neither is parsed here.
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public String getEstimated_amount() {
        return estimated_amount;
    }

    public void setEstimated_amount(String estimated_amount) {
        this.estimated_amount = estimated_amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCouponCodeType() {
        return CouponCodeType;
    }

    /**
     * No this prefix is needed because the parameter couponCodeType differs in case from the field
     * CouponCodeType, and Java names are case-sensitive, so the plain name on the left resolves to
     * the field.
     */
    public void setCouponCodeType(String couponCodeType) {
        CouponCodeType = couponCodeType;
    }

    public String getCouponCodeAmount() {
        return CouponCodeAmount;
    }

    public void setCouponCodeAmount(String couponCodeAmount) {
        CouponCodeAmount = couponCodeAmount;
    }

    public String getCouponCodeMaxAmt() {
        return CouponCodeMaxAmt;
    }

    public void setCouponCodeMaxAmt(String couponCodeMaxAmt) {
        CouponCodeMaxAmt = couponCodeMaxAmt;
    }

    public String getTotal_person() {
        return total_person;
    }

    public void setTotal_person(String total_person) {
        this.total_person = total_person;
    }

    public String getTimetype() {
        return timetype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public String getDriver_flag() {
        return driver_flag;
    }

    public void setDriver_flag(String driver_flag) {
        this.driver_flag = driver_flag;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getSeat_capacity() {
        return seat_capacity;
    }

    public void setSeat_capacity(String seat_capacity) {
        this.seat_capacity = seat_capacity;
    }

    public String getIs_pool() {
        return is_pool;
    }

    public void setIs_pool(String is_pool) {
        this.is_pool = is_pool;
    }

    public float getRating_avrage() {
        return rating_avrage;
    }

    /**
     * Stores the float as given; there is no clamping to a rating range, so out-of-range values
     * pass through.
     */
    public void setRating_avrage(float rating_avrage) {
        this.rating_avrage = rating_avrage;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getDriver_detail() {
        return driver_detail;
    }

    public void setDriver_detail(String driver_detail) {
        this.driver_detail = driver_detail;
    }

    public String getApprox_time() {
        return approx_time;
    }

    public void setApprox_time(String approx_time) {
        this.approx_time = approx_time;
    }

    public String getPickup_lat() {
        return pickup_lat;
    }

    /**
     * Stores the string without parsing, so a malformed or empty coordinate is accepted here and
     * only fails later if and when a reader converts it.
     */
    public void setPickup_lat(String pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public String getPickup_longs() {
        return pickup_longs;
    }

    public void setPickup_longs(String pickup_longs) {
        this.pickup_longs = pickup_longs;
    }

    public String getDrop_lat() {
        return drop_lat;
    }

    public void setDrop_lat(String drop_lat) {
        this.drop_lat = drop_lat;
    }

    public String getDrop_longs() {
        return drop_longs;
    }

    public void setDrop_longs(String drop_longs) {
        this.drop_longs = drop_longs;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getIsflag() {
        return isflag;
    }

    public void setIsflag(String isflag) {
        this.isflag = isflag;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }


    /**
     * Returns null for an object that was never given an id, since the field has no initializer.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPickup_area() {
        return pickup_area;
    }

    public void setPickup_area(String pickup_area) {
        this.pickup_area = pickup_area;
    }

    public String getDrop_area() {
        return drop_area;
    }

    public void setDrop_area(String drop_area) {
        this.drop_area = drop_area;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPickup_date_time() {
        return pickup_date_time;
    }

    /**
     * Keeps the date-time exactly as the given string; no format, time zone or parsing is applied,
     * so any ordering or arithmetic on it needs the caller to parse it first.
     */
    public void setPickup_date_time(String pickup_date_time) {
        this.pickup_date_time = pickup_date_time;
    }

}
