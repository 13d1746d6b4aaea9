package com.brabeza.view;

/**
 * Holds a pair of Integer values used as a key.
 */
class IntegerPairKey
{


  IntegerPairKey(GanttPanel g, Integer in1, Integer in2, Object accessor)
  {

    this.source = g;
    this.low = in1;
    this.high = in2;
  }

  public String toString()
  {
    return labels[0] + this.low + labels[1] + this.high;
  }

  public boolean equals(Object o)
  {
    IntegerPairKey i_that = (IntegerPairKey) o;
    if (this.low.equals(i_that.low) && this.high.equals(i_that.high))
      return true;
    return false;
  }

  static Integer getLow(IntegerPairKey ipk) { return ipk.low; }

  static Integer getHigh(IntegerPairKey ipk) { return ipk.high; }

  private final GanttPanel source;
  private Integer low;
  private Integer high;
  private static String[] labels = new String[2];

  // Decodes the label texts.
  static {
    String[] encoded = { "", "" };
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
        case 0:
          key = 53; break;
        case 1:
          key = 85; break;
        case 2:
          key = 89; break;
        case 3:
          key = 37; break;
        default:
          key = 82;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      labels[n] = new String(chars).intern();
    }
  }
}
