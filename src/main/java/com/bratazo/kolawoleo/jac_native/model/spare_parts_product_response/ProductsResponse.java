/*
 * Read-only pair of a category name and its PartsItem list; getParts returns the list itself, not
 * a copy.
 */
package com.bratazo.kolawoleo.jac_native.model.spare_parts_product_response;

import java.util.List;

/**
 * A spare part category with its parts.
 */
public class ProductsResponse {
    private String partCategory;
    private List<PartsItem> parts;

    public String getPartCategory() {
        return partCategory;
    }

    public List<PartsItem> getParts() {
        return parts;
    }
}
