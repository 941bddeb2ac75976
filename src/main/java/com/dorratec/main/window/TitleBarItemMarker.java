/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.dorratec.main.window;

public interface TitleBarItemMarker {
}
