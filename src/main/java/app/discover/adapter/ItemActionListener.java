/*
 * Callback for list item events: onItemClick receives the item and an optional token, onItemAction
 * a BannerItem, and onCancel and onDismiss nothing. DefaultImpls holds static default bodies, and
 * the three without an item do nothing.
 */
package app.discover.adapter;

public interface ItemActionListener<T> {
    void onCancel();
    void onDismiss();
    void onItemAction(BannerItem item);
    void onItemClick(T item, String token);

    public static final class DefaultImpls {
        /**
         * Applies default arguments from the mask: bit 2 replaces the token with null, so mask 2
         * sends null and mask 0 keeps the given token; a non-null last argument throws.
         */
        public static void onItemClick(ItemActionListener itemActionListener, Object obj, String str, int i, Object obj2) {
            if (obj2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onItemClick");
            }
            if ((i & 2) != 0) {
                str = null;
            }
            itemActionListener.onItemClick(obj, str);
        }

        public static <T> void onCancel(ItemActionListener<T> itemActionListener) {
        }

        public static <T> void onDismiss(ItemActionListener<T> itemActionListener) {
        }

        public static <T> void onItemAction(ItemActionListener<T> itemActionListener, BannerItem bannerItem) {
        }
    }
}
