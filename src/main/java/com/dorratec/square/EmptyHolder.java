/*
 * Holder with no state and only a package-private no-argument constructor.
 */
package com.dorratec.square;

class EmptyHolder {
	
	EmptyHolder() {
		 
	}

}
