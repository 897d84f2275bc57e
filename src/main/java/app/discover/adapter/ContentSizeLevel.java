/*
 * Five content text sizes, in ascending order, that ReadSettings pairs one-to-one with the
 * ReadSizeType indices 0 to 4.
 */
package app.discover.adapter;

public enum ContentSizeLevel {
    READ_SIZE_CONTENT_1(16),
    READ_SIZE_CONTENT_2(18),
    READ_SIZE_CONTENT_3(21),
    READ_SIZE_CONTENT_4(24),
    READ_SIZE_CONTENT_5(27);

    private final int sizeType;

    ContentSizeLevel(int sizeType) {
        this.sizeType = sizeType;
    }

    public final int getSizeType() {
        return this.sizeType;
    }
}
