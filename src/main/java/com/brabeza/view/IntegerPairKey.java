/*
 * Key made of a column and row Integer pair. equals compares both values but ignores the source
 * panel. toString joins the values with two label strings that the static block builds once when
 * the class loads.
 */
package com.brabeza.view;

/**
 * Holds a pair of Integer values used as a key.
 */
class IntegerPairKey
{


  IntegerPairKey(NetworkDiagramPanel g, Integer column, Integer row, Object accessor)
  {

    this.source = g;
    this.column = column;
    this.row = row;
  }

  public String toString()
  {
    // The text is the first label, then the column, then the second label, then the row.
    return labels[0] + this.column + labels[1] + this.row;
  }

  public boolean equals(Object o)
  {
    // The argument has to be an IntegerPairKey, or the cast throws ClassCastException.
    IntegerPairKey that = (IntegerPairKey) o;
    if (this.column.equals(that.column) && this.row.equals(that.row))
      return true;
    return false;
  }

  static Integer getColumn(IntegerPairKey key) { return key.column; }

  static Integer getRow(IntegerPairKey key) { return key.row; }

  private final NetworkDiagramPanel source;
  private Integer column;
  private Integer row;
  private static String[] labels = new String[2];

  // Decodes the label texts.
  static {
    String[] encoded = { "", "" };
    // XORs each character of each label with a key chosen by the character's index modulo 5, then
    // interns the result.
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
