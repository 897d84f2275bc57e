package app.discover.adapter;

/**
 * Persistent map from long to V
 */
//for storing key value pairs where the key is a long
//only add and retrieve entries; can't remove or sort
final class PersistentLongMap<V> {
    private static final PersistentLongMap<Object> EMPTY = new PersistentLongMap<>(PersistentTreeNode.EMPTY);
    private final PersistentTreeNode<V> root;

    @SuppressWarnings("unchecked")
    public static <V> PersistentLongMap<V> empty() {
        return (PersistentLongMap<V>) EMPTY;
    }

    private PersistentLongMap(PersistentTreeNode<V> root) {
        this.root = root;
    }

    private PersistentLongMap<V> withRoot(PersistentTreeNode<V> root) {
        if (root == this.root)
            return this;
        return new PersistentLongMap<>(root);
    }

    public V get(int key) {
        return root.get(key);
    }

    public PersistentLongMap<V> put(int key, V value) {
        return withRoot(root.put(key, value));
    }
}
