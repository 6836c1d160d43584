package direct.vibe.driver.countrypicker;

/**
 * A country of the picker list: ISO 3166 code, international dialling code (digits, no "+") and
 * display name. A row with an empty ISO code is a section header whose name is its letter.
 */
public class Country {

    private final String isoCode;
    private final String dialingCode;
    private final String name;

    public Country(String isoCode, String dialingCode, String name) {
        this.isoCode = isoCode == null ? "" : isoCode;
        this.dialingCode = dialingCode == null ? "" : dialingCode;
        this.name = name == null ? "" : name;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public String getName() {
        return name;
    }

    /** True for a section header row. */
    boolean isHeader() {
        return isoCode.isEmpty();
    }
}
