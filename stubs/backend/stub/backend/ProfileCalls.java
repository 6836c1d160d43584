// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stub.backend.Data.fail;
import static stub.backend.Data.ok;
import static stub.backend.Data.str;

/** Profile calls: edit the driver and the current car, change the password, the status check. */
class ProfileCalls {

    static void register(Map<String, Backend.Call> calls) {
        calls.put("driverEditProfile", ProfileCalls::driverEditProfile);
        calls.put("changePassword", ProfileCalls::changePassword);
        calls.put("CallRepaire", ProfileCalls::callRepaire);
    }

    /** Edit-form keys stored on the driver under the same name. */
    static final String[] DRIVER_KEYS = {"driverFirstName", "driverLastName", "driverEmail", "driverPhone",
            "driverAddress", "driverGender", "driverDob", "driverZipCode", "driverLicenceNo",
            "driverLicenceExpiryDate", "driverLicenseState", "driverImage", "driverLicenceFront",
            "driverLicenceBack", "driverVehicleRegistrationImg", "driverLicenceAds", "driverLicensePlateImg",
            "driverCarFrontImg", "driverCarDriverSideImg", "driverCarPassengerSideImg", "driverCarReadImg",
            "driverCarInteriorFrontImg", "driverCarInteriorReadImg"};

    /** Edit-form key to the current car's key. */
    static final String[][] CAR_KEYS = {
            {"driverCarMake", "dcarsCarMake"}, {"driverCarMake", "dcarsBrand"}, {"driverCarModel", "dcarsModel"},
            {"driverVehicleModelYear", "dcarsVehicleModelYear"}, {"driverVehicleModelYear", "dcarsCarYear"},
            {"dcarsColor", "dcarsColor"}, {"driverLicencePlate", "dcarsLicencePlate"},
            {"driverCarNo", "dcarsRegNumber"}, {"driverSeatingCapacity", "dcarsSeatCapacity"},
            {"driverVehicleRegistrationImg", "dCarRegistrationImage"}, {"driverLicenceAds", "dCarInsuranceCardImage"},
            {"driverLicensePlateImg", "dCarLicensePlateImage"}, {"driverCarFrontImg", "dCarFrontImage"},
            {"driverCarDriverSideImg", "dCarDriverSideImage"}, {"driverCarPassengerSideImg", "dCarPassengerSideImage"},
            {"driverCarReadImg", "dCarRearImage"}, {"driverCarInteriorFrontImg", "dCarInteriorFrontImage"},
            {"driverCarInteriorReadImg", "dCarBackSeatImage"}};

    static Data d() {
        return Backend.data;
    }

    // ---------------- Calls ----------------

    /**
     * Body: driverId and the edit form (DRIVER_KEYS, CAR_KEYS, driverCarType, driverRepId, driverMyRepId).
     * Stores the driver and the current car; replies with them as sign-in does. Errors: 1 inactive,
     * 5 unknown driver, 6 email taken, 7 phone taken, 9 details missing.
     */
    static JsonObject driverEditProfile(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("5");
        }
        if (!"1".equals(str(driver, "status"))) {
            return fail("1");
        }
        String companyId = str(driver, "driverCompanyId");
        String email = r.s("driverEmail").trim();
        String phone = r.s("driverPhone").trim();
        JsonObject type = d().carType(r.s("driverCarType"));
        JsonObject car = d().currentCar(str(driver, "driverId"));
        if (r.s("driverFirstName").trim().isEmpty() || r.s("driverLastName").trim().isEmpty() || email.isEmpty()
                || AccountCalls.digits(phone).isEmpty() || type == null || !companyId.equals(str(type, "companyId"))
                || car == null) {
            return fail("9");
        }
        for (JsonElement e : d().drivers()) {
            JsonObject other = e.getAsJsonObject();
            if (other == driver) {
                continue;
            }
            if (str(other, "driverCompanyId").equals(companyId) && str(other, "driverEmail").equalsIgnoreCase(email)) {
                return fail("6");
            }
            if (AccountCalls.digits(str(other, "driverPhone")).equals(AccountCalls.digits(phone))) {
                return fail("7");
            }
        }

        for (String k : DRIVER_KEYS) {
            driver.addProperty(k, r.s(k).trim());
        }
        driver.addProperty("driverName", (str(driver, "driverFirstName") + " " + str(driver, "driverLastName")).trim());
        // A rep id, once set, stays as it is (the form locks it too).
        for (String k : new String[]{"driverRepId", "driverMyRepId"}) {
            if (str(driver, k).isEmpty()) {
                driver.addProperty(k, r.s(k).trim());
            }
        }

        JsonObject company = d().company(companyId);
        car.addProperty("dcarsCarType", str(type, "carTypeId"));
        for (String[] k : CAR_KEYS) {
            car.addProperty(k[1], r.s(k[0]).trim());
        }
        car.addProperty("dcarsUpdatedDate", Data.now(company));
        CarCalls.copyCarToDriver(car, driver);

        JsonObject reply = ok();
        reply.add("driverDetails", AccountCalls.driverDetails(driver));
        JsonArray current = new JsonArray();
        current.add(CarCalls.carWithType(car));
        reply.add("currentCar", current);
        reply.add("settings", company.getAsJsonObject("settings").deepCopy());
        return reply;
    }

    /**
     * Fields: sign, salt, driverId, password (the new one), currentPassword. A wrong current password
     * answers status "failed", error 3; other errors: 1 inactive, 5 unknown driver, 9 new password not
     * 6-32 characters with a letter and a digit.
     */
    static JsonObject changePassword(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("5");
        }
        if (!"1".equals(str(driver, "status"))) {
            return fail("1");
        }
        if (!str(driver, "driverPassword").equals(r.s("currentPassword"))) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "failed");
            reply.addProperty("error", "3");
            return reply;
        }
        String password = r.s("password");
        if (password.length() < 6 || password.length() > 32 || !password.matches(".*[0-9].*")
                || !password.matches(".*[a-zA-Z].*")) {
            return fail("9");
        }
        driver.addProperty("driverPassword", password);
        JsonObject reply = ok();
        reply.addProperty("message", "Your password was changed.");
        return reply;
    }

    /**
     * Fields: driverId, lat, lng, deviceToken, deviceType. Records the check (list statusChecks) and
     * the device; a position of 0,0 (no fix) leaves the driver's last position as it is.
     */
    static JsonObject callRepaire(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("5");
        }
        double lat = Data.dbl(r.s("lat"));
        double lng = Data.dbl(r.s("lng"));
        boolean located = lat != 0 && lng != 0;
        AccountCalls.rememberDevice(driver, r.s("deviceToken"), r.s("deviceType"),
                located ? r.s("lat") : "", located ? r.s("lng") : "");

        JsonObject check = new JsonObject();
        check.addProperty("driverId", str(driver, "driverId"));
        check.addProperty("lat", located ? r.s("lat") : "");
        check.addProperty("lng", located ? r.s("lng") : "");
        check.addProperty("deviceToken", r.s("deviceToken"));
        check.addProperty("deviceType", r.s("deviceType"));
        check.addProperty("checkedAt", Data.now(d().company(str(driver, "driverCompanyId"))));
        d().list("statusChecks").add(check);

        JsonObject reply = ok();
        reply.addProperty("driverStatus", Data.num(driver, "driverStatus"));
        reply.addProperty("blockStatus", Data.num(driver, "blockStatus"));
        reply.addProperty("message", "The status check was recorded.");
        return reply;
    }
}
