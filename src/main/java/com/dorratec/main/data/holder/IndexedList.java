/*
 * Mutable generic pair of an int index and a list, both public and set by the constructor.
 */
package com.dorratec.main.data.holder;

import java.util.List;

public class IndexedList
    <T>
{
  public List<T> items = null;
  public int index;

  public IndexedList(int index, List<T> items) {
    this.index = index;
    this.items = items;
  }
}
