package app.discover.adapter;

/** Chapter counts of serial (ongoing) books. */
public final class RandomUtils {
    private RandomUtils() {
    }

    /**
     * The chapters a reader of a serial book can read to: the serial's current chapter number,
     * or the chapter number the record holds where that is higher (or the current one is unknown).
     */
    public static int resolveSerialTarget(int currentSerialChapterNum, int serialChapterNum) {
        return Math.max(currentSerialChapterNum, serialChapterNum);
    }
}
