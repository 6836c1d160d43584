package direct.vibe.driver.Model;

/**
 * One message in the chat with a passenger. sendBy tells the side: 0 is a message from the
 * passenger (shown on the left), 1 one sent by the driver (shown on the right).
 */
public class UserChatData {
    private String driverId = "";
    private String userId = "";
    private String bookingId = "";
    private String companyId = "";
    private String message = "";
    private String createdAt = "";
    private String driverName = "";
    private String userName = "";
    private int sendBy;

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSendBy() {
        return sendBy;
    }

    public void setSendBy(int sendBy) {
        this.sendBy = sendBy;
    }
}
