/*
 * Holds one past booking as public text fields that are written through setters or directly and
 * read back unchanged through a getter or the field itself. Nothing here computes, validates or
 * cross-checks a value, so fare parts, coupon terms, times and flags are combined only by the code
 * that reads them. Because the fields are public, a setter is only one of two write paths, and a
 * rule placed in a setter would not cover direct writes. Every field is a String, so Java
 * serialization carries the whole object when it is handed between screens. The field set overlaps
 * UpcomingModel, but neither type extends the other, so moving data between them means copying
 * field by field.
 */
package direct.vibe.driver.Model;

import java.io.Serializable;

/**
 * One finished or cancelled booking from the history list, passed to the details screens as the
 * "HistoryDetails" Serializable extra. Like TripDetailsModel every value is text, amounts and
 * flags included, and every field starts as "" so a getter never returns null unless a setter was
 * given null. Callers parse numbers themselves; Double.parseDouble("") throws.
 */
public class HistoryModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, including these
     * field names and the non-private methods. Adding, removing or renaming a public member
     * therefore changes that number, and a serialized instance written with the earlier shape
     * fails to read back with InvalidClassException. Any field added here must also be
     * Serializable, or passing the object as an extra throws NotSerializableException.
     */
    public String bookingId = "";
    public String driverId = "";
    public String companyId = "";
    public String corporateId = "";
    public String dispatcherId = "";
    public String zoneId = "";
    public String accountId = "";
    public String taxiType = "";
    public String carTypeId = "";
    public String companyCarId = "";
    /**
     * Kept as the raw text received, and the class maps no codes to meanings. Compare it literal
     * first, as in "x".equals(getStatus()), because after setStatus(null) the getter returns null
     * and getStatus().equals(...) would throw a NullPointerException.
     */
    public String status = "";
    public String promoCode = "";
    public String bookCreateDateTime = "";
    public String isDevice = "";
    public String totalApproxTime = "";
    public String totalActualTime = "";
    /**
     * The before- and after-discount totals are stored independently. Nothing here subtracts
     * discountAmount from one to produce the other, so the two can disagree, and a screen showing
     * both takes each as given.
     */
    public String beforeDiscountTotalAmount = "";
    public String afterDiscountTotalAmount = "";
    public String totalBags = "";
    public String totalPerson = "";
    public String paymentType = "";
    public String transactionId = "";
    public String actualKm = "";
    public String timeType = "";
    public String websiteCommision = "";
    public String driverCommision = "";
    public String displayTime = "";
    public String handicappedTotal = "";
    /**
     * Flag-like fields such as isPool, isDevice and isDispatcher are text, not boolean, so a test
     * compares strings. Boolean.parseBoolean returns false for every value except "true" in any
     * letter case, so a numeric flag such as "1" reads as false that way.
     */
    public String isPool = "";
    public String bookingType = "";
    public String assignTime = "";
    public String userComment = "";
    public String driverComment = "";
    public String reason = "";
    public String multiplier = "";
    public String baseFare = "";
    public String waitTime = "";
    /**
     * The distance, time and wait-time prices are three separate strings, and the class holds no
     * total of them. Any sum shown is built outside by parsing and adding them; for example
     * "4.50", "2.00" and "0.75" parse and add up to 7.25.
     */
    public String tripDistancePrice = "";
    public String tripTimePrice = "";
    public String tripWaitTimePrice = "";
    public String estimatedKm = "";
    public String pickupTime = "";
    public String dropTime = "";
    public String paymentStatus = "";
    public String estimatedAmount = "";
    public String estimatedAmountAfterDiscount = "";
    /**
     * finalAmount has a setter but no getter, so its value can only be read through the public
     * field.
     */
    public String finalAmount = "";
    public String discountAmount = "";
    public String couponCode = "";
    public String couponCodeType = "";
    public String couponCodeAmount = "";
    public String couponCodeMaxAmount = "";
    public String couponId = "";
    public String estimatedRidesMin = "";
    public String ridesMin = "";
    /**
     * tax and taxJson are set separately. The class keeps no parsed form of taxJson and does not
     * derive tax from it, so changing one leaves the other as it was.
     */
    public String tax = "";
    public String taxJson = "";
    public String duration = "";
    public String durationAmount = "";
    public String flightNo = "";
    public String roomNo = "";
    public String otp = "";
    public String acceptedTime = "";
    public String arrivedTime = "";
    public String beginTime = "";
    public String completeTime = "";
    public String isDispatcher = "";
    public String carCount = "";
    /**
     * tarrif and tarrifValue are two unrelated strings as far as this class goes, and setting one
     * does not touch the other.
     */
    public String tarrif = "";
    public String durationType = "";
    /**
     * isRepet, repetTicks, tillDate and days are stored exactly as given. No repeat schedule is
     * built or checked here.
     */
    public String isRepet = "";
    public String repetTicks = "";
    public String laterBookingTimeDifference = "";
    public String tarrifValue = "";
    public String tillDate = "";
    public String days = "";
    public String priority = "";
    /**
     * userJson and locationJson hold raw text only. Each reader that needs structured data must
     * parse the string itself, because the getters return the same stored string every time.
     */
    public String userJson = "";
    public String locationJson = "";
    /**
     * The car fields are a copy of text taken when the booking was filled. The icon fields are
     * only strings, and nothing here loads them or checks that they are present.
     */
    public String carNumberPlate = "";
    public String carType = "";
    public String carIcon = "";
    public String carActiveSideIcon = "";
    public String carSideIcon = "";
    /**
     * The miscellaneous, tip and toll charges are separate strings that are not added into any
     * amount field. For example, "1.00", "2.50" and "0.00" sum to 3.50 only once a caller parses
     * and adds them.
     */
    public String miscCharge = "";
    public String tipCharge = "";
    public String tollCharge = "";
    public String bookingFlag = "";
    public String packageId = "";
    /**
     * The driver and night allowances are likewise kept apart from the fare fields and are never
     * added into any total by this class.
     */
    public String driverAllowance = "";
    public String nightAllowance = "";

    /**
     * The class overrides neither equals nor hashCode, so two instances with the same bookingId
     * count as different objects in List.contains, a HashSet or as a HashMap key. To match
     * bookings, compare this value.
     */
    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCorporateId(String corporateId) {
        this.corporateId = corporateId;
    }

    public void setDispatcherId(String dispatcherId) {
        this.dispatcherId = dispatcherId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTaxiType() {
        return taxiType;
    }

    public void setTaxiType(String taxiType) {
        this.taxiType = taxiType;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setCompanyCarId(String companyCarId) {
        this.companyCarId = companyCarId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Assigns the argument as is, null included, so the "" default no longer applies after
     * setStatus(null).
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setBookCreateDateTime(String bookCreateDateTime) {
        this.bookCreateDateTime = bookCreateDateTime;
    }

    public String getIsDevice() {
        return isDevice;
    }

    public void setIsDevice(String isDevice) {
        this.isDevice = isDevice;
    }

    public void setTotalApproxTime(String totalApproxTime) {
        this.totalApproxTime = totalApproxTime;
    }

    public void setTotalActualTime(String totalActualTime) {
        this.totalActualTime = totalActualTime;
    }

    public void setBeforeDiscountTotalAmount(String beforeDiscountTotalAmount) {
        this.beforeDiscountTotalAmount = beforeDiscountTotalAmount;
    }

    public String getAfterDiscountTotalAmount() {
        return afterDiscountTotalAmount;
    }

    public void setAfterDiscountTotalAmount(String afterDiscountTotalAmount) {
        this.afterDiscountTotalAmount = afterDiscountTotalAmount;
    }

    /**
     * The counts are text. Integer.parseInt does not trim, so a value stored as " 2" makes it
     * throw NumberFormatException, whereas Double.parseDouble trims surrounding spaces.
     */
    public String getTotalBags() {
        return totalBags;
    }

    public void setTotalBags(String totalBags) {
        this.totalBags = totalBags;
    }

    public String getTotalPerson() {
        return totalPerson;
    }

    public void setTotalPerson(String totalPerson) {
        this.totalPerson = totalPerson;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * actualKm has a getter, while estimatedKm is a separate field. Nothing relates the two, so a
     * distance comparison parses both outside.
     */
    public String getActualKm() {
        return actualKm;
    }

    public void setActualKm(String actualKm) {
        this.actualKm = actualKm;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setWebsiteCommision(String websiteCommision) {
        this.websiteCommision = websiteCommision;
    }

    public void setDriverCommision(String driverCommision) {
        this.driverCommision = driverCommision;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getHandicappedTotal() {
        return handicappedTotal;
    }

    public void setHandicappedTotal(String handicappedTotal) {
        this.handicappedTotal = handicappedTotal;
    }

    public void setIsPool(String isPool) {
        this.isPool = isPool;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public void setAssignTime(String assignTime) {
        this.assignTime = assignTime;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public String getDriverComment() {
        return driverComment;
    }

    public void setDriverComment(String driverComment) {
        this.driverComment = driverComment;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setMultiplier(String multiplier) {
        this.multiplier = multiplier;
    }

    public String getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public String getTripDistancePrice() {
        return tripDistancePrice;
    }

    public void setTripDistancePrice(String tripDistancePrice) {
        this.tripDistancePrice = tripDistancePrice;
    }

    public String getTripTimePrice() {
        return tripTimePrice;
    }

    public void setTripTimePrice(String tripTimePrice) {
        this.tripTimePrice = tripTimePrice;
    }

    public String getTripWaitTimePrice() {
        return tripWaitTimePrice;
    }

    public void setTripWaitTimePrice(String tripWaitTimePrice) {
        this.tripWaitTimePrice = tripWaitTimePrice;
    }

    public String getEstimatedKm() {
        return estimatedKm;
    }

    public void setEstimatedKm(String estimatedKm) {
        this.estimatedKm = estimatedKm;
    }

    /**
     * pickupTime, dropTime and completeTime are text in whatever format they were set with.
     * Sorting them as strings matches time order only for fixed-width, year-first formats, so
     * ordering bookings by time generally needs parsing.
     */
    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setDropTime(String dropTime) {
        this.dropTime = dropTime;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getEstimatedAmount() {
        return estimatedAmount;
    }

    public void setEstimatedAmount(String estimatedAmount) {
        this.estimatedAmount = estimatedAmount;
    }

    public void setEstimatedAmountAfterDiscount(String estimatedAmountAfterDiscount) {
        this.estimatedAmountAfterDiscount = estimatedAmountAfterDiscount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponCodeType(String couponCodeType) {
        this.couponCodeType = couponCodeType;
    }

    public void setCouponCodeAmount(String couponCodeAmount) {
        this.couponCodeAmount = couponCodeAmount;
    }

    public void setCouponCodeMaxAmount(String couponCodeMaxAmount) {
        this.couponCodeMaxAmount = couponCodeMaxAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getEstimatedRidesMin() {
        return estimatedRidesMin;
    }

    public void setEstimatedRidesMin(String estimatedRidesMin) {
        this.estimatedRidesMin = estimatedRidesMin;
    }

    public String getRidesMin() {
        return ridesMin;
    }

    public void setRidesMin(String ridesMin) {
        this.ridesMin = ridesMin;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setTaxJson(String taxJson) {
        this.taxJson = taxJson;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationAmount(String durationAmount) {
        this.durationAmount = durationAmount;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setAcceptedTime(String acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * Returns the raw flag text, which is set independently of dispatcherId, so the flag and the
     * id are not kept consistent with each other here.
     */
    public String getIsDispatcher() {
        return isDispatcher;
    }

    public void setIsDispatcher(String isDispatcher) {
        this.isDispatcher = isDispatcher;
    }

    public void setCarCount(String carCount) {
        this.carCount = carCount;
    }

    public String getTarrif() {
        return tarrif;
    }

    public void setTarrif(String tarrif) {
        this.tarrif = tarrif;
    }

    public void setDurationType(String durationType) {
        this.durationType = durationType;
    }

    public void setIsRepet(String isRepet) {
        this.isRepet = isRepet;
    }

    public void setRepetTicks(String repetTicks) {
        this.repetTicks = repetTicks;
    }

    public void setLaterBookingTimeDifference(String laterBookingTimeDifference) {
        this.laterBookingTimeDifference = laterBookingTimeDifference;
    }

    public String getTarrifValue() {
        return tarrifValue;
    }

    public void setTarrifValue(String tarrifValue) {
        this.tarrifValue = tarrifValue;
    }

    public void setTillDate(String tillDate) {
        this.tillDate = tillDate;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getUserJson() {
        return userJson;
    }

    public void setUserJson(String userJson) {
        this.userJson = userJson;
    }

    public String getLocationJson() {
        return locationJson;
    }

    public void setLocationJson(String locationJson) {
        this.locationJson = locationJson;
    }

    public void setCarNumberPlate(String carNumberPlate) {
        this.carNumberPlate = carNumberPlate;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public void setCarActiveSideIcon(String carActiveSideIcon) {
        this.carActiveSideIcon = carActiveSideIcon;
    }

    public void setCarSideIcon(String carSideIcon) {
        this.carSideIcon = carSideIcon;
    }

    public String getMiscCharge() {
        return miscCharge;
    }

    public void setMiscCharge(String miscCharge) {
        this.miscCharge = miscCharge;
    }

    public String getTipCharge() {
        return tipCharge;
    }

    public void setTipCharge(String tipCharge) {
        this.tipCharge = tipCharge;
    }

    public String getTollCharge() {
        return tollCharge;
    }

    public void setTollCharge(String tollCharge) {
        this.tollCharge = tollCharge;
    }

    /**
     * bookingFlag is text with no meaning attached in this class, so any branch on it belongs to
     * the caller and compares strings.
     */
    public String getBookingFlag() {
        return bookingFlag;
    }

    public void setBookingFlag(String bookingFlag) {
        this.bookingFlag = bookingFlag;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getDriverAllowance() {
        return driverAllowance;
    }

    public void setDriverAllowance(String driverAllowance) {
        this.driverAllowance = driverAllowance;
    }

    public String getNightAllowance() {
        return nightAllowance;
    }

    /**
     * This is the last setter, and like the others it assigns without trimming or checking, so a
     * caller that needs a number validates the string when reading it.
     */
    public void setNightAllowance(String nightAllowance) {
        this.nightAllowance = nightAllowance;
    }
}
