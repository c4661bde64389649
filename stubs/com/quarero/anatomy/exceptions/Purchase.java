/*
 * Stand-in for the in-app billing helper's Purchase: one bought product.
 */
package com.quarero.anatomy.exceptions;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
