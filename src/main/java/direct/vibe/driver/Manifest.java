/*
 * Exposes the app's custom permission name as a compile-time String constant.
 */
package direct.vibe.driver;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="direct.vibe.driver.permission.C2D_MESSAGE";
  }
}
