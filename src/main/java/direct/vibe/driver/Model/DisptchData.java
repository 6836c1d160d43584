package direct.vibe.driver.Model;

/**
 * One message in the chat with the dispatcher. sendBy tells the side: 0 is a message from the
 * dispatcher (shown on the left), 1 one sent by the driver (shown on the right).
 */
public class DisptchData {
    private String driverId = "";
    private String dispatcherId = "";
    private String companyId = "";
    private String message = "";
    private String createdAt = "";
    private String driverName = "";
    private String dispatcherName = "";
    private int sendBy;

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDispatcherId(String dispatcherId) {
        this.dispatcherId = dispatcherId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDispatcherName() {
        return dispatcherName;
    }

    public void setDispatcherName(String dispatcherName) {
        this.dispatcherName = dispatcherName;
    }

    public int getSendBy() {
        return sendBy;
    }

    public void setSendBy(int sendBy) {
        this.sendBy = sendBy;
    }
}
