/*
 * Single-method callback that reports whether an operation succeeded.
 */
package com.dorratec.utils;

interface BooleanCallback {
	void onResult(boolean success);
}
