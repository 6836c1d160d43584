// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static stub.backend.Data.fail;
import static stub.backend.Data.ok;
import static stub.backend.Data.str;

/** The driver's cars and going online / offline. */
class CarCalls {

    static void register(Map<String, Backend.Call> calls) {
        calls.put("getDriverCar", CarCalls::getDriverCar);
        calls.put("DriverOnOff", CarCalls::driverOnOff);
        calls.put("SetCurrentCar", CarCalls::setCurrentCar);
        calls.put("DeleteDriverCar", CarCalls::deleteDriverCar);
        calls.put("CurrentCarmanageDriver", CarCalls::currentCarManageDriver);
    }

    /** Car keys a driver may set when adding or editing a car. */
    static final String[] CAR_KEYS = {"dcarsCarType", "dcarsCarMake", "dcarsBrand", "dcarsModel",
            "dcarsVehicleModelYear", "dcarsCarYear", "dcarsCarMonth", "dcarsColor", "dcarsLicencePlate",
            "dcarsRegNumber", "dcarsSeatCapacity", "dcarsTransmissionType", "dCarRegistrationImage",
            "dCarInsuranceCardImage", "dCarLicensePlateImage", "dCarFrontImage", "dCarDriverSideImage",
            "dCarPassengerSideImage", "dCarRearImage", "dCarInteriorFrontImage", "dCarBackSeatImage"};

    static final int MAX_CARS = 5;

    static Data d() {
        return Backend.data;
    }

    /** The car as the car lists show it: its own fields plus its type's ids and name. */
    static JsonObject carView(JsonObject car) {
        JsonObject out = car.deepCopy();
        JsonObject type = d().carType(str(car, "dcarsCarType"));
        out.addProperty("carTypeId", str(type, "carTypeId"));
        out.addProperty("carCompanyCarTypeId", str(type, "carCompanyCarTypeId"));
        out.addProperty("dcarsCarTypeName", str(type, "carType"));
        return out;
    }

    /** The car merged with all fields of its type (rates, icons, seats), as the current car is sent. */
    static JsonObject carWithType(JsonObject car) {
        return Data.merge(d().carType(str(car, "dcarsCarType")), carView(car));
    }

    // ---------------- Calls ----------------

