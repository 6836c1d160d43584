// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stub.backend.Data.fail;
import static stub.backend.Data.ok;
import static stub.backend.Data.str;

/** Account calls: sign in, forgotten password, invite code, car types, registration. */
class AccountCalls {

    static void register(Map<String, Backend.Call> calls) {
        calls.put("getDriverLogin", AccountCalls::getDriverLogin);
        calls.put("getForgotPassword", AccountCalls::getForgotPassword);
        calls.put("checkInviteCode", AccountCalls::checkInviteCode);
        calls.put("getCartype", AccountCalls::getCartype);
        calls.put("driverRegistration", AccountCalls::driverRegistration);
    }

    /** Driver keys that are the server's own and not part of the reply's driver details. */
    static final String[] INTERNAL = {"currentBalance", "driverStatus", "blockStatus", "driverShift",
            "deviceToken", "deviceType", "lat", "lng", "passwordResetAt", "live"};

    /** Registration key to stored driver key, where they differ. */
    static final String[][] REG_KEYS = {
            {"companyId", "driverCompanyId"}, {"name", "driverName"}, {"password", "driverPassword"},
            {"phone", "driverPhone"}, {"address", "driverAddress"}, {"email", "driverEmail"},
            {"licenseNo", "driverLicenceNo"}, {"carNo", "driverCarNo"}, {"gender", "driverGender"},
            {"dob", "driverDob"}, {"licenseExpiryDate", "driverLicenceExpiryDate"},
            {"licensePlate", "driverLicencePlate"}, {"Insurance", "driverInsurance"},
            {"seatingCapacity", "driverSeatingCapacity"}, {"carModel", "driverCarModel"},
            {"carMake", "driverCarMake"}, {"carType", "driverCarType"},
            {"driverLicenseFront", "driverLicenceFront"}};

    /** Registration keys stored under the same name. */
    static final String[] REG_SAME = {"driverFirstName", "driverLastName", "driverRepId", "driverMyRepId",
            "driverZipCode", "driverLicenseState", "driverImage", "driverLicenceBack",
            "driverVehicleRegistrationImg", "driverLicenceAds", "driverLicensePlateImg", "driverCarFrontImg",
            "driverCarDriverSideImg", "driverCarPassengerSideImg", "driverCarReadImg",
            "driverCarInteriorFrontImg", "driverCarInteriorReadImg"};

    static Data d() {
        return Backend.data;
    }

    // ---------------- Calls ----------------

    /** Body: companyId (the company code), username (email), password, deviceType, fcm, lat, long. */
    static JsonObject getDriverLogin(Backend.Request r) {
        JsonObject company = d().company(r.s("companyId"));
        if (company == null) {
            return fail("8");
        }
        String email = r.s("username").trim();
        String password = r.s("password");
        if (email.isEmpty() || password.isEmpty()) {
            return fail("9");
        }
        JsonObject driver = d().driverByEmail(str(company, "companyId"), email);
        if (driver == null) {
            return fail("4");
        }
        if (!str(driver, "driverPassword").equals(password)) {
            return fail("2");
        }
        if (!"1".equals(str(driver, "status"))) {
            return fail("1");
        }
        rememberDevice(driver, r.s("fcm"), r.s("deviceType"), r.s("lat"), r.s("long"));

        String driverId = str(driver, "driverId");
        JsonObject reply = session(company, driver);
        reply.add("driverDetails", driverDetails(driver));
        JsonArray current = new JsonArray();
        JsonObject car = d().currentCar(driverId);
        if (car != null) {
            current.add(CarCalls.carWithType(car));
        }
        reply.add("currentCar", current);
        reply.add("settings", company.getAsJsonObject("settings").deepCopy());
        reply.add("driverShift", driver.has("driverShift") ? driver.get("driverShift").deepCopy() : new JsonArray());
        reply.addProperty("jobCount", jobCount(driverId));
        reply.addProperty("driverStatus", Data.num(driver, "driverStatus"));
        reply.addProperty("blockStatus", Data.num(driver, "blockStatus"));
        return reply;
    }

    /** Fields: sign, salt, companyCode, email. */
    static JsonObject getForgotPassword(Backend.Request r) {
        JsonObject company = d().company(r.s("companyCode"));
        if (company == null) {
            return fail("8");
        }
        String email = r.s("email").trim();
        JsonObject driver = email.isEmpty() ? null : d().driverByEmail(str(company, "companyId"), email);
        if (driver == null) {
            return fail("4");
        }
        driver.addProperty("passwordResetAt", Data.now(company));
        JsonObject reply = ok();
        reply.addProperty("message", "Password reset instructions were sent to " + str(driver, "driverEmail") + ".");
        return reply;
    }

