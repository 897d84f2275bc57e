/*
 * Five size steps whose ints 0 to 4 are the index that ReadSettings persists and maps to content
 * and title sizes.
 */
package app.discover.adapter;

public enum ReadSizeType {
    READ_SIZE_TYPE_1(0),
    READ_SIZE_TYPE_2(1),
    READ_SIZE_TYPE_3(2),
    READ_SIZE_TYPE_4(3),
    READ_SIZE_TYPE_5(4);

    private final int sizeType;

    ReadSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public final int getSizeType() {
        return this.sizeType;
    }
}
