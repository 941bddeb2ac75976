/*
 * Holds one Long id, set by the constructor or setter and returned unchanged; the entity carries
 * no other state or behavior.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END

/**
 * Entity of FAQDao, table FAQ.
 */
public class Faq {

    private Long id;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public Faq() {
    }

    public Faq(Long id) {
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