    /** Query: inviteCode (the company code). */
    static JsonObject checkInviteCode(Backend.Request r) {
        JsonObject company = d().find(d().companies(), "companyCode", r.s("inviteCode").trim(), true);
        if (company == null) {
            return fail("8");
        }
        JsonObject reply = ok();
        reply.addProperty("companyId", str(company, "companyId"));
        reply.addProperty("companyName", str(company, "companyName"));
        reply.add("setting", company.getAsJsonObject("settings").deepCopy());
        return reply;
    }

    /** Query: companyId. The company's car types under Car_Type. */
    static JsonObject getCartype(Backend.Request r) {
        JsonObject company = d().company(r.s("companyId"));
        if (company == null) {
            return fail("8");
        }
        JsonArray types = new JsonArray();
        for (JsonObject t : d().all(d().carTypes(), "companyId", str(company, "companyId"))) {
            types.add(t.deepCopy());
        }
        JsonObject reply = ok();
        reply.add("Car_Type", types);
        return reply;
    }

    /**
     * Body: the sign-up form (see REG_KEYS / REG_SAME, plus dcarsColor, driverVehicleModelYear,
     * deviceToken, lat, long). Stores the driver and the first car; error codes as the app maps
     * them: 6 email taken, 7 phone taken, 8 company unknown, 9 details missing.
     */
    static JsonObject driverRegistration(Backend.Request r) {
        JsonObject company = d().company(r.s("companyId"));
        if (company == null) {
            return fail("8");
        }
        String companyId = str(company, "companyId");
        String email = r.s("email").trim();
        String phone = r.s("phone").trim();
        JsonObject type = d().carType(r.s("carType"));
        if (r.s("driverFirstName").trim().isEmpty() || email.isEmpty() || r.s("password").isEmpty()
                || digits(phone).isEmpty() || type == null || !companyId.equals(str(type, "companyId"))) {
            return fail("9");
        }
        if (d().driverByEmail(companyId, email) != null) {
            return fail("6");
        }
        for (JsonElement e : d().drivers()) {
            if (digits(str(e.getAsJsonObject(), "driverPhone")).equals(digits(phone))) {
                return fail("7");
            }
        }

        String now = Data.now(company);
        String driverId = d().nextId(d().drivers(), "driverId");
        JsonObject driver = new JsonObject();
        driver.addProperty("driverId", driverId);
        driver.addProperty("driverCustomId", "DRV" + driverId);
        for (String[] k : REG_KEYS) {
            driver.addProperty(k[1], r.s(k[0]).trim());
        }
        for (String k : REG_SAME) {
            driver.addProperty(k, r.s(k).trim());
        }
        driver.addProperty("driverCompanyId", companyId);
        driver.addProperty("driverEmail", email);
        driver.addProperty("driverPassword", r.s("password"));
        driver.addProperty("driverName", (r.s("driverFirstName").trim() + " " + r.s("driverLastName").trim()).trim());
        driver.addProperty("user_name", email);
        driver.addProperty("driverAvgRate", "0");
        driver.addProperty("status", "1".equals(str(company, "autoApproveDrivers")) ? "1" : "0");
        driver.addProperty("socket_status", "0");
        driver.addProperty("flag", "0");
        driver.addProperty("driverIsFeatured", "0");
        driver.addProperty("driverCreateDate", now);
        driver.addProperty("driverCustId", "cus_driver" + driverId);
        driver.addProperty("driverCity", "");
        driver.addProperty("driverState", "");
        driver.addProperty("driverPreferences", "0");
        driver.addProperty("currentBalance", "0.00");
        driver.addProperty("driverStatus", 0);
        driver.addProperty("blockStatus", 0);
        driver.add("driverShift", new JsonArray());
        rememberDevice(driver, r.s("deviceToken"), "1", r.s("lat"), r.s("long"));
        d().drivers().add(driver);

        JsonObject car = new JsonObject();
        car.addProperty("dcarsId", d().nextId(d().driverCars(), "dcarsId"));
        car.addProperty("dcarsDriverId", driverId);
        car.addProperty("dcarsCarType", str(type, "carTypeId"));
        car.addProperty("dcarsLicencePlate", r.s("licensePlate").trim());
        car.addProperty("dcarsRegNumber", r.s("carNo").trim());
        car.addProperty("dcarsBrand", r.s("carMake").trim());
        car.addProperty("dcarsCarMake", r.s("carMake").trim());
        car.addProperty("dcarsModel", r.s("carModel").trim());
        car.addProperty("dcarsVehicleModelYear", r.s("driverVehicleModelYear").trim());
        car.addProperty("dcarsCarYear", r.s("driverVehicleModelYear").trim());
        car.addProperty("dcarsCarMonth", "");
        car.addProperty("dcarsColor", r.s("dcarsColor").trim());
        car.addProperty("dcarsSeatCapacity", r.s("seatingCapacity").trim());
        car.addProperty("dcarsTransmissionType", "");
        car.addProperty("dcarsCurrentCarFlag", "1");
        car.addProperty("dcarsIsActive", str(driver, "status"));
        car.addProperty("dcarsCreatedDate", now);
        car.addProperty("dcarsUpdatedDate", now);
        car.addProperty("dCarRegistrationImage", r.s("driverVehicleRegistrationImg"));
        car.addProperty("dCarInsuranceCardImage", r.s("driverLicenceAds"));
        car.addProperty("dCarLicensePlateImage", r.s("driverLicensePlateImg"));
        car.addProperty("dCarFrontImage", r.s("driverCarFrontImg"));
        car.addProperty("dCarDriverSideImage", r.s("driverCarDriverSideImg"));
        car.addProperty("dCarPassengerSideImage", r.s("driverCarPassengerSideImg"));
        car.addProperty("dCarRearImage", r.s("driverCarReadImg"));
        car.addProperty("dCarInteriorFrontImage", r.s("driverCarInteriorFrontImg"));
        car.addProperty("dCarBackSeatImage", r.s("driverCarInteriorReadImg"));
        d().driverCars().add(car);

        JsonObject reply = session(company, driver);
        reply.addProperty("driver_flag", str(driver, "flag"));
        reply.add("data", registrationData(driver));
        reply.add("setting", company.getAsJsonObject("settings").deepCopy());
        reply.add("driverCar", CarCalls.carWithType(car));
        reply.addProperty("isActive", str(driver, "status"));
        return reply;
    }

