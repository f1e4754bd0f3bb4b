/*
 * Checked IOException for map folder problems, carrying either a fixed default message or the
 * caller's message.
 */
package maven;

import java.io.IOException;

public class MapFolderException
  extends IOException
{
  private static final long serialVersionUID = 5041635259786840187L;
  
  public MapFolderException() {
    super("The map folder has invalid entries.");
  }
  
  public MapFolderException(String msg) {
    super(msg);
  }
}
