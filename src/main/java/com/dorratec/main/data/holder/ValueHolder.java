/*
 * Mutable wrapper around a single public int value, set by its constructor.
 */
package com.dorratec.main.data.holder;

public class ValueHolder {
  public int value;

  public ValueHolder(int value) {
    this.value = value;
  }

}
