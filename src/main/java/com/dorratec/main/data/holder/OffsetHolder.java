/*
 * Mutable wrapper for one public int offset; the constructor replaces its zero default.
 */
package com.dorratec.main.data.holder;

public class OffsetHolder {
  public int offset = 0;

  public OffsetHolder(int offset) {
    this.offset = offset;
  }

}
