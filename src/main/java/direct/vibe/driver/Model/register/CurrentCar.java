/*
 * Holds one car record for a driver as public string fields: identity, make and model, icons,
 * flags, and a set of per-km, per-minute, night and shuttle rate values. Each field can be reached
 * directly or through a plain getter and setter pair. Both routes read or write the same storage
 * with no checks, so each sees the other's writes. Every field starts as null except
 * vehicleModelYear, which starts as an empty string.
 */
package direct.vibe.driver.Model.register;

/**
 * No constructor is declared, so the default one leaves every field at its default, and a caller
 * fills the object field by field before reading it back.
 */
public class CurrentCar
{
    /**
     * Ids, kilometres and rates are all kept as text. Anything doing arithmetic must parse them
     * first and must handle null for a field that was never set.
     */
    public String carCompanyCarTypeId, id, driver_id, license_plate, transmission_type, color, cartypeid;
    /**
     * icon, active_side_icon and side_icon are three separate string slots, each returned as
     * given; the class never picks one over another.
     */
    public String updated_date, cartypename, initialkm, initialrate, icon, active_side_icon, side_icon, isActive;
    public String night_from_initial_km, night_from_initial_rate, is_pool, transfertype;
    public String ride_time_rate, night_ride_time_rate;
    /**
     * CurrentCarFlag starts with a capital letter, unlike the other fields, which is why its
     * setter can assign it without a this prefix.
     */
    public String CurrentCarFlag, brand, model, car_make, created_date, car_year, shuttle_per_km_day1;
    public String night_initial_km,night_initial_rate,from_initial_km,from_initial_rate,seat_capacity,cab_id,drop_location_required;
    /**
     * The shuttle values fill eight slots, declared across this line and its neighbours: per_km
     * and per_min, each for day1, night1, day2 and night2.
     */
    public String shuttle_per_min_day1, shuttle_per_km_night1, shuttle_per_min_night1, shuttle_per_km_day2;
    /**
     * Only vehicleModelYear has an initializer, so its getter returns an empty string rather than
     * null when nothing was set; create_date and created_date are two separate fields.
     */
    public String shuttle_per_min_day2, shuttle_per_km_night2, shuttle_per_min_night2, vehicleModelYear = "",create_date,dcarsRegNumber;

    /**
     * Each getter returns the stored reference as is, and each setter overwrites it, accepting
     * null or an empty string without complaint.
     */
    public String getDcarsRegNumber() {
        return dcarsRegNumber;
    }

