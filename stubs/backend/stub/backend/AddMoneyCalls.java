// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.Map;

import static stub.backend.Data.fail;
import static stub.backend.Data.ok;
import static stub.backend.Data.str;

/** Adding money to the driver's wallet after a paid charge on the Stripe stand-in. */
class AddMoneyCalls {

    static void register(Map<String, Backend.Call> calls) {
        calls.put("addToWallet", AddMoneyCalls::addToWallet);
    }

    static Data d() {
        return Backend.data;
    }

    /**
     * Fields: sign, salt, companyId, driverId, amount, transactionId (the charge id). The charge must be
     * a paid one of this amount, on the driver's own Stripe customer, not used before; then a credit
     * (type 1 with the charge id) raises the balance.
     */
    static JsonObject addToWallet(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("Driver not found.");
        }
        if (!r.s("companyId").isEmpty() && !r.s("companyId").equals(str(driver, "driverCompanyId"))) {
            return fail("Driver not found.");
        }
        double amount = Data.dbl(r.s("amount"));
        if (amount <= 0) {
            return fail("Please enter an amount.");
        }
        JsonObject charge = d().find(d().list("stripeCharges"), "id", r.s("transactionId"), false);
        if (charge == null || !charge.has("paid") || !charge.get("paid").getAsBoolean()) {
            return fail("No paid charge was found for this transaction.");
        }
        if (charge.has("credited")) {
            return fail("This payment was already added to the wallet.");
        }
        if (Math.round(amount * 100) != charge.get("amount").getAsLong()) {
            return fail("The amount does not match the payment.");
        }
        if (!str(charge, "customer").isEmpty() && !str(charge, "customer").equals(str(driver, "driverCustId"))) {
            return fail("The payment was not made by this driver.");
        }
        charge.addProperty("credited", true);
        JsonObject t = d().addTransaction(driver, "1", amount, "", str(charge, "id"), "Added to wallet", "card");
        JsonObject reply = ok();
        reply.addProperty("message", "Money added to your wallet.");
        reply.addProperty("currentBalance", str(driver, "currentBalance"));
        reply.add("transaction", t.deepCopy());
        return reply;
    }
}
