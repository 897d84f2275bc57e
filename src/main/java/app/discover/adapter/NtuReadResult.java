package app.discover.adapter;

/**
 * The new user's read count as the discover presenter hands it to the page; null counts as zero.
 */
public final class NtuReadResult {
    private final Integer readCount;

    public NtuReadResult(Integer readCount) {
        this.readCount = readCount;
    }

    public final Integer getReadCount() {
        return this.readCount;
    }
}
