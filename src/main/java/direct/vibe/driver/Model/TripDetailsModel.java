/*
 * Holds one trip's booking, pricing, timing and car data as a flat set of public String fields,
 * each with a getter and setter that only read or write that one field. Every value is kept as
 * text, including amounts, distances and times, so any arithmetic, date handling or JSON parsing
 * happens in the code that uses the object. Fields start as empty strings, except the two
 * allowance fields, which start as "0". A fresh instance therefore returns no nulls until null is
 * stored through a setter or a direct field write. Implementing Serializable lets a whole instance
 * be written out and read back as one value.
 */
package direct.vibe.driver.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's structure. Adding,
 * removing or retyping a field changes that derived value, and instances serialized before the
 * change then fail to deserialize into the new class.
 */
public class TripDetailsModel implements Serializable {

    /**
     * Each field here defaults to an empty string rather than null, so a getter called before any
     * setter returns "" and callers can compare or concatenate without a null check. Code that
     * turns one of these into a number must handle that empty default, since
     * Double.parseDouble("") throws NumberFormatException. Fields named with a Json suffix, such
     * as taxJson, are held as raw text and never parsed by this class.
     */
    public String bookingId="",driverId="",companyId="",corporateId="",dispatcherId="",zoneId="",accountId="",taxiType="",carTypeId="",companyCarId="",status="",
            promoCode="",bookCreateDateTime="",isDevice="",totalApproxTime="",totalActualTime="",beforeDiscountTotalAmount="",afterDiscountTotalAmount="",totalBags="",
            totalPerson="",paymentType="",transactionId="",actualKm="",timeType="",websiteCommision="",driverCommision="",displayTime="",handicappedTotal="",isPool="",
            bookingType="",assignTime="",userComment="",driverComment="",reason="",multiplier="",baseFare="",
            waitTime="",tripDistancePrice="",tripTimePrice="",tripWaitTimePrice="",estimatedKm="",pickupTime="",dropTime="",paymentStatus="",
            estimatedAmount="",estimatedAmountAfterDiscount="",finalAmount="",discountAmount="",couponCode="",couponCodeType="",couponCodeAmount="",
            couponCodeMaxAmount="",couponId="",estimatedRidesMin="",ridesMin="",tax="",taxJson="",duration="",durationAmount="",flightNo="",roomNo="",otp="",
            acceptedTime="",arrivedTime="",beginTime="",completeTime="",
            isDispatcher="",carCount="",tarrif="",durationType="",isRepet="",repetTicks="",laterBookingTimeDifference="",
            tarrifValue="",tillDate="",days="",priority="",userJson="",locationJson="";

    /**
     * These car display fields behave like the trip fields above: public, String-typed and empty
     * by default. Because they are public, code can assign them directly without the setters
     * below, and both routes write the same storage, so the result is identical.
     */
    public String carNumberPlate="",carType="",carIcon="",carActiveSideIcon="",carSideIcon="";

    /**
     * The three charges are separate strings, and no total is computed here. Any sum with the fare
     * must be made by the caller after parsing each one, and an untouched charge reads as ""
     * rather than "0".
     */
    public String miscCharge="",tipCharge="",tollCharge="";

    /**
     * Both start empty like the trip fields. This class attaches no meaning to particular values,
     * so interpreting them rests entirely with the code that sets and reads them.
     */
    public String bookingFlag="",packageId="";

    /**
     * Unlike every other field, these two start as "0". A caller that parses them as numbers
     * therefore gets zero when nothing was ever set, instead of a parse failure on an empty
     * string. A later setter call with "" or null still replaces that default.
     */
    public String driverAllowance="0",nightAllowance="0";


    /**
     * Returns the stored reference directly, which is "0" if no setter call has happened.
     */
    public String getDriverAllowance() {
        return driverAllowance;
    }

    /**
     * Stores the argument without checks, so null or non-numeric text is kept as given and the "0"
     * default is lost.
     */
    public void setDriverAllowance(String driverAllowance) {
        this.driverAllowance = driverAllowance;
    }

    public String getNightAllowance() {
        return nightAllowance;
    }

    public void setNightAllowance(String nightAllowance) {
        this.nightAllowance = nightAllowance;
    }

    public String getBookingFlag() {
        return bookingFlag;
    }

