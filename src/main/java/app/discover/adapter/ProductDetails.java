/*
 * Subtype of ProductInfo2 that declares no members of its own.
 */
package app.discover.adapter;

public interface ProductDetails extends ProductInfo2 {
}
