/*
 * Three public fields, with n starting at 1; the copy constructor duplicates all three from
 * another instance.
 */
package maven;

public class ItemStack
{
  public String t = "";
  
  public int e = 0;
  
  public int n = 1;
  
  public ItemStack() {}
  
  public ItemStack(ItemStack other) {
    this.t = other.t;
    this.e = other.e;
    this.n = other.n;
  }
}
