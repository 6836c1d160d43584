package direct.vibe.driver.Model.wallet;

/**
 * The wallet screen's date filter, shared through Common. While filterapply is false the lists
 * ignore startdate and enddate.
 */
public class WallerFilterData {
    private boolean filterapply;
    private String enddate = "";
    private String startdate = "";

    public boolean isFilterapply() {
        return filterapply;
    }

    public void setFilterapply(boolean filterapply) {
        this.filterapply = filterapply;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }
}
