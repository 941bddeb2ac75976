/*
 * Fluent builder for PageId. Each setter overwrites one field and returns the builder, and build()
 * uses the current page id, code and key. The defaults are page 30000, code 0 and an empty key,
 * which is also what createDefault() returns.
 */
package com.dorratec.main.window;

/**
 * 用于构建PageId.
 */

public class PageIdBuilder {
    private int code = 0;
    private String key = "";
    private int pageId = 30000;

    public PageIdBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public PageIdBuilder setKey(String key) {
        // Null is stored as an empty string.
        this.key = key == null ? "" : key;
        return this;
    }

    public PageIdBuilder setKeyFromInt(int key) {
        this.key = String.valueOf(key);
        return this;
    }

    public PageIdBuilder setPageId(int pageId) {
        this.pageId = pageId;
        return this;
    }

    public PageId build() {
        return new PageId(this.pageId, this.code, this.key);
    }

    public static PageId createDefault() {
        return new PageIdBuilder().build();
    }
}
