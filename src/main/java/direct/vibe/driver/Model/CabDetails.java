/*
 * Holds one vehicle category's settings as plain text: identifiers, day and night pricing values,
 * icon references, capacity and flag-like values, each in a private String field with its own
 * getter and setter. Nothing here parses, validates or computes. Every field starts as an empty
 * string, so a value that was never set reads back as "" rather than null. Any numeric use, such
 * as comparing a fare or adding a rate, needs the caller to convert the text and to handle "" or
 * any non-numeric text a setter received.
 */
package direct.vibe.driver.Model;

/**
 * A mutable bean with only the implicit constructor, so a new instance has every field at "" and
 * is filled in by setter calls in any order; no setter reads or changes another field.
 */
public class CabDetails {
    /**
     * All 33 fields are declared in this one statement, each initialised to ""; because they are
     * private, a new field is reachable from outside only once a getter and setter are written for
     * it by hand.
     */
    private String carTypeId = "", carCompanyId = "", carCompanyCarTypeId = "", carType = "", carTransferType = "", carInitialKm = "", carInitialRate = "", carNightInitialKm = "", carNightInitialRate = "", carFromInitialKm = "", carFromInitialRate = "", carNightFromInitialKm = "", carNightFromInitialRate = "", carRideTimeRate = "", carNightRideTimeRate = "", carMinimumFare = "", carNightMinimumFare = "", carStopPrice = "", carIcon = "", carActiveSideIcon = "", carSideIcon = "", carSeatCapacity = "", carIsPool = "", carIsDefaultCar = "", carDropLocationRequired = "", carShuttlePerKmDay1 = "", carShuttlePerMinDay1 = "", carShuttlePerKmNight1 = "", carShuttlePerMinNight1 = "", carShuttlePerKmDay2 = "", carShuttlePerMinDay2 = "", carShuttlePerKmNight2 = "", carShuttlePerMinNight2 = "";

    public String getCarTypeId() {
        return carTypeId;
    }

    /**
     * Stores the argument unchanged; this and every other setter accepts null, which replaces the
     * "" default so that the matching getter then returns null.
     */
    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarCompanyId() {
        return carCompanyId;
    }

    public void setCarCompanyId(String carCompanyId) {
        this.carCompanyId = carCompanyId;
    }

    public String getCarCompanyCarTypeId() {
        return carCompanyCarTypeId;
    }

