/*
 * Stand-in for the Simple Facebook SDK wrapper (Facebook sign-in, Graph requests and photo
 * publishing). Facebook sign-in is not rebuilt: every request fails, asynchronously.
 */
package com.libs.simplefacebook.entities;

import java.util.List;

/** A Facebook user's profile as Graph returns it. */
public class Profile {
    /**
     * Nothing here ever sets these fields, so every getter returns null; the library fills them
     * from the Graph response.
     */
    private String id;
    private String email;
    private String firstName;
    private String lastName;
    private String gender;
    private String birthday;
    private Location location;
    private String bio;
    private List<Work> work;
    private String religion;
    private Object graphObject;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public Location getLocation() {
        return location;
    }

    public String getBio() {
        return bio;
    }

    public List<Work> getWork() {
        return work;
    }

    public String getReligion() {
        return religion;
    }

    public Object getGraphObject() {
        return graphObject;
    }
}
