/*
 * An empty package-private class with no members or behavior.
 */
package com.lorlerex.boot;

class Placeholder{

}