    public void setCarCompanyCarTypeId(String carCompanyCarTypeId) {
        this.carCompanyCarTypeId = carCompanyCarTypeId;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTransferType() {
        return carTransferType;
    }

    public void setCarTransferType(String carTransferType) {
        this.carTransferType = carTransferType;
    }

    /**
     * Day and night values live in separate fields, such as carInitialKm and carNightInitialKm;
     * nothing in this class chooses between them, so the caller decides which one applies.
     */
    public String getCarInitialKm() {
        return carInitialKm;
    }

    public void setCarInitialKm(String carInitialKm) {
        this.carInitialKm = carInitialKm;
    }

    public String getCarInitialRate() {
        return carInitialRate;
    }

    public void setCarInitialRate(String carInitialRate) {
        this.carInitialRate = carInitialRate;
    }

    public String getCarNightInitialKm() {
        return carNightInitialKm;
    }

    public void setCarNightInitialKm(String carNightInitialKm) {
        this.carNightInitialKm = carNightInitialKm;
    }

    public String getCarNightInitialRate() {
        return carNightInitialRate;
    }

    public void setCarNightInitialRate(String carNightInitialRate) {
        this.carNightInitialRate = carNightInitialRate;
    }

    /**
     * The "From" variants are further independent fields: setting carInitialKm leaves
     * carFromInitialKm holding whatever it held before.
     */
    public String getCarFromInitialKm() {
        return carFromInitialKm;
    }

    public void setCarFromInitialKm(String carFromInitialKm) {
        this.carFromInitialKm = carFromInitialKm;
    }

    public String getCarFromInitialRate() {
        return carFromInitialRate;
    }

    public void setCarFromInitialRate(String carFromInitialRate) {
        this.carFromInitialRate = carFromInitialRate;
    }

    public String getCarNightFromInitialKm() {
        return carNightFromInitialKm;
    }

    public void setCarNightFromInitialKm(String carNightFromInitialKm) {
        this.carNightFromInitialKm = carNightFromInitialKm;
    }

    public String getCarNightFromInitialRate() {
        return carNightFromInitialRate;
    }

    public void setCarNightFromInitialRate(String carNightFromInitialRate) {
        this.carNightFromInitialRate = carNightFromInitialRate;
    }

    public String getCarRideTimeRate() {
        return carRideTimeRate;
    }

    public void setCarRideTimeRate(String carRideTimeRate) {
        this.carRideTimeRate = carRideTimeRate;
    }

    public String getCarNightRideTimeRate() {
        return carNightRideTimeRate;
    }

    public void setCarNightRideTimeRate(String carNightRideTimeRate) {
        this.carNightRideTimeRate = carNightRideTimeRate;
    }

    /**
     * Minimum fares are text too, so a caller must parse them before comparing; a plain string
     * comparison would put "100" before "50".
     */
    public String getCarMinimumFare() {
        return carMinimumFare;
    }

    public void setCarMinimumFare(String carMinimumFare) {
        this.carMinimumFare = carMinimumFare;
    }

    public String getCarNightMinimumFare() {
        return carNightMinimumFare;
    }

    public void setCarNightMinimumFare(String carNightMinimumFare) {
        this.carNightMinimumFare = carNightMinimumFare;
    }

    public String getCarStopPrice() {
        return carStopPrice;
    }

    public void setCarStopPrice(String carStopPrice) {
        this.carStopPrice = carStopPrice;
    }

    /**
     * Icon fields keep whatever string is passed; this class neither loads nor checks them.
     */
    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public String getCarActiveSideIcon() {
        return carActiveSideIcon;
    }

    public void setCarActiveSideIcon(String carActiveSideIcon) {
        this.carActiveSideIcon = carActiveSideIcon;
    }

    public String getCarSideIcon() {
        return carSideIcon;
    }

    public void setCarSideIcon(String carSideIcon) {
        this.carSideIcon = carSideIcon;
    }

    /**
     * Seat capacity is stored as text, so "4" and "" both pass through unchanged; converting the
     * "" default with Integer.parseInt would throw NumberFormatException.
     */
    public String getCarSeatCapacity() {
        return carSeatCapacity;
    }

    public void setCarSeatCapacity(String carSeatCapacity) {
        this.carSeatCapacity = carSeatCapacity;
    }

    /**
     * carIsPool, carIsDefaultCar and carDropLocationRequired are plain strings with no boolean
     * conversion here; callers compare against whatever text was set, and an unset one reads as
     * "".
     */
    public String getCarIsPool() {
        return carIsPool;
    }

    public void setCarIsPool(String carIsPool) {
        this.carIsPool = carIsPool;
    }

    public String getCarIsDefaultCar() {
        return carIsDefaultCar;
    }

    public void setCarIsDefaultCar(String carIsDefaultCar) {
        this.carIsDefaultCar = carIsDefaultCar;
    }

    public String getCarDropLocationRequired() {
        return carDropLocationRequired;
    }

    public void setCarDropLocationRequired(String carDropLocationRequired) {
        this.carDropLocationRequired = carDropLocationRequired;
    }

    /**
     * The shuttle rates form per-km and per-minute pairs for day and night under suffixes 1 and 2;
     * each of these eight fields is independent of the others and of the other pricing fields.
     */
    public String getCarShuttlePerKmDay1() {
        return carShuttlePerKmDay1;
    }

    public void setCarShuttlePerKmDay1(String carShuttlePerKmDay1) {
        this.carShuttlePerKmDay1 = carShuttlePerKmDay1;
    }

    public String getCarShuttlePerMinDay1() {
        return carShuttlePerMinDay1;
    }

    public void setCarShuttlePerMinDay1(String carShuttlePerMinDay1) {
        this.carShuttlePerMinDay1 = carShuttlePerMinDay1;
    }

    public String getCarShuttlePerKmNight1() {
        return carShuttlePerKmNight1;
    }

    public void setCarShuttlePerKmNight1(String carShuttlePerKmNight1) {
        this.carShuttlePerKmNight1 = carShuttlePerKmNight1;
    }

    public String getCarShuttlePerMinNight1() {
        return carShuttlePerMinNight1;
    }

    public void setCarShuttlePerMinNight1(String carShuttlePerMinNight1) {
        this.carShuttlePerMinNight1 = carShuttlePerMinNight1;
    }

    public String getCarShuttlePerKmDay2() {
        return carShuttlePerKmDay2;
    }

    public void setCarShuttlePerKmDay2(String carShuttlePerKmDay2) {
        this.carShuttlePerKmDay2 = carShuttlePerKmDay2;
    }

    public String getCarShuttlePerMinDay2() {
        return carShuttlePerMinDay2;
    }

    public void setCarShuttlePerMinDay2(String carShuttlePerMinDay2) {
        this.carShuttlePerMinDay2 = carShuttlePerMinDay2;
    }

    public String getCarShuttlePerKmNight2() {
        return carShuttlePerKmNight2;
    }

    public void setCarShuttlePerKmNight2(String carShuttlePerKmNight2) {
        this.carShuttlePerKmNight2 = carShuttlePerKmNight2;
    }

    public String getCarShuttlePerMinNight2() {
        return carShuttlePerMinNight2;
    }

    /**
     * Like every setter here it returns void, so calls cannot be chained and each must be its own
     * statement.
     */
    public void setCarShuttlePerMinNight2(String carShuttlePerMinNight2) {
        this.carShuttlePerMinNight2 = carShuttlePerMinNight2;
    }
}
