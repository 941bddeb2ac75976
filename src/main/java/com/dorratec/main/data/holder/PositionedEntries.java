/*
 * Generic mutable pair of an int position and a list of entries, stored by reference exactly as
 * passed.
 */
package com.dorratec.main.data.holder;

import java.util.List;

public class PositionedEntries<T> {

  public List<T> entries = null;
  public int position;

  public PositionedEntries(int position, List<T> entries) {
    this.position = position;
    this.entries = entries;
  }

}
