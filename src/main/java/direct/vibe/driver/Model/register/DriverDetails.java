/*
 * Carries the driver's profile from the sign-in or registration response to the screens that read
 * it: each field is filled through its setter and read back through a getter where one exists.
 * Many fields have setters only, so values such as the password, car make and model, city, state
 * and the car photo paths can be stored here but not read back through this class. No setter
 * validates or converts its input.
 */
package direct.vibe.driver.Model.register;

/**
 * The signed-in driver's profile as returned at sign-in or after registration: personal data,
 * licence and document image paths, and the car details. Everything is stored as given, as text
 * that starts as "".
 */
public class DriverDetails {
    /**
     * id, driverCustomId and driver_cust_id are three separate fields with no link between them;
     * setting one leaves the others unchanged.
     */
    private String id = "";
    private String driverCustomId = "";
    /**
     * name is kept apart from firstname and lastname; no method builds it from them, so each has
     * to be set on its own.
     */
    private String name = "";
    private String firstname = "";
    private String lastname = "";
    /**
     * user_name and password have setters only, so once stored they cannot be read back through
     * this class.
     */
    private String user_name = "";
    private String password = "";
    private String phone = "";
    private String address = "";
    private String email = "";
    private String license_no = "";
    /**
     * car_type and carTypeid are independent fields; no setter keeps them in step.
     */
    private String car_type = "";
    private String car_no = "";
    private String gender = "";
    /**
     * The date of birth is kept as given; no format is checked, so readers must parse whatever
     * text the source sent.
     */
    private String dob = "";
    /**
     * rating can be set but not read back; of the two rating fields, only avg_rate has a getter.
     */
    private String rating = "";
    /**
     * Stored as text like dob, with no format check or conversion to a date.
     */
    private String license_expiry_date = "";
    private String license_plate = "";
    private String insurance = "";
    /**
     * Seating capacity is text, not a number, and is not parsed here.
     */
    private String seating_Capacity = "";
    private String car_Model = "";
    private String car_Make = "";
    private String carTypeid = "";
    /**
     * image and the two licence sides have getters; vehicle_registration_img, license_ads and the
     * car photo fields below have setters only.
     */
    private String image = "";
    private String driver_license_front = "";
    private String driver_license_back = "";
    private String vehicle_registration_img = "";
    private String driverLicenseState = "";
    private String license_ads = "";
    /**
     * Of these state fields only status has a getter; socket_status, flag and is_featured can be
     * set but not read back.
     */
    private String status = "";
    private String socket_status = "";
    private String flag = "";
    private String is_featured = "";
    /**
     * created_at has a setter only and is kept as raw text.
     */
    private String created_at = "";
    private String avg_rate = "";
    private String driver_cust_id = "";
    /**
     * driverRepId and driverMyRepId are separate fields with their own accessors; neither is
     * derived from the other.
     */
    private String driverRepId = "";
    private String driverMyRepId = "";
    /**
     * City and state have setters only, while the zip code has a getter.
     */
    private String driverCity = "";
    private String driverState = "";
    private String driverZipCode = "";
    /**
     * The seven car and plate image fields hold paths as text with setters only; nothing here
     * checks that a path is non-empty.
     */
    private String driverLicensePlateImg = "";
    private String driverCarFrontImg = "";
    private String driverCarDriverSideImg = "";
    private String driverCarPassengerSideImg = "";
    private String driverCarReadImg = "";
    private String driverCarInteriorFrontImg = "";
    private String driverCarInteriorReadImg = "";
    /**
     * Preferences are kept as one string; any structure inside it is left to the code that reads
     * it.
     */
    private String driverPreferences = "";

    public String getId() {
        return id;
    }

