/*
 * Holds one ride-count entry as three strings: a booking total, a creation date and a second date
 * value, each starting as "". The total must be parsed before any arithmetic.
 */
package direct.vibe.driver.Model;

public class DriverRides {
    String totalBooking = "";
    String createDate = "";
    String creatDateXvalue = "";

    public String getTotalBooking() {
        return totalBooking;
    }

    public void setTotalBooking(String totalBooking) {
        this.totalBooking = totalBooking;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreatDateXvalue() {
        return creatDateXvalue;
    }

    public void setCreatDateXvalue(String creatDateXvalue) {
        this.creatDateXvalue = creatDateXvalue;
    }
}
