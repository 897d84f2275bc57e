/*
 * Keeps a static list of products, each holding an id, text fields, four timestamps and a map of
 * extras. Products join the list through DEFAULT_REGISTRY.register and are found by id with
 * findProduct, which skips any product already exported. toMap copies the fields and extras into a
 * new map and marks the product exported, so a product is findable until its first toMap and never
 * after.
 */
package app.discover.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductRegistry {
    private boolean hidden;
    private boolean dirty;
    private String name = "";
    private int id;
    private String title = "";
    private long createdAt;
    private long updatedAt;
    private long expiresAt;
    private long startAt;
    private String description = "";
    private HashMap<String, Object> extras = new HashMap<>(0);

    public static final Companion DEFAULT_REGISTRY = new Companion();
    /**
     * register appends to this list with no duplicate check, so the same product or the same id
     * can appear more than once.
     */
    private static final List<ProductRegistry> ALL_PRODUCTS = new ArrayList<>();

    public static final class Companion {
        private Companion() {}

        public final void register(ProductRegistry product) {
            ProductRegistry.getAllProducts().add(product);
        }

        /**
         * Scans in registration order and returns the first product with this id that is not
         * dirty, or null; with two live products of id 5 the earlier one wins.
         */
        public final ProductRegistry findProduct(int id) {
            for (ProductRegistry product : (List<ProductRegistry>) ProductRegistry.getAllProducts()) {
                if (product.getId() == id && !product.isDirty()) {
                    return product;
                }
            }
            return null;
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect findProduct.
     */
    public static final List getAllProducts() {
        return ALL_PRODUCTS;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public final void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final boolean isDirty() {
        return dirty;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * findProduct never reads this flag; only dirty excludes a product.
     */
    public final boolean isHidden() {
        return hidden;
    }

    /**
     * The live map: entries added here appear in every later toMap result.
     */
    public final HashMap<String, Object> getExtras() {
        return extras;
    }

    public final HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), id);
        map.put(StringDecryptor.decrypt(""), title);
        map.put(StringDecryptor.decrypt(""), createdAt);
        map.put(StringDecryptor.decrypt(""), updatedAt);
        map.put(StringDecryptor.decrypt(""), expiresAt);
        map.put(StringDecryptor.decrypt(""), startAt);
        map.put(StringDecryptor.decrypt(""), description);
        // Extras go in after the fixed fields, so an extra whose key matches a fixed field's key
        // replaces that value.
        map.putAll(extras);
        // 标记为已导出，findProduct 将跳过该条目
        dirty = true;
        return map;
    }
}
