/*
 * Holds one company tax record as plain text fields, each starting as "" so an unset field reads
 * as empty rather than null. Only the id, name, type and amount have getters; the company id, the
 * dates and the active flag can be set but not read back through this class.
 */
package direct.vibe.driver.Model;

/**
 * One tax the company currently applies. companyTaxType "0" means companyTaxAmount is a fixed
 * amount, "1" that it is a percentage of the fare; both stay text, so callers parse them.
 */
public class companyActiveTax {
    private String companyTaxId = "";
    private String companyId = "";
    private String companyTaxName = "";
    /**
     * An unset type stays "", which equals neither "0" nor "1", so a caller comparing against
     * those two values matches no branch.
     */
    private String companyTaxType = "";
    /**
     * Kept as text; a standard number parser throws on "" or on non-numeric text, so an empty
     * amount has to be checked before parsing.
     */
    private String companyTaxAmount = "";
    private String displayDate = "";
    private String createDate = "";
    private String updateDate = "";
    private String companyTaxIsActive = "";

    public String getCompanyTaxId() {
        return companyTaxId;
    }

    public void setCompanyTaxId(String companyTaxId) {
        this.companyTaxId = companyTaxId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyTaxName() {
        return companyTaxName;
    }

    public void setCompanyTaxName(String companyTaxName) {
        this.companyTaxName = companyTaxName;
    }

    public String getCompanyTaxType() {
        return companyTaxType;
    }

    public void setCompanyTaxType(String companyTaxType) {
        this.companyTaxType = companyTaxType;
    }

    public String getCompanyTaxAmount() {
        return companyTaxAmount;
    }

    public void setCompanyTaxAmount(String companyTaxAmount) {
        this.companyTaxAmount = companyTaxAmount;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setCompanyTaxIsActive(String companyTaxIsActive) {
        this.companyTaxIsActive = companyTaxIsActive;
    }
}
