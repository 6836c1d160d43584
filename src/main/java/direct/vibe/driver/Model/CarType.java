/*
 * Carries the fields of one car type as text, each starting as the empty string, together with a
 * selection flag that starts as false. The setters store what they are given without checks, and
 * the getters return it unchanged.
 */
package direct.vibe.driver.Model;

/**
 * One car type offered by the company (id, name, icons, pool flag). Values are text as received;
 * isselect marks the type of the driver's current car.
 */
public class CarType {
    private String cabid = "";
    private String cartype = "";
    private String caricon = "";
    private String carsideicon = "";
    private String is_pool = "";
    private String active_side_icon = "";
    private String carCompanyCarTypeId = "";
    /**
     * False until setIsselect(true) is called; nothing here keeps it to one selected type among
     * several.
     */
    private boolean isselect;

    public String getCabid() {
        return cabid;
    }

    public void setCabid(String cabid) {
        this.cabid = cabid;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getCaricon() {
        return caricon;
    }

    public void setCaricon(String caricon) {
        this.caricon = caricon;
    }

    public String getCarsideicon() {
        return carsideicon;
    }

    public void setCarsideicon(String carsideicon) {
        this.carsideicon = carsideicon;
    }

    /**
     * Text as stored, not a boolean; a type built without setIs_pool returns the empty string.
     */
    public String getIs_pool() {
        return is_pool;
    }

    public void setIs_pool(String is_pool) {
        this.is_pool = is_pool;
    }

    public String getActive_side_icon() {
        return active_side_icon;
    }

    public void setActive_side_icon(String active_side_icon) {
        this.active_side_icon = active_side_icon;
    }

    /**
     * Stores the value with no matching getter in this class.
     */
    public void setCarCompanyCarTypeId(String carCompanyCarTypeId) {
        this.carCompanyCarTypeId = carCompanyCarTypeId;
    }

    /**
     * Changes only this object; other CarType objects keep their own flags.
     */
    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
