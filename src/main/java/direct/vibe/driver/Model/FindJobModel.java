/*
 * Holds one booking or job record as a flat set of String fields, each with a getter and a setter,
 * and is Serializable so a whole record can be written out and read back by Java object
 * serialization. No method validates, converts or cross-checks fields: each getter returns the
 * value last stored and each setter stores its argument unchanged. Every field starts as the empty
 * string except isAcknowledge, which starts as "0", so a new instance returns no nulls until a
 * setter is given null. Callers choose the format of each value and must parse numbers, times and
 * JSON text themselves.
 */
package direct.vibe.driver.Model;

import java.io.Serializable;

/**
 * Default serialization writes every non-static, non-transient instance field, and all of them are
 * Strings, so the full state round-trips. No serialVersionUID is declared, so the JVM computes one
 * from the class structure. Adding, removing, renaming or retyping a field changes that id, and
 * instances serialized before the change then fail to deserialize with InvalidClassException.
 */
public class FindJobModel implements Serializable {
    /**
     * The identifier fields from bookingId down to accountId use the empty string as their only
     * "not set" marker. Nothing here tells an id that was never assigned apart from one explicitly
     * set to "".
     */
    private String bookingId ="";
    private String driverId ="";
    private String companyId ="";
    private String corporateId ="";
    private String dispatcherId ="";
    private String zoneId ="";
    private String accountId ="";
    /**
     * The type fields are free text. No list of allowed values is defined or checked here.
     */
    private String taxiType ="";
    private String carTypeId ="";
    private String companyCarId ="";
    /**
     * Any string is accepted, including null. There is no set of valid states and no check on
     * transitions, so a caller can move a record from any status to any other.
     */
    private String status ="";
    private String promoCode ="";
    private String bookCreateDateTime ="";
    private String isDevice ="";
    /**
     * The time and duration fields carry no unit or format in this class. Every reader must assume
     * the same unit the producer used, because nothing converts or validates it.
     */
    private String totalApproxTime ="";
    private String totalActualTime ="";
    /**
     * Money values are kept as text, so arithmetic needs parsing first. For example,
     * Double.parseDouble on the "" default throws NumberFormatException, while after
     * setBeforeDiscountTotalAmount("12.50") it parses to 12.5.
     */
    private String beforeDiscountTotalAmount ="";
    private String afterDiscountTotalAmount ="";
    /**
     * Counts are strings too. On a new instance getTotalBags() returns "", and
     * Integer.parseInt("") throws NumberFormatException, so callers must treat "" as absent before
     * parsing. After setTotalBags("2") the value parses to 2.
     */
    private String totalBags ="";
    private String totalPerson ="";
    private String paymentType ="";
    private String transactionId ="";
    private String actualKm ="";
    private String timeType ="";
    /**
     * The two commission values are independent strings. Nothing here keeps them consistent with
     * each other or with the amount fields.
     */
    private String websiteCommision ="";
    private String driverCommision ="";
    private String displayTime ="";
    private String handicappedTotal ="";
    /**
     * Flag-like fields such as isPool hold text, not booleans, so tests must compare with equals.
     * Using == compares references and can be false for equal text built at run time.
     */
    private String isPool ="";
    private String bookingType ="";
    private String assignTime ="";
    private String userComment ="";
    private String driverComment ="";
    private String reason ="";
    /**
     * The fare components from multiplier through tripWaitTimePrice are stored side by side. No
     * total is derived from them, so changing one leaves finalAmount and the other totals as they
     * were.
     */
    private String multiplier ="";
    private String baseFare ="";
    private String waitTime ="";
    private String tripDistancePrice ="";
    private String tripTimePrice ="";
    private String tripWaitTimePrice ="";
    private String estimatedKm ="";
    private String pickupTime ="";
    private String dropTime ="";
    /**
     * Payment state and the amount fields below are updated separately. A caller that changes one
     * must update any related field itself.
     */
    private String paymentStatus ="";
    /**
     * The estimated, final and discount amounts are separate values. No method recomputes one from
     * another, so they can disagree if only some are set.
     */
    private String estimatedAmount ="";
    private String estimatedAmountAfterDiscount ="";
    private String finalAmount ="";
    private String discountAmount ="";
    /**
     * The coupon fields are stored one by one, and nothing ties couponId to couponCode or applies
     * couponCodeMaxAmount to the discount. Keeping them consistent is the caller's job.
     */
    private String couponCode ="";
    private String couponCodeType ="";
    private String couponCodeAmount ="";
    private String couponCodeMaxAmount ="";
    private String couponId ="";
    private String estimatedRidesMin ="";
    private String ridesMin ="";
    private String tax ="";
    /**
     * JSON is kept as raw text and never parsed here. Malformed text is stored without error and
     * only fails when some reader parses it.
     */
    private String taxJson ="";
    private String duration ="";
    private String durationAmount ="";
    private String flightNo ="";
    private String roomNo ="";
    /**
     * Stored like any other string. It is included in the serialized form along with every other
     * field.
     */
    private String otp ="";
    /**
     * The accepted, arrived, begin and complete times are independent strings. Their order is not
     * enforced, so a later stage can be set without an earlier one.
     */
    private String acceptedTime ="";
    private String arrivedTime ="";
    private String beginTime ="";
    private String completeTime ="";
    private String isDispatcher ="";
    private String carCount ="";
    private String tarrif ="";
    private String durationType ="";
    /**
     * The repeat-related fields, together with tillDate and days below, are plain strings with no
     * link to one another enforced by this class.
     */
    private String isRepet ="";
    private String repetTicks ="";

