/*
 * An immutable weight-balanced binary search tree node that maps long keys to values. Each child's
 * key is stored as an offset from its parent's key, so only the root holds an absolute key. put
 * builds a new path of nodes that shares every untouched subtree, or returns the same node when
 * nothing changed. withChildren calls balance on the way back up, which rotates any subtree that
 * has become too lopsided. One shared node of size 0 serves as every empty child.
 */
package app.discover.adapter;

final class PersistentTreeNode<V> {
    static final PersistentTreeNode<Object> EMPTY = new PersistentTreeNode<>();

    /**
     * Number of nodes in this subtree. 0 marks the shared empty node, which every method tests
     * first.
     */
    private final int size;

    private final long key;
    private final V value;
    private final PersistentTreeNode<V> left, right;

    private PersistentTreeNode() {
        this.size = 0;
        this.key = 0;
        this.value = null;
        this.left = this.right = null;
    }

    private PersistentTreeNode(long key, V value, PersistentTreeNode<V> left, PersistentTreeNode<V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
        this.size = left.size + 1 + right.size;
    }

    /**
     * Gives a moved subtree's root a new offset. The empty node, and a node whose offset is
     * unchanged, are returned as the same instance.
     */
    private PersistentTreeNode<V> withKey(long offset) {
        if (this.size == 0 || offset == this.key) {
            return this;
        }

        return new PersistentTreeNode<>(offset, this.value, this.left, this.right);
    }

    /**
     * Offsets are subtracted on the way down. With a root key of 10 and a left child stored as -4,
     * get(6) goes left with 6 - 10 = -4 and matches the child.
     */
    V get(long key) {
        if (this.size == 0)
            return null;

        if (key < this.key)
            return this.left.get(key - this.key);
        if (key > this.key)
            return this.right.get(key - this.key);

        return value; // The key has been found.
    }

    /**
     * Inserting into the empty node makes a leaf whose two children are that empty node. For an
     * existing key the children are kept, and if the value is the same reference this node is
     * returned unchanged, so callers can spot a no-op by identity.
     */
    PersistentTreeNode<V> put(long key, V value) {
        if (this.size == 0)
            return new PersistentTreeNode<>(key, value, this, this);

        if (key < this.key)
            return this.withChildren(this.left.put(key - this.key, value),
                    this.right);
        if (key > this.key)
            return this.withChildren(this.left, this.right.put(key - this.key, value));

        if (value == this.value)
            return this;

        return new PersistentTreeNode<>(key, value, this.left, this.right);
    }

    private PersistentTreeNode<V> withChildren(PersistentTreeNode<V> newLeft, PersistentTreeNode<V> newRight) {
        if (newLeft == this.left && newRight == this.right)
            return this;

        return balance(this.key, this.value, newLeft, newRight);
    }

    /**
     * If required, balances this sub-tree so as to optimize search speed.
     */
    private static <V> PersistentTreeNode<V> balance(long key, V value,
                                                     PersistentTreeNode<V> left, PersistentTreeNode<V> right) {

        // Example: inserting 1, 2 and 3 in order leaves root 1 with an empty left side and a right
        // subtree of size 2. Since 2 >= 5 * 0 and right-left is empty, a single rotation runs: 2
        // becomes the root, 1 sits on its left at offset -1, and 3 keeps offset 1 on its right.
        final int leftSize = left.size;
        final int rightSize = right.size;

        if (leftSize + rightSize > 1) {
            // Only if there is two nodes or more can it be unbalanced.
            if (leftSize >= 5 * rightSize) { // Left is too big
                // Checks for single or double rotation.
                PersistentTreeNode<V> leftLeft = left.left;
                PersistentTreeNode<V> leftRight = left.right;
                // Single rotation: left becomes the root at offset key + left.key, and the old
                // root becomes its right child at -left.key. leftRight moves from left to the old
                // root, so its offset grows by left.key and its absolute key stays the same.
                if (leftRight.size < 2 * leftLeft.size) { // Single rotation.
                    return new PersistentTreeNode<>(left.key + key, left.value,
                            leftLeft, new PersistentTreeNode<>(-left.key,
                            value, leftRight.withKey(leftRight.key + left.key),
                            right));
                } else { // Double rotation.
                    // Double rotation: leftRight is lifted to the root instead. Each moved
                    // grandchild gets the sum of the offsets on the path it leaves, so no absolute
                    // key changes.
                    PersistentTreeNode<V> leftRightLeft = leftRight.left;
                    PersistentTreeNode<V> leftRightRight = leftRight.right;
                    return new PersistentTreeNode<>(
                            leftRight.key + left.key + key, leftRight.value,
                            new PersistentTreeNode<>(-leftRight.key, left.value,
                                    leftLeft,
                                    leftRightLeft.withKey(leftRightLeft.key + leftRight.key)),
                            new PersistentTreeNode<>(-left.key - leftRight.key,
                                    value,
                                    leftRightRight.withKey(leftRightRight.key + leftRight.key + left.key),
                                    right));
                }
            } else if (rightSize >= 5 * leftSize) { // Right is too big
                // Checks for single or double rotation.
                PersistentTreeNode<V> rightLeft = right.left;
                PersistentTreeNode<V> rightRight = right.right;
                // Mirror image of the left case: right is lifted to offset key + right.key, and
                // the old root drops to -right.key, taking rightLeft with it.
                if (rightLeft.size < 2 * rightRight.size) { // Single rotation.
                    return new PersistentTreeNode<>(right.key + key, right.value,
                            new PersistentTreeNode<>(-right.key, value, left,
                                    rightLeft.withKey(rightLeft.key + right.key)),
                            rightRight);
                } else { // Double rotation.
                    // rightLeft becomes the root. Its two children move under the old root and
                    // under right, and each gains the offsets it no longer passes through.
                    PersistentTreeNode<V> rightLeftLeft = rightLeft.left;
                    PersistentTreeNode<V> righLeftRight = rightLeft.right;

                    return new PersistentTreeNode<>(rightLeft.key + right.key + key,
                            rightLeft.value,
                            new PersistentTreeNode<>(-right.key - rightLeft.key,
                                    value,
                                    left,
                                    rightLeftLeft.withKey(rightLeftLeft.key + rightLeft.key + right.key)),
                            new PersistentTreeNode<>(-rightLeft.key, right.value,
                                    righLeftRight.withKey(righLeftRight.key + rightLeft.key),
                                    rightRight));
                }
            }
        }

        // Balance within range.
        return new PersistentTreeNode<>(key, value, left, right);
    }
}