    public void setDcarsRegNumber(String dcarsRegNumber) {
        this.dcarsRegNumber = dcarsRegNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getCarCompanyCarTypeId() {
        return carCompanyCarTypeId;
    }

    public void setCarCompanyCarTypeId(String carCompanyCarTypeId) {
        this.carCompanyCarTypeId = carCompanyCarTypeId;
    }

    public String getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(String license_plate) {
        this.license_plate = license_plate;
    }

    public String getTransmission_type() {
        return transmission_type;
    }

    public void setTransmission_type(String transmission_type) {
        this.transmission_type = transmission_type;
    }

    /**
     * created_date is distinct from create_date further down, and setting one leaves the other
     * untouched, so a reader must use the one the writer filled.
     */
    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCurrentCarFlag() {
        return CurrentCarFlag;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left resolves to the field, not the parameter.
     */
    public void setCurrentCarFlag(String currentCarFlag) {
        CurrentCarFlag = currentCarFlag;
    }


    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCar_make() {
        return car_make;
    }

    public void setCar_make(String car_make) {
        this.car_make = car_make;
    }

    public String getCar_year() {
        return car_year;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public String getCartypeid() {
        return cartypeid;
    }

    public void setCartypeid(String cartypeid) {
        this.cartypeid = cartypeid;
    }

    public String getCab_id() {
        return cab_id;
    }

    public void setCab_id(String cab_id) {
        this.cab_id = cab_id;
    }

    /**
     * Returns the empty-string default until set, so a caller that checks only for null will treat
     * an unset year as present.
     */
    public String getVehicleModelYear() {
        return vehicleModelYear;
    }

    public void setVehicleModelYear(String vehicleModelYear) {
        this.vehicleModelYear = vehicleModelYear;
    }

    public String getCartypename() {
        return cartypename;
    }

    public void setCartypename(String cartypename) {
        this.cartypename = cartypename;
    }

    public String getTransfertype() {
        return transfertype;
    }

    public void setTransfertype(String transfertype) {
        this.transfertype = transfertype;
    }

    public String getInitialkm() {
        return initialkm;
    }

    public void setInitialkm(String initialkm) {
        this.initialkm = initialkm;
    }

    public String getInitialrate() {
        return initialrate;
    }

    public void setInitialrate(String initialrate) {
        this.initialrate = initialrate;
    }

    /**
     * The night_ and from_ variants each have their own getter and setter, and none falls back to
     * the day or initial value when empty.
     */
    public String getNight_initial_km() {
        return night_initial_km;
    }

    public void setNight_initial_km(String night_initial_km) {
        this.night_initial_km = night_initial_km;
    }

    public String getNight_initial_rate() {
        return night_initial_rate;
    }

    public void setNight_initial_rate(String night_initial_rate) {
        this.night_initial_rate = night_initial_rate;
    }

    public String getFrom_initial_km() {
        return from_initial_km;
    }

    public void setFrom_initial_km(String from_initial_km) {
        this.from_initial_km = from_initial_km;
    }

    public String getFrom_initial_rate() {
        return from_initial_rate;
    }

    public void setFrom_initial_rate(String from_initial_rate) {
        this.from_initial_rate = from_initial_rate;
    }

    public String getNight_from_initial_km() {
        return night_from_initial_km;
    }

    public void setNight_from_initial_km(String night_from_initial_km) {
        this.night_from_initial_km = night_from_initial_km;
    }

    public String getNight_from_initial_rate() {
        return night_from_initial_rate;
    }

    public void setNight_from_initial_rate(String night_from_initial_rate) {
        this.night_from_initial_rate = night_from_initial_rate;
    }

    /**
     * ride_time_rate and night_ride_time_rate are independent strings; no accessor chooses between
     * them.
     */
    public String getRide_time_rate() {
        return ride_time_rate;
    }

    public void setRide_time_rate(String ride_time_rate) {
        this.ride_time_rate = ride_time_rate;
    }

    public String getNight_ride_time_rate() {
        return night_ride_time_rate;
    }

    public void setNight_ride_time_rate(String night_ride_time_rate) {
        this.night_ride_time_rate = night_ride_time_rate;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getActive_side_icon() {
        return active_side_icon;
    }

    public void setActive_side_icon(String active_side_icon) {
        this.active_side_icon = active_side_icon;
    }

    public String getSide_icon() {
        return side_icon;
    }

    public void setSide_icon(String side_icon) {
        this.side_icon = side_icon;
    }

    public String getSeat_capacity() {
        return seat_capacity;
    }

    public void setSeat_capacity(String seat_capacity) {
        this.seat_capacity = seat_capacity;
    }

    /**
     * is_pool, like isActive and the other flags, is a string, so whatever text the writer stored
     * comes back unchanged with no boolean conversion.
     */
    public String getIs_pool() {
        return is_pool;
    }

    public void setIs_pool(String is_pool) {
        this.is_pool = is_pool;
    }

    public String getDrop_location_required() {
        return drop_location_required;
    }

    public void setDrop_location_required(String drop_location_required) {
        this.drop_location_required = drop_location_required;
    }

    /**
     * The eight shuttle accessors below follow one pattern: km then min, day then night, suffix 1
     * then 2. Each reads or writes only its own field.
     */
    public String getShuttle_per_km_day1() {
        return shuttle_per_km_day1;
    }

    public void setShuttle_per_km_day1(String shuttle_per_km_day1) {
        this.shuttle_per_km_day1 = shuttle_per_km_day1;
    }

    public String getShuttle_per_min_day1() {
        return shuttle_per_min_day1;
    }

    public void setShuttle_per_min_day1(String shuttle_per_min_day1) {
        this.shuttle_per_min_day1 = shuttle_per_min_day1;
    }

    public String getShuttle_per_km_night1() {
        return shuttle_per_km_night1;
    }

    public void setShuttle_per_km_night1(String shuttle_per_km_night1) {
        this.shuttle_per_km_night1 = shuttle_per_km_night1;
    }

    public String getShuttle_per_min_night1() {
        return shuttle_per_min_night1;
    }

    public void setShuttle_per_min_night1(String shuttle_per_min_night1) {
        this.shuttle_per_min_night1 = shuttle_per_min_night1;
    }

    public String getShuttle_per_km_day2() {
        return shuttle_per_km_day2;
    }

    public void setShuttle_per_km_day2(String shuttle_per_km_day2) {
        this.shuttle_per_km_day2 = shuttle_per_km_day2;
    }

    public String getShuttle_per_min_day2() {
        return shuttle_per_min_day2;
    }

    public void setShuttle_per_min_day2(String shuttle_per_min_day2) {
        this.shuttle_per_min_day2 = shuttle_per_min_day2;
    }

    public String getShuttle_per_km_night2() {
        return shuttle_per_km_night2;
    }

    public void setShuttle_per_km_night2(String shuttle_per_km_night2) {
        this.shuttle_per_km_night2 = shuttle_per_km_night2;
    }

    public String getShuttle_per_min_night2() {
        return shuttle_per_min_night2;
    }

    public void setShuttle_per_min_night2(String shuttle_per_min_night2) {
        this.shuttle_per_min_night2 = shuttle_per_min_night2;
    }

    /**
     * Reads create_date, not the created_date returned by getCreated_date; the two accessors never
     * share a value.
     */
    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
