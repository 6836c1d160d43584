/*
 * Holds one payment card's fields as passed to its setters: text fields start as the empty string,
 * the two expiry fields are ints that start at 0, and the selection flag starts as false. No
 * setter checks or converts its value, so the object holds exactly what the caller gave it. Only
 * some fields have getters; the address, customer, fingerprint and funding values can be set but
 * not read back through this class.
 */
package direct.vibe.driver.Model;

/**
 * One saved payment card as returned by the card list request. The expiry month and year are
 * numbers; metadata holds the date the card was added (yyyy-MM-dd). isselect marks the default
 * card.
 */
public class CardData {
    /**
     * False by default; nothing here keeps it to a single card among several.
     */
    private boolean isselect;
    private String id = "";
    private String address_city = "";
    private String address_country = "";
    private String address_line1 = "";
    private String address_line2 = "";
    private String address_state = "";
    private String address_zip = "";
    private String brand = "";
    private String customer = "";
    /**
     * 0 until setExp_month is called, so a card whose expiry was never set reads as month 0 and
     * year 0.
     */
    private int exp_month;
    private int exp_year;
    private String fingerprint = "";
    private String funding = "";
    /**
     * Kept as text, so leading zeros survive, for example "0042" stays "0042" rather than 42.
     */
    private String last4 = "";
    /**
     * A plain string; no date is parsed or checked here.
     */
    private String metadata = "";
    private String name = "";

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAddress_city(String address_city) {
        this.address_city = address_city;
    }

    public void setAddress_country(String address_country) {
        this.address_country = address_country;
    }

    public void setAddress_line1(String address_line1) {
        this.address_line1 = address_line1;
    }

    public void setAddress_line2(String address_line2) {
        this.address_line2 = address_line2;
    }

    public void setAddress_state(String address_state) {
        this.address_state = address_state;
    }

    public void setAddress_zip(String address_zip) {
        this.address_zip = address_zip;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * Returns the stored int as it is, including 0 when it was never set.
     */
    public int getExp_month() {
        return exp_month;
    }

    public void setExp_month(int exp_month) {
        this.exp_month = exp_month;
    }

    public int getExp_year() {
        return exp_year;
    }

    public void setExp_year(int exp_year) {
        this.exp_year = exp_year;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setFunding(String funding) {
        this.funding = funding;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    /**
     * Returns the text unchanged; callers that want a date have to parse it themselves.
     */
    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
