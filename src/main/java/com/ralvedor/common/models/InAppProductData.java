/*
 * Pairs a product id with a payment amount; the no-argument constructor leaves both unset.
 */
package com.ralvedor.common.models;

public class InAppProductData {
    public String productId;
    public long payment;

    public InAppProductData() {}

    public InAppProductData(String productId, long payment) {
        this.productId = productId;
        this.payment = payment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InAppProductData that = (InAppProductData) o;

        // Equality and hashing use only productId, so two entries with the same id but different
        // payments are equal. A null productId throws NullPointerException in both methods.
        return productId.equals(that.productId);
    }

    @Override
    public int hashCode() {
        return productId.hashCode();
    }
}
