/*
 * Holds one review record as public String fields, null until assigned, with no methods; it
 * implements Serializable.
 */
package direct.vibe.driver.Model;

import java.io.Serializable;

public class ReviewsData implements Serializable {

    public String driver_rate;
    public String user_id;
    public String user_name;
    public String user_image;
    public String driver_id;
    public String user_comment;
    public String driver_time;
    public String driver_rate_id;
}
