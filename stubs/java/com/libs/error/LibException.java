// Stand-in for the outside library's checked LibException (com.libs.error), which the app declares and catches.
package com.libs.error;

public class LibException extends Exception {
}