    // ---------------- Shared ----------------

    /** The reply fields that sign-in and registration share: balance, company switches, taxes. */
    static JsonObject session(JsonObject company, JsonObject driver) {
        JsonObject reply = ok();
        reply.addProperty("currentBalance", str(driver, "currentBalance").isEmpty() ? "0.00" : str(driver, "currentBalance"));
        reply.addProperty("today", Data.format("dd-MM-yyyy", company));
        for (String k : new String[]{"distanceVariant", "findJobs", "showWalletsDriver", "driverAddMoney",
                "minimumPayout", "editAmount"}) {
            reply.addProperty(k, str(company, k));
        }
        JsonArray taxes = new JsonArray();
        if (company.has("taxes")) {
            for (JsonElement t : company.getAsJsonArray("taxes")) {
                if ("1".equals(str(t.getAsJsonObject(), "companyTaxIsActive"))) {
                    taxes.add(t.deepCopy());
                }
            }
        }
        reply.add("companyActiveTax", taxes);
        return reply;
    }

    static JsonObject driverDetails(JsonObject driver) {
        return Data.without(driver, INTERNAL);
    }

    /** The driver under the key names of the registration reply. */
    static JsonObject registrationData(JsonObject driver) {
        JsonObject out = new JsonObject();
        JsonObject details = driverDetails(driver);
        for (Map.Entry<String, JsonElement> e : details.entrySet()) {
            String name = e.getKey();
            for (String[] k : REG_KEYS) {
                if (k[1].equals(name)) {
                    name = k[0];
                }
            }
            out.add(name, e.getValue().deepCopy());
        }
        out.addProperty("carTypeName", str(d().carType(str(driver, "driverCarType")), "carType"));
        return out;
    }

    /** Assigned jobs waiting in the driver's queue (status 1 pending or 10). */
    static int jobCount(String driverId) {
        int n = 0;
        for (JsonObject b : d().all(d().bookings(), "driverId", driverId)) {
            String s = str(b, "status");
            if (s.equals("1") || s.equals("10")) {
                n++;
            }
        }
        return n;
    }

    static void rememberDevice(JsonObject driver, String token, String type, String lat, String lng) {
        driver.addProperty("deviceToken", token);
        driver.addProperty("deviceType", type);
        if (!lat.isEmpty() && !lng.isEmpty()) {
            driver.addProperty("lat", lat);
            driver.addProperty("lng", lng);
        }
    }

    static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }
}
