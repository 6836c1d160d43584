package direct.vibe.driver.Model;

/**
 * One entry of the car colour picker: the colour's display name and whether it is ticked.
 */
public class CarColor {
    private final String name;
    private boolean isselect;

    public CarColor(String name, boolean isselect) {
        this.name = name;
        this.isselect = isselect;
    }

    public String getName() {
        return name;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