    /**
     * No setter checks for null: passing null replaces the "" default, and the matching getter
     * then returns null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDriverCustomId() {
        return driverCustomId;
    }

    public void setDriverCustomId(String driverCustomId) {
        this.driverCustomId = driverCustomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLicense_no() {
        return license_no;
    }

    public void setLicense_no(String license_no) {
        this.license_no = license_no;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getLicense_expiry_date() {
        return license_expiry_date;
    }

    public void setLicense_expiry_date(String license_expiry_date) {
        this.license_expiry_date = license_expiry_date;
    }

    public String getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(String license_plate) {
        this.license_plate = license_plate;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setSeating_Capacity(String seating_Capacity) {
        this.seating_Capacity = seating_Capacity;
    }

    public void setCar_Model(String car_Model) {
        this.car_Model = car_Model;
    }

    public void setCar_Make(String car_Make) {
        this.car_Make = car_Make;
    }

    public void setCarTypeid(String carTypeid) {
        this.carTypeid = carTypeid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDriver_license_front() {
        // Returns the front-licence path unchanged, or "" when it was never set, so a caller
        // loading the image has to handle the empty case.
        return driver_license_front;
    }

    public void setDriver_license_front(String driver_license_front) {
        this.driver_license_front = driver_license_front;
    }

    public String getDriver_license_back() {
        return driver_license_back;
    }

    public void setDriver_license_back(String driver_license_back) {
        this.driver_license_back = driver_license_back;
    }

    public void setVehicle_registration_img(String vehicle_registration_img) {
        this.vehicle_registration_img = vehicle_registration_img;
    }

    public String getDriverLicenseState() {
        return driverLicenseState;
    }

    public void setDriverLicenseState(String driverLicenseState) {
        this.driverLicenseState = driverLicenseState;
    }

    public void setLicense_ads(String license_ads) {
        this.license_ads = license_ads;
    }

    public String getStatus() {
        // Returns the status as last set, or "" if setStatus was never called.
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSocket_status(String socket_status) {
        this.socket_status = socket_status;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAvg_rate() {
        // The average rating is returned as text; a caller converting it to a number has to handle
        // "".
        return avg_rate;
    }

    public void setAvg_rate(String avg_rate) {
        this.avg_rate = avg_rate;
    }

    public String getDriver_cust_id() {
        return driver_cust_id;
    }

    public void setDriver_cust_id(String driver_cust_id) {
        this.driver_cust_id = driver_cust_id;
    }

    public String getDriverRepId() {
        return driverRepId;
    }

    public void setDriverRepId(String driverRepId) {
        this.driverRepId = driverRepId;
    }

    public String getDriverMyRepId() {
        return driverMyRepId;
    }

    public void setDriverMyRepId(String driverMyRepId) {
        this.driverMyRepId = driverMyRepId;
    }

    public void setDriverCity(String driverCity) {
        this.driverCity = driverCity;
    }

    public void setDriverState(String driverState) {
        this.driverState = driverState;
    }

    public String getDriverZipCode() {
        return driverZipCode;
    }

    public void setDriverZipCode(String driverZipCode) {
        this.driverZipCode = driverZipCode;
    }

    public void setDriverLicensePlateImg(String driverLicensePlateImg) {
        this.driverLicensePlateImg = driverLicensePlateImg;
    }

    public void setDriverCarFrontImg(String driverCarFrontImg) {
        this.driverCarFrontImg = driverCarFrontImg;
    }

    public void setDriverCarDriverSideImg(String driverCarDriverSideImg) {
        this.driverCarDriverSideImg = driverCarDriverSideImg;
    }

    public void setDriverCarPassengerSideImg(String driverCarPassengerSideImg) {
        this.driverCarPassengerSideImg = driverCarPassengerSideImg;
    }

    public void setDriverCarReadImg(String driverCarReadImg) {
        this.driverCarReadImg = driverCarReadImg;
    }

    public void setDriverCarInteriorFrontImg(String driverCarInteriorFrontImg) {
        this.driverCarInteriorFrontImg = driverCarInteriorFrontImg;
    }

    public void setDriverCarInteriorReadImg(String driverCarInteriorReadImg) {
        this.driverCarInteriorReadImg = driverCarInteriorReadImg;
    }

    public String getDriverPreferences() {
        // Returns the preferences string exactly as stored, without splitting or decoding it.
        return driverPreferences;
    }

    public void setDriverPreferences(String driverPreferences) {
        this.driverPreferences = driverPreferences;
    }
}
