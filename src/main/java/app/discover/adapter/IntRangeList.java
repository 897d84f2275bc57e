/*
 * Presents the whole numbers from start to end, both included, as an indexed list.
 */
package app.discover.adapter;

public final class IntRangeList implements IndexedList<Object> {
    private final int end;
    private final int start;

    public IntRangeList(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public Object get(int index) {
        boolean inRange = index >= 0 && index < this.size();
        // Out-of-range indices return 0 instead of throwing. For example, with start 1990 and end
        // 2000 the size is 11, get(10) is 2000 and get(11) is 0.
        Integer value = inRange ? this.start + index : 0;
        return value;
    }

    @Override
    public int size() {
        // When end is below start the size is zero or negative, and every get then returns 0.
        return this.end - this.start + 1;
    }
}
