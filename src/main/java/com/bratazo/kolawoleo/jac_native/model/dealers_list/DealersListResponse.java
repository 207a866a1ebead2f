/*
 * Result of a dealer lookup for one product id, whose toString methods render the whole list as
 * readable text.
 */
package com.bratazo.kolawoleo.jac_native.model.dealers_list;

import java.util.List;

/**
 * The dealers of one spare part, nearest first.
 */
public class DealersListResponse {
    private String productId;
    private List<Dealer> dealers;

    @Override
    public String toString() {
        return "DealersListResponse{productId=" + productId + ", dealers=" + dealers + "}";
    }

    public static class Dealer {
        private String name;
        private String address;
        private double distance;

        @Override
        public String toString() {
            // A dealer named A at address B, 2.5 away, prints as "A (B, 2.5 km)"; a null name or
            // address prints as "null".
            return name + " (" + address + ", " + distance + " km)";
        }
    }
}
