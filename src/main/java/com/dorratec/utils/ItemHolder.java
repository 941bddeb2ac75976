/*
 * Declares no members; ShareStatusHelper uses it as the type of its pending-item fields.
 */
package com.dorratec.utils;

class ItemHolder {
}
