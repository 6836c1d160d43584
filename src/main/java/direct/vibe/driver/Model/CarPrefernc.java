/*
 * A plain holder of seven text values for a car type, each read and written through its own getter
 * or setter with no checks or conversion. Every field starts as the empty string, so a getter
 * returns null only when null was passed to its setter.
 */
package direct.vibe.driver.Model;

/**
 * A car type as offered for the driver's car preferences; filled from the same car type list as
 * CarType. Values are stored as given.
 */
public class CarPrefernc {
    /**
     * The empty-string defaults let callers compare or show a value that was never set without a
     * null check.
     */
    private String cabid = "";
    private String cartype = "";
    private String caricon = "";
    private String carsideicon = "";
    private String is_pool = "";
    private String active_side_icon = "";
    private String carCompanyCarTypeId = "";

    /**
     * Stores the argument unchanged; null or empty text is accepted.
     */
    public void setCabid(String cabid) {
        this.cabid = cabid;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public void setCaricon(String caricon) {
        this.caricon = caricon;
    }

    public void setCarsideicon(String carsideicon) {
        this.carsideicon = carsideicon;
    }

    public void setIs_pool(String is_pool) {
        this.is_pool = is_pool;
    }

    public void setActive_side_icon(String active_side_icon) {
        this.active_side_icon = active_side_icon;
    }

    public void setCarCompanyCarTypeId(String carCompanyCarTypeId) {
        this.carCompanyCarTypeId = carCompanyCarTypeId;
    }

    public String getCabid() {
        return cabid;
    }

    public String getCartype() {
        return cartype;
    }

    public String getCaricon() {
        return caricon;
    }

    /**
     * Returned as text, for example the string "1", not parsed into a boolean.
     */
    public String getIs_pool() {
        return is_pool;
    }

    public String getCarCompanyCarTypeId() {
        return carCompanyCarTypeId;
    }
}
