/*
 * Immutable pair. Equality compares key and value with null-aware equals, and the hash XORs the
 * two element hashes, counting null as 0.
 */
package app.discover.adapter;

import java.io.Serializable;

//pair class
//an immutable pair; equals, hashcode, and toString are implemented
//so that comparing across both work properly
final class KeyValuePair<K, V> implements Serializable {

    public final K key;
    public final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test also rejects null.
        if (!(other instanceof KeyValuePair)) {
            return false;
        }
        KeyValuePair<?, ?> pair = (KeyValuePair<?, ?>) other;
        return (this.key == null ? pair.key == null : this.key.equals(pair.key))
                && (this.value == null ? pair.value == null : this.value.equals(pair.value));
    }

    @Override
    public int hashCode() {
        // XOR is symmetric, so (a, b) and (b, a) get the same hash, and a key and value with equal
        // hashes give 0. Equal pairs still always get equal hashes.
        return (this.key == null ? 0 : this.key.hashCode())
                ^ (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
