/*
 * Holds one earning entry as three strings: a commission amount, a creation date and a second date
 * value, each starting as "". The fields are package-private, so code in the same package can
 * bypass the accessors.
 */
package direct.vibe.driver.Model;

public class DriverEarning {
    String driverCommision = "";
    String createDate = "";
    String creatDateXvalue = "";

    public String getDriverCommision() {
        return driverCommision;
    }

    public void setDriverCommision(String driverCommision) {
        this.driverCommision = driverCommision;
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