    public void setBookingFlag(String bookingFlag) {
        this.bookingFlag = bookingFlag;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    /**
     * Returns "" when never set, unlike the allowance getters, whose default is "0".
     */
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
     * Returns "" until set. An empty id is not distinguished here from a missing one, so callers
     * that need a booking must test for the empty string themselves.
     */
    public String getBookingId() {
        return bookingId;
    }

    /**
     * No trimming or validation happens, so surrounding whitespace or an empty value passes
     * straight through.
     */
    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCorporateId() {
        return corporateId;
    }

    public void setCorporateId(String corporateId) {
        this.corporateId = corporateId;
    }

    public String getDispatcherId() {
        return dispatcherId;
    }

    public void setDispatcherId(String dispatcherId) {
        this.dispatcherId = dispatcherId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getAccountId() {
        return accountId;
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

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCompanyCarId() {
        return companyCarId;
    }

    public void setCompanyCarId(String companyCarId) {
        this.companyCarId = companyCarId;
    }

    /**
     * This class defines no set of allowed status values or transitions. Any string, including
     * null, can be stored through setStatus, and comparing values is left to the caller.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getBookCreateDateTime() {
        return bookCreateDateTime;
    }

    public void setBookCreateDateTime(String bookCreateDateTime) {
        this.bookCreateDateTime = bookCreateDateTime;
    }

    /**
     * Though named like a boolean, this flag is a String, so callers must compare its text rather
     * than test it as true or false. An unset flag reads as "" rather than false.
     */
    public String getIsDevice() {
        return isDevice;
    }

    public void setIsDevice(String isDevice) {
        this.isDevice = isDevice;
    }

    public String getTotalApproxTime() {
        return totalApproxTime;
    }

    public void setTotalApproxTime(String totalApproxTime) {
        this.totalApproxTime = totalApproxTime;
    }

    public String getTotalActualTime() {
        return totalActualTime;
    }

    public void setTotalActualTime(String totalActualTime) {
        this.totalActualTime = totalActualTime;
    }

    /**
     * This amount is not tied to afterDiscountTotalAmount or discountAmount. Each is set
     * independently, so nothing here keeps the before-discount total minus the discount equal to
     * the after-discount total.
     */
    public String getBeforeDiscountTotalAmount() {
        return beforeDiscountTotalAmount;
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

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * The distance is stored as text, so its units and decimal format are whatever the setter was
     * given, and no conversion happens here.
     */
    public String getActualKm() {
        return actualKm;
    }

    public void setActualKm(String actualKm) {
        this.actualKm = actualKm;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getWebsiteCommision() {
        return websiteCommision;
    }

    public void setWebsiteCommision(String websiteCommision) {
        this.websiteCommision = websiteCommision;
    }

    public String getDriverCommision() {
        return driverCommision;
    }

    public void setDriverCommision(String driverCommision) {
        this.driverCommision = driverCommision;
    }

    public String getDisplayTime() {
        return displayTime;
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

    public String getIsPool() {
        return isPool;
    }

    public void setIsPool(String isPool) {
        this.isPool = isPool;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public String getAssignTime() {
        return assignTime;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returned as text. Applying it to baseFare or any price field is left to the caller, since
     * this class performs no fare calculation.
     */
    public String getMultiplier() {
        return multiplier;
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
     * Pickup, drop, accepted, arrived, begin and complete times are stored as unparsed strings, so
     * their order is not enforced. A drop time earlier than the pickup time is accepted as given.
     */
    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getDropTime() {
        return dropTime;
    }

    public void setDropTime(String dropTime) {
        this.dropTime = dropTime;
    }

    public String getPaymentStatus() {
        return paymentStatus;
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

    public String getEstimatedAmountAfterDiscount() {
        return estimatedAmountAfterDiscount;
    }

    public void setEstimatedAmountAfterDiscount(String estimatedAmountAfterDiscount) {
        this.estimatedAmountAfterDiscount = estimatedAmountAfterDiscount;
    }

    /**
     * finalAmount is independent of estimatedAmount and the price components. Updating any of
     * those leaves it unchanged, so it must be set explicitly whenever the fare changes.
     */
    public String getFinalAmount() {
        return finalAmount;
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

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponCodeType() {
        return couponCodeType;
    }

    public void setCouponCodeType(String couponCodeType) {
        this.couponCodeType = couponCodeType;
    }

    public String getCouponCodeAmount() {
        return couponCodeAmount;
    }

    public void setCouponCodeAmount(String couponCodeAmount) {
        this.couponCodeAmount = couponCodeAmount;
    }

    public String getCouponCodeMaxAmount() {
        return couponCodeMaxAmount;
    }

    public void setCouponCodeMaxAmount(String couponCodeMaxAmount) {
        this.couponCodeMaxAmount = couponCodeMaxAmount;
    }

    public String getCouponId() {
        return couponId;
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

    /**
     * tax and taxJson are separate fields, so setting one through its setter does not update the
     * other.
     */
    public String getTaxJson() {
        return taxJson;
    }

    public void setTaxJson(String taxJson) {
        this.taxJson = taxJson;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationAmount() {
        return durationAmount;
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

    /**
     * The value is stored and returned unchanged as text, so leading zeros survive: "0123" stays
     * "0123", where an int would become 123.
     */
    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getAcceptedTime() {
        return acceptedTime;
    }

    public void setAcceptedTime(String acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getBeginTime() {
        return beginTime;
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

    public String getIsDispatcher() {
        return isDispatcher;
    }

    public void setIsDispatcher(String isDispatcher) {
        this.isDispatcher = isDispatcher;
    }

    public String getCarCount() {
        return carCount;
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

    public String getDurationType() {
        return durationType;
    }

    public void setDurationType(String durationType) {
        this.durationType = durationType;
    }

    /**
     * Like the other is-prefixed fields, this is a String flag. Its relation to repetTicks,
     * tillDate and days is not enforced here, so each must be set separately.
     */
    public String getIsRepet() {
        return isRepet;
    }

    public void setIsRepet(String isRepet) {
        this.isRepet = isRepet;
    }

    public String getRepetTicks() {
        return repetTicks;
    }

    public void setRepetTicks(String repetTicks) {
        this.repetTicks = repetTicks;
    }

    public String getLaterBookingTimeDifference() {
        return laterBookingTimeDifference;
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

    public String getTillDate() {
        return tillDate;
    }

    public void setTillDate(String tillDate) {
        this.tillDate = tillDate;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * Returns the raw text without parsing or validating it as JSON, so malformed text is stored
     * and returned unchanged.
     */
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

    public String getCarNumberPlate() {
        return carNumberPlate;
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
     * carIcon, carSideIcon and carActiveSideIcon are independent strings. Setting one leaves the
     * others at their previous or empty value.
     */
    public String getCarIcon() {
        return carIcon;
    }

    /**
     * Like every setter here, it overwrites without checks and returns void, so setter calls
     * cannot be chained.
     */
    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }
}
