/*
 * Mutable pair of a public int level and a public boolean visibility flag.
 */
package com.dorratec.main.data.holder;

public class FlaggedValue {
  public int level;
  public boolean visible;

  public FlaggedValue(int level, boolean visible) {
    this.level = level;
    this.visible = visible;
  }
}
