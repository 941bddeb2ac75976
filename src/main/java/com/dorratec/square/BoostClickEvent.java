/*
 * Empty marker event; SquarePage reacts to it by navigating to a fixed page.
 */
package com.dorratec.square;

public class BoostClickEvent {
	
}
