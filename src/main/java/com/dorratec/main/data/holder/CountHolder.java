/*
 * Mutable wrapper around a single public int count, set by its constructor.
 */
package com.dorratec.main.data.holder;

public class CountHolder {
  public int count;

  public CountHolder(int count) {
    this.count = count;
  }

}
