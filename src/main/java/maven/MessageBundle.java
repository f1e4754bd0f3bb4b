package maven;

import java.util.HashMap;

/**
 * Wraps a string-to-string map; messages stays null until assigned.
 */
public class MessageBundle
{
  public HashMap<String, String> messages;
}
