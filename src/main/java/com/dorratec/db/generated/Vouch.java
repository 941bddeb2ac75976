/*
 * Holds one VOUCH row, which has only a nullable id; VouchDao fills it and writes the new row id
 * back after an insert.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END

/**
 * Entity of VouchDao, table VOUCH.
 */
public class Vouch {

    private Long id;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public Vouch() {
    }

    public Vouch(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
