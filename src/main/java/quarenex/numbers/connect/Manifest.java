/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package quarenex.numbers.connect;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "quarenex.numbers.connect.permission.C2D_MESSAGE";
  }
}
