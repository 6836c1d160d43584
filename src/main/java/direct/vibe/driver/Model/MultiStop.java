/*
 * Holds one stop of a booking as strings: its id, the id of its booking, an address and
 * coordinates, all read and written through plain getters and setters.
 */
package direct.vibe.driver.Model;

public class MultiStop {
    /**
     * Fields default to empty strings, so getters return "" rather than null before any setter
     * runs; being package-private, they are also reachable directly from the same package.
     */
    String stop_id="";
    String booking_id="";
    String stop_address="";
    String stop_lat="";
    String stop_long="";

    public String getStop_id() {
        return stop_id;
    }

    public void setStop_id(String stop_id) {
        this.stop_id = stop_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getStop_address() {
        return stop_address;
    }

    public void setStop_address(String stop_address) {
        this.stop_address = stop_address;
    }

    public String getStop_lat() {
        return stop_lat;
    }

    public void setStop_lat(String stop_lat) {
        this.stop_lat = stop_lat;
    }

    public String getStop_long() {
        return stop_long;
    }

    public void setStop_long(String stop_long) {
        this.stop_long = stop_long;
    }
}
