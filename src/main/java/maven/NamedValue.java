/*
 * Pairs a name, empty by default, with an int value, zero by default.
 */
package maven;

public class NamedValue
{
  public String name = "";
  
  public int value = 0;
}
