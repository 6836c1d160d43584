/*
 * Describes one of the driver's cars with private text fields and a single boolean selection flag,
 * all reached only through getters and setters. Values come back exactly as stored, with nothing
 * parsed, trimmed or checked. Unlike the booking models it does not implement Serializable, so an
 * instance cannot be passed as a Serializable extra, and its selection state exists only on the
 * object in memory.
 */
package direct.vibe.driver.Model;

/**
 * One of the driver's cars as listed on the manage-car and change-car screens. Values are stored
 * as given (text, starting as ""); isselect marks the row whose checkbox is ticked, which is the
 * current car.
 */
public class ManageCar {
    /**
     * There is no equals or hashCode override, so list lookups match cars by object identity. To
     * find the same car in two separately loaded lists, compare the stored ids.
     */
    private String id = "";
    private String driver_id = "";
    private String carCompanyCarTypeId = "";
    private String license_plate = "";
    private String transmission_type = "";
    private String created_date = "";
    private String updated_date = "";
    private String isActive = "";
    /**
     * currentCarFlag and isselect are independent: setting one does not change the other. Marking
     * a new current car therefore means updating both, and the caller must clear isselect on the
     * other rows, since a row has no link to its neighbours.
     */
    private String currentCarFlag = "";
    private String model = "";
    /**
     * vehicleYear, car_year and dcarsVehicleModelYear are three separate year strings that are
     * never kept in step, so each screen reads whichever one it was written against.
     */
    private String vehicleYear = "";
    private String color = "";
    private String car_make = "";
    private String car_month = "";
    private String car_year = "";
    private String car_type = "";
    /**
     * seat_capacity is text. A caller needing a number parses it, and Integer.parseInt throws
     * NumberFormatException on a non-numeric value.
     */
    private String seat_capacity = "";
    private String cartypename = "";
    private String dcarsRegNumber = "";
    private String dcarsId = "";
    private String dcarsVehicleModelYear = "";
    /**
     * Each of the nine image fields is only a text reference. Nothing here loads an image or
     * checks that a slot is filled, and the slots are set and read one at a time rather than as a
     * collection.
     */
    private String dCarRegistrationImage = "";
    private String dCarInsuranceCardImage = "";
    private String dCarLicensePlateImage = "";
    private String dCarFrontImage = "";
    private String dCarDriverSideImage = "";
    private String dCarPassengerSideImage = "";
    private String dCarRearImage = "";
    private String dCarInteriorFrontImage = "";
    private String dCarBackSeatImage = "";
    /**
     * A primitive boolean, so a newly built row starts unselected (false) until setIsselect(true)
     * is called.
     */
    private boolean isselect;

    public void setId(String id) {
        this.id = id;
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

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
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
        return currentCarFlag;
    }

    public void setCurrentCarFlag(String currentCarFlag) {
        this.currentCarFlag = currentCarFlag;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVehicleYear() {
        return vehicleYear;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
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

    public String getCar_month() {
        return car_month;
    }

    public void setCar_month(String car_month) {
        this.car_month = car_month;
    }

    public String getCar_year() {
        return car_year;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getSeat_capacity() {
        return seat_capacity;
    }

    public void setSeat_capacity(String seat_capacity) {
        this.seat_capacity = seat_capacity;
    }

    public String getCartypename() {
        return cartypename;
    }

    public void setCartypename(String cartypename) {
        this.cartypename = cartypename;
    }

    public String getDcarsRegNumber() {
        return dcarsRegNumber;
    }

    public void setDcarsRegNumber(String dcarsRegNumber) {
        this.dcarsRegNumber = dcarsRegNumber;
    }

    public String getDcarsId() {
        return dcarsId;
    }

    public void setDcarsId(String dcarsId) {
        this.dcarsId = dcarsId;
    }

    public String getDcarsVehicleModelYear() {
        return dcarsVehicleModelYear;
    }

    public void setDcarsVehicleModelYear(String dcarsVehicleModelYear) {
        this.dcarsVehicleModelYear = dcarsVehicleModelYear;
    }

    public String getdCarRegistrationImage() {
        return dCarRegistrationImage;
    }

    public void setdCarRegistrationImage(String dCarRegistrationImage) {
        this.dCarRegistrationImage = dCarRegistrationImage;
    }

    public String getdCarInsuranceCardImage() {
        return dCarInsuranceCardImage;
    }

    public void setdCarInsuranceCardImage(String dCarInsuranceCardImage) {
        this.dCarInsuranceCardImage = dCarInsuranceCardImage;
    }

    public String getdCarLicensePlateImage() {
        return dCarLicensePlateImage;
    }

    public void setdCarLicensePlateImage(String dCarLicensePlateImage) {
        this.dCarLicensePlateImage = dCarLicensePlateImage;
    }

    public String getdCarFrontImage() {
        return dCarFrontImage;
    }

    public void setdCarFrontImage(String dCarFrontImage) {
        this.dCarFrontImage = dCarFrontImage;
    }

    public String getdCarDriverSideImage() {
        return dCarDriverSideImage;
    }

    public void setdCarDriverSideImage(String dCarDriverSideImage) {
        this.dCarDriverSideImage = dCarDriverSideImage;
    }

    public String getdCarPassengerSideImage() {
        return dCarPassengerSideImage;
    }

    public void setdCarPassengerSideImage(String dCarPassengerSideImage) {
        this.dCarPassengerSideImage = dCarPassengerSideImage;
    }

    public String getdCarRearImage() {
        return dCarRearImage;
    }

    public void setdCarRearImage(String dCarRearImage) {
        this.dCarRearImage = dCarRearImage;
    }

    public String getdCarInteriorFrontImage() {
        return dCarInteriorFrontImage;
    }

    public void setdCarInteriorFrontImage(String dCarInteriorFrontImage) {
        this.dCarInteriorFrontImage = dCarInteriorFrontImage;
    }

    public String getdCarBackSeatImage() {
        return dCarBackSeatImage;
    }

    public void setdCarBackSeatImage(String dCarBackSeatImage) {
        this.dCarBackSeatImage = dCarBackSeatImage;
    }

    /**
     * Returns only the selection state held in memory, which is not derived from currentCarFlag or
     * isActive.
     */
    public boolean isselect() {
        return isselect;
    }

    /**
     * Changes only this row's flag, so keeping exactly one row selected is up to the code that
     * calls it across the list.
     */
    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