    /**
     * Kept as text with no unit or sign convention defined here. Any reader must agree on its
     * meaning with whatever produced it.
     */
    private String laterBookingTimeDifference ="";
    private String tarrifValue ="";
    private String tillDate ="";
    private String days ="";
    private String priority ="";
    /**
     * JSON text stored unparsed, with the same rule as taxJson: content is checked only when a
     * reader parses it.
     */
    private String userJson ="";
    /**
     * The only field with a non-empty default, so a new instance reports "0" here while every
     * other getter returns "".
     */
    private String isAcknowledge ="0";



    /**
     * Returns "0" until setIsAcknowledge is called, and afterwards whatever was stored, null
     * included.
     */
    public String getIsAcknowledge() {
        return isAcknowledge;
    }

    /**
     * Stores the argument as given, so passing null replaces the "0" default, and later reads
     * return null rather than "0".
     */
    public void setIsAcknowledge(String isAcknowledge) {
        this.isAcknowledge = isAcknowledge;
    }

    /**
     * The getters return the stored reference directly. Because String is immutable, a caller
     * cannot change the record through a returned value, only through a setter.
     */
    public String getBookingId() {
        return bookingId;
    }

    /**
     * The setters do no checks. A null argument replaces the "" default, after which the matching
     * getter returns null and string methods called on it throw NullPointerException.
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
     * Returns the raw status text. Compare it with equals, since this class defines no constants
     * for status values.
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

    /**
     * Returned exactly as stored. Its value has no effect on the amount getters that follow.
     */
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
     * Returns the stored text as is. It is not computed from the fare, discount or tax fields, so
     * it reflects only the last call to setFinalAmount.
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

    public String getTaxJson() {
        return taxJson;
    }

    /**
     * Accepts any text, including null or text that is not valid JSON. Nothing is parsed until a
     * caller does it.
     */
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

    public String getUserJson() {
        return userJson;
    }

    /**
     * Stores the text unchanged. As with taxJson, nothing here checks that it is well-formed JSON.
     */
    public void setUserJson(String userJson) {
        this.userJson = userJson;
    }

    /**
     * Returns "" on a new instance, even though the field is declared below this method, because
     * instance field initializers run during construction before any method can be called.
     */
    public String getLocationJson() {
        return locationJson;
    }

    /**
     * Stores the argument unchanged, null included, with the same rule as the other setters.
     */
    public void setLocationJson(String locationJson) {
        this.locationJson = locationJson;
    }

    /**
     * Declared after its accessors, but Java runs all instance field initializers during
     * construction, so its position changes nothing. It is still written by serialization like the
     * other fields.
     */
    private String locationJson ="";

}
