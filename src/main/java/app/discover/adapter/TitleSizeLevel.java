/*
 * Five title sizes paired one-to-one with ReadSizeType indices 0 to 4; each is two above its
 * content size.
 */
package app.discover.adapter;

public enum TitleSizeLevel {
    READ_SIZE_TITLE_1(18),
    READ_SIZE_TITLE_2(20),
    READ_SIZE_TITLE_3(23),
    READ_SIZE_TITLE_4(26),
    READ_SIZE_TITLE_5(29);

    private final int sizeType;

    TitleSizeLevel(int sizeType) {
        this.sizeType = sizeType;
    }

    public final int getSizeType() {
        return this.sizeType;
    }
}
