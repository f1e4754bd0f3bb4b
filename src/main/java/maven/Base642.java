/*
 * Encodes bytes as padded Base64 by walking the input six bits at a time. encode asks sextetAt for
 * the 6-bit group at a growing bit offset, maps each group through the 64-character alphabet, and
 * stops when sextetAt returns -1. It then pads with '=' to a multiple of four characters.
 * encodeString turns text into bytes through StringBytes first and shares the same path.
 */
package maven;

final class Base642 { 
  private static final byte[] ALPHABET =
    new byte[] {
      'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
      'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
      'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y',
      'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
    };

  /**
   * Encodes the given bytes as padded Base64.
   */
  public static String encode(byte[] data) {
    int b;
    if (data == null)
      return null; 
    // The output length is the number of characters the bits need, rounded up to a multiple of
    // four. For 4 bytes, (32+5)/6 = 6 characters, then (6+3)/4<<2 = 8, so two '=' are appended.
    int i = ((data.length << 3) + 5) / 6;
    i = (i + 3) / 4 << 2;
    StringBuilder stringBuilder = new StringBuilder(i);
    int bitPos = 0;
    while ((b = sextetAt(data, bitPos)) >= 0) {
      stringBuilder.append((char)ALPHABET[b]);
      bitPos += 6;
    } 
    for (int j = stringBuilder.length(); j < i; j++)
      stringBuilder.append('='); 
    return stringBuilder.toString();
  }
  
  /**
   * Encodes the bytes of the given string as padded Base64.
   */
  public static String encodeString(String text) {
    if (text == null)
      return null; 
    return encode(StringBytes.getBytes(text));
  }

  /**
   * Returns the 6-bit group starting at the given bit position, or -1 past the end.
   */
  private static int sextetAt(byte[] data, int bitPos) {
    int index = bitPos / 8;
    // Returning -1 here ends the loop in encode once the bit position passes the last byte.
    if (data.length <= index) return -1; 
    byte b1 = data[index];
    // The last byte has no successor, so any bits a group needs past the end are read as zero.
    byte b2 = (data.length - 1 == index) ? 0 : data[index + 1];
    // The position inside a 24-bit group selects which of its four sextets to cut out. The masks
    // strip the sign-extended high bits of the signed bytes.
    switch ((bitPos % 24) / 6) {
      case 0:
        return b1 >> 2 & 0x3F;
      case 1:
        return b1 << 4 & 0x30 | b2 >> 4 & 0xF;
      case 2:
        return b1 << 2 & 0x3C | b2 >> 6 & 0x3;
      case 3:
        return b1 & 0x3F;
    } 
    return 0;
  }
}
