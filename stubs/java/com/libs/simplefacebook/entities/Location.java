/*
 * Stand-in for the Simple Facebook SDK wrapper (Facebook sign-in, Graph requests and photo
 * publishing). Facebook sign-in is not rebuilt: every request fails, asynchronously.
 */
package com.libs.simplefacebook.entities;

public class Location {
    private String name;

    public String getName() {
        return name;
    }
}
