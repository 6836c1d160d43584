/*
 * Holds one location fix in memory as plain fields with getters and setters; nothing is checked or
 * converted, so callers choose the text formats of course, date and timestamp.
 */
package direct.vibe.driver.Database;

/**
 * One row of the Location table: course, date and timestamp are text columns, latitude and
 * longitude real ones.
 */
public class LocationData {
    /**
     * The text fields start as empty strings, so their getters return "" rather than null until a
     * setter is called.
     */
    private String course = "";
    private String date = "";
    private String timestemp = "";
    /**
     * Latitude and longitude read as 0.0 until set.
     */
    private double latitude;
    private double longitude;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimestemp() {
        return timestemp;
    }

    public void setTimestemp(String timestemp) {
        this.timestemp = timestemp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
