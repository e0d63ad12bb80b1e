// Stand-in for Play Billing's internal product-query item: one product id.
package billing;

public final class SkuRequestItem {
    public final String sku;

    public SkuRequestItem(String sku) {
        this.sku = sku;
    }
}
