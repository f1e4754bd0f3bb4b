/*
 * Id string with two boolean flags; the full constructor stores active in a and sticky in s.
 */
package maven;

public class FlaggedId
{
  public String id = "";
  
  public boolean a = false;
  
  public boolean s = false;
  
  public FlaggedId() {}
  
  public FlaggedId(String id, boolean active, boolean sticky) {
    this.id = id;
    this.a = active;
    this.s = sticky;
  }
}
