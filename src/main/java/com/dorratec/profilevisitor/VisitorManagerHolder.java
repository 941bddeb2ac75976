/*
 * Holds the one VisitorManager instance, created when this holder class is first loaded.
 */
package com.dorratec.profilevisitor;

final class VisitorManagerHolder {

	final static VisitorManager visitorManager = new VisitorManager();
}
