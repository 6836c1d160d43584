package direct.vibe.driver.Model;

/**
 * One passenger of a multi-stop trip, read with Gson from the "passengerDetails" array, so the
 * field names are the JSON keys. passengerIn and passengerOut are stop numbers kept as text
 * (0 is the pickup point). A key missing from the JSON leaves its field as "".
 */
public class MultiStopUserDetails {
    private String passengerName = "";
    private String passengerEmail = "";
    private String passengerPhone = "";
    private String passengerIn = "";
    private String passengerOut = "";

    public String getPassengerName() {
        return passengerName;
    }

    public String getPassengerEmail() {
        return passengerEmail;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public String getPassengerIn() {
        return passengerIn;
    }

    public String getPassengerOut() {
        return passengerOut;
    }
}
