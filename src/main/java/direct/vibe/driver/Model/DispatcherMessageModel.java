package direct.vibe.driver.Model;

/**
 * One ready-made message the driver can send to the dispatcher by swiping its row.
 */
public class DispatcherMessageModel {
    private final String message;

    public DispatcherMessageModel(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
