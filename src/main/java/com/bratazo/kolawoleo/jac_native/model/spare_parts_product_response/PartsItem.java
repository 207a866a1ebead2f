/*
 * One spare part of a category: a numeric id and a display name, both read-only.
 */
package com.bratazo.kolawoleo.jac_native.model.spare_parts_product_response;

public class PartsItem {
    private int id;
    private String partName;

    public int getId() {
        return id;
    }

    public String getPartName() {
        return partName;
    }
}
