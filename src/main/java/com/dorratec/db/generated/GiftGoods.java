/*
 * Holds one GIFT_GOODS row: a Long id, sixteen text slots field1 to field16 and an Integer rank,
 * all nullable and filled by the constructor or setters. The methods after the generated accessors
 * give named views over those slots, converting numeric text with toInt so null or bad text reads
 * as 0 rather than throwing. Several accessor pairs return the same slot under two names, such as
 * getName and getText for field4, so callers using either see identical values.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END

/**
 * Entity of GiftGoodsDao, table GIFT_GOODS. One gift that can be bought; fieldN holds the server field with tag N.
 */
public class GiftGoods {

    /**
     * Primary key; set from the assigned rowid by GiftGoodsDao after insert.
     */
    private Long id;
    /**
     * Every slot is stored as text, even numeric ones such as field6; the typed getters below
     * parse them on demand.
     */
    private String field1;
    private String field2;
    private String field3;
    private String field4;
    private String field5;
    private String field6;
    private String field7;
    private String field8;
    private String field9;
    private String field10;
    private String field11;
    private String field12;
    private String field13;
    private String field14;
    private String field15;
    private String field16;
    /**
     * Integer, not text; getSortOrder reads it with null treated as 0.
     */
    private Integer rank;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public GiftGoods() {
    }

    /**
     * Argument order matches the GIFT_GOODS column order, which GiftGoodsDao.readEntity relies on
     * when it passes cursor columns positionally.
     */
    public GiftGoods(Long id, String field1, String field2, String field3, String field4, String field5, String field6, String field7, String field8, String field9, String field10, String field11, String field12, String field13, String field14, String field15, String field16, Integer rank) {
        this.id = id;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.field10 = field10;
        this.field11 = field11;
        this.field12 = field12;
        this.field13 = field13;
        this.field14 = field14;
        this.field15 = field15;
        this.field16 = field16;
        this.rank = rank;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public String getField3() {
        return field3;
    }

    public void setField3(String field3) {
        this.field3 = field3;
    }

    public String getField4() {
        return field4;
    }

    public void setField4(String field4) {
        this.field4 = field4;
    }

    public String getField5() {
        return field5;
    }

    public void setField5(String field5) {
        this.field5 = field5;
    }

    public String getField6() {
        return field6;
    }

    public void setField6(String field6) {
        this.field6 = field6;
    }

    public String getField7() {
        return field7;
    }

    public void setField7(String field7) {
        this.field7 = field7;
    }

    public String getField8() {
        return field8;
    }

    public void setField8(String field8) {
        this.field8 = field8;
    }

    public String getField9() {
        return field9;
    }

    public void setField9(String field9) {
        this.field9 = field9;
    }

    public String getField10() {
        return field10;
    }

    public void setField10(String field10) {
        this.field10 = field10;
    }

    public String getField11() {
        return field11;
    }

    public void setField11(String field11) {
        this.field11 = field11;
    }

    public String getField12() {
        return field12;
    }

    public void setField12(String field12) {
        this.field12 = field12;
    }

    public String getField13() {
        return field13;
    }

    public void setField13(String field13) {
        this.field13 = field13;
    }

    public String getField14() {
        return field14;
    }

    public void setField14(String field14) {
        this.field14 = field14;
    }

    public String getField15() {
        return field15;
    }

    public void setField15(String field15) {
        this.field15 = field15;
    }

    public String getField16() {
        return field16;
    }

    public void setField16(String field16) {
        this.field16 = field16;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    // KEEP METHODS - put your custom methods here
    // Field numbers follow GoodsFieldNames: 1 sales type, 2 goods id, 3 picture url, 4 name, 6 price,
    // 10 feature, 11 promotion, 16 new flag.
    private static int toInt(String value) {
        // Trims before parsing, so " 12 " gives 12; null gives 0, and so does text that is not a
        // whole number within int range, such as "abc" or "1.5", because NumberFormatException is
        // caught.
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The sales type (field 1). */
    public int getType() {
        return toInt(field1);
    }

    public String getGoodsId() {
        return field2;
    }

    public String getIconUrl() {
        return field3;
    }

    public String getImageUrl() {
        // getImageUrl and getIconUrl both return field3, so one URL serves both uses.
        return field3;
    }

    public String getName() {
        return field4;
    }

    public String getText() {
        return field4;
    }

    /** The price in coins (field 6). */
    public int getPrice() {
        // An unset or unparsable field6 reads as price 0.
        return toInt(field6);
    }

    public int getCoins() {
        return getPrice();
    }

    public String getDescription() {
        return field10;
    }

    public String getSummary() {
        return field10;
    }

    public String getTipText() {
        return field11;
    }

    public boolean isNewItem() {
        // True only when field16 parses to exactly 1; null, "0", "2" or non-numeric text all give
        // false.
        return toInt(field16) == 1;
    }

    public boolean isFree() {
        // Because toInt maps null and bad text to 0, a goods row with a missing or malformed price
        // also counts as free.
        return getPrice() == 0;
    }

    public boolean isPaid() {
        // Exact complement of isFree, so a negative parsed price counts as paid.
        return !isFree();
    }

    public int getSortOrder() {
        // A null rank gives 0, so unranked rows sort alongside rank 0.
        return rank == null ? 0 : rank.intValue();
    }
    // KEEP METHODS END

}
