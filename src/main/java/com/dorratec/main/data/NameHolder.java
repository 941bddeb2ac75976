/*
 * Mutable wrapper around a single public String, set by its constructor.
 */
package com.dorratec.main.data;

public class NameHolder {
  public String text;

  public NameHolder(String text) {
    this.text = text;
  }
}
