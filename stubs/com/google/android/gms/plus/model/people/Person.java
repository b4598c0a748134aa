/*
 * Stand-in for Google Play services (com.google.android.gms.plus.model.people.Person).
 * It is not the real library: it is written from this project's callers only.
 */
package com.google.android.gms.plus.model.people;

/**
 * A Google user: id and display name.
 */
public class Person {
    private final String id;
    private final String displayName;

    public Person(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