    /** Query: driverId. */
    static JsonObject getDriverCar(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("Driver not found.");
        }
        JsonArray cars = new JsonArray();
        for (JsonObject c : d().carsOf(str(driver, "driverId"))) {
            cars.add(carView(c));
        }
        JsonObject reply = ok();
        reply.add("cars", cars);
        return reply;
    }

    /** Fields: companyId, driverId, driverName, lat, lng, currentLat, currentLng, carTypeId, timeZone, carNo, driverShift, driverStatus (1 online, 0 offline), flag. */
    static JsonObject driverOnOff(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("Driver not found.");
        }
        String wanted = r.s("driverStatus");
        if (!wanted.equals("0") && !wanted.equals("1")) {
            return fail("Unknown driver status.");
        }
        if (Data.num(driver, "blockStatus") != 0) {
            return fail("Your account is blocked. Please contact your company.");
        }
        if (wanted.equals("1")) {
            if (!"1".equals(str(driver, "status"))) {
                return fail("Your account is inactive. Please contact your company.");
            }
            JsonObject car = d().currentCar(str(driver, "driverId"));
            if (car == null) {
                return fail("Please choose a current car before going online.");
            }
            if (!"1".equals(str(car, "dcarsIsActive"))) {
                return fail("Your current car is not active yet.");
            }
            JsonObject company = d().company(str(driver, "driverCompanyId"));
            JsonObject settings = company == null ? null : company.getAsJsonObject("settings");
            if ("0".equals(str(settings, "negativeBalanceBooking"))
                    && Data.dbl(str(driver, "currentBalance")) <= 0) {
                return fail("Your wallet balance is too low to go online. Please add money first.");
            }
        }
        driver.addProperty("driverStatus", Integer.parseInt(wanted));
        String lat = r.s("currentLat").isEmpty() ? r.s("lat") : r.s("currentLat");
        String lng = r.s("currentLng").isEmpty() ? r.s("lng") : r.s("currentLng");
        if (!lat.isEmpty() && !lng.isEmpty()) {
            driver.addProperty("lat", lat);
            driver.addProperty("lng", lng);
        }
        JsonObject reply = ok();
        reply.addProperty("driverStatus", Data.num(driver, "driverStatus"));
        reply.addProperty("blockStatus", Data.num(driver, "blockStatus"));
        reply.addProperty("message", wanted.equals("1") ? "You are online." : "You are offline.");
        return reply;
    }

    /** Fields: carId, driverId, carCompanyCarTypeId. */
    static JsonObject setCurrentCar(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("Driver not found.");
        }
        String driverId = str(driver, "driverId");
        JsonObject car = d().car(r.s("carId"));
        if (car == null || !driverId.equals(str(car, "dcarsDriverId"))) {
            return fail("Car not found.");
        }
        if (!"1".equals(str(car, "dcarsIsActive"))) {
            return fail("This car is not active yet.");
        }
        if (Data.num(driver, "driverStatus") == 1 && !"1".equals(str(car, "dcarsCurrentCarFlag"))) {
            return fail("Please go offline before changing your car.");
        }
        for (JsonObject c : d().carsOf(driverId)) {
            c.addProperty("dcarsCurrentCarFlag", c == car ? "1" : "0");
        }
        car.addProperty("dcarsUpdatedDate", Data.now(d().company(str(driver, "driverCompanyId"))));
        copyCarToDriver(car, driver);
        JsonObject reply = ok();
        reply.addProperty("message", "Your current car is now the " + str(car, "dcarsCarMake") + " " + str(car, "dcarsModel") + ".");
        reply.add("car", carView(car));
        return reply;
    }

    /** Fields: carId. The current car cannot be deleted. */
    static JsonObject deleteDriverCar(Backend.Request r) {
        JsonObject car = d().car(r.s("carId"));
        if (car == null) {
            return fail("Car not found.");
        }
        if ("1".equals(str(car, "dcarsCurrentCarFlag"))) {
            return fail("The current car cannot be deleted.");
        }
        d().driverCars().remove(car);
        JsonObject reply = ok();
        reply.addProperty("message", "The car was deleted.");
        return reply;
    }

    /**
     * Two forms, both replying with "success" (and "error" when false):
     * - ActivityAddCar's save, a JSON body: driverId and the CAR_KEYS fields (dcarsCarType is the car type id); with
     *   dcarsId it edits that car, without it adds a car. The reply carries "message" and the saved "car".
     * - The car lists' form fields: driverId, driverName, lat, lng, carTypeId, carTypeName, carIcon, isPool,
     *   seatCapacity, licensePlate, rating, driverImage, phone, email, flag. Updates the driver's live record (what
     *   dispatch sees of the driver and the car in use).
     */
    static JsonObject currentCarManageDriver(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return failure("Driver not found.");
        }
        if (r.has("dcarsId")) {
            return editCar(r, driver);
        }
        for (String k : CAR_KEYS) {
            if (r.has(k)) {
                return addCar(r, driver);
            }
        }
        JsonObject type = d().carType(r.s("carTypeId"));
        if (type == null) {
            return failure("Unknown car type.");
        }
        JsonObject live = new JsonObject();
        for (String k : new String[]{"driverName", "carTypeId", "carTypeName", "carIcon", "isPool", "seatCapacity",
                "licensePlate", "rating", "driverImage", "phone", "email", "flag"}) {
            live.addProperty(k, r.s(k));
        }
        if (!r.s("lat").isEmpty() && !r.s("lng").isEmpty()) {
            live.addProperty("lat", r.s("lat"));
            live.addProperty("lng", r.s("lng"));
        }
        live.addProperty("updated", Data.now(d().company(str(driver, "driverCompanyId"))));
        driver.add("live", live);
        return success("The driver's car details were updated.");
    }

    /** Adds the car in the request to the driver's cars; the first car becomes the current one. */
    static JsonObject addCar(Backend.Request r, JsonObject driver) {
        String driverId = str(driver, "driverId");
        List<JsonObject> cars = d().carsOf(driverId);
        if (cars.size() >= MAX_CARS) {
            return failure("You can have at most " + MAX_CARS + " cars.");
        }
        String problem = checkCar(r, driver, null);
        if (problem != null) {
            return failure(problem);
        }
        JsonObject company = d().company(str(driver, "driverCompanyId"));
        String now = Data.now(company);
        JsonObject car = new JsonObject();
        car.addProperty("dcarsId", d().nextId(d().driverCars(), "dcarsId"));
        car.addProperty("dcarsDriverId", driverId);
        for (String k : CAR_KEYS) {
            car.addProperty(k, r.s(k).trim());
        }
        if (str(car, "dcarsBrand").isEmpty()) {
            car.addProperty("dcarsBrand", str(car, "dcarsCarMake"));
        }
        car.addProperty("dcarsCurrentCarFlag", cars.isEmpty() ? "1" : "0");
        car.addProperty("dcarsIsActive", "1".equals(str(company, "autoApproveDrivers")) ? "1" : "0");
        car.addProperty("dcarsCreatedDate", now);
        car.addProperty("dcarsUpdatedDate", now);
        d().driverCars().add(car);
        if (cars.isEmpty()) {
            copyCarToDriver(car, driver);
        }
        JsonObject reply = success("The car was added.");
        reply.add("car", carView(car));
        return reply;
    }

    /** Changes the driver's car dcarsId to the CAR_KEYS fields the request carries. */
    static JsonObject editCar(Backend.Request r, JsonObject driver) {
        JsonObject car = d().car(r.s("dcarsId"));
        if (car == null || !str(driver, "driverId").equals(str(car, "dcarsDriverId"))) {
            return failure("Car not found.");
        }
        boolean current = "1".equals(str(car, "dcarsCurrentCarFlag"));
        if (current && Data.num(driver, "driverStatus") == 1) {
            return failure("Please go offline before editing your current car.");
        }
        String problem = checkCar(r, driver, car);
        if (problem != null) {
            return failure(problem);
        }
        for (String k : CAR_KEYS) {
            if (r.has(k)) {
                car.addProperty(k, r.s(k).trim());
            }
        }
        car.addProperty("dcarsUpdatedDate", Data.now(d().company(str(driver, "driverCompanyId"))));
        if (current) {
            copyCarToDriver(car, driver);
        }
        JsonObject reply = success("The car was updated.");
        reply.add("car", carView(car));
        return reply;
    }

    /** CurrentCarmanageDriver's reply form: "success" rather than "status". */
    static JsonObject success(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", message);
        return reply;
    }

    static JsonObject failure(String error) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("error", error);
        return reply;
    }

    // ---------------- Shared ----------------

    /** Why the car in the request cannot be saved, or null. For an edit, absent fields keep their value. */
    static String checkCar(Backend.Request r, JsonObject driver, JsonObject existing) {
        String typeId = value(r, "dcarsCarType", existing);
        JsonObject type = d().carType(typeId);
        if (type == null || !str(type, "companyId").equals(str(driver, "driverCompanyId"))) {
            return "Please choose a car type.";
        }
        if (value(r, "dcarsCarMake", existing).isEmpty() || value(r, "dcarsModel", existing).isEmpty()) {
            return "Please enter the car's make and model.";
        }
        String plate = value(r, "dcarsLicencePlate", existing);
        if (plate.isEmpty()) {
            return "Please enter the licence plate.";
        }
        for (JsonObject c : d().carsOf(str(driver, "driverId"))) {
            if (c != existing && str(c, "dcarsLicencePlate").equalsIgnoreCase(plate)) {
                return "You already have a car with this licence plate.";
            }
        }
        return null;
    }

    private static String value(Backend.Request r, String key, JsonObject existing) {
        return r.has(key) || existing == null ? r.s(key).trim() : str(existing, key);
    }

    /** Keeps the driver's car summary in step with the current car. */
    static void copyCarToDriver(JsonObject car, JsonObject driver) {
        driver.addProperty("driverCarType", str(car, "dcarsCarType"));
        driver.addProperty("driverCarNo", str(car, "dcarsRegNumber"));
        driver.addProperty("driverLicencePlate", str(car, "dcarsLicencePlate"));
        driver.addProperty("driverCarMake", str(car, "dcarsCarMake"));
        driver.addProperty("driverCarModel", str(car, "dcarsModel"));
        driver.addProperty("driverSeatingCapacity", str(car, "dcarsSeatCapacity"));
    }
}
