/*
 * Mutable holder for hit, miss and error counters, a start and end time, and a list of
 * index/weight entries. toString renders all of these as one line. The setters apply no validation
 * or locking. getEntries returns the live list, so callers add entries to it directly.
 */
package app.discover.adapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlatformFrequencyCap {
    private int errors;
    private int hits;
    private int misses;
    private long startTime;
    private long endTime;
    private List<Entry> entries = new ArrayList();

    public final int getHits() {
        return this.hits;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long j) {
        this.startTime = j;
    }

    public final int getMisses() {
        return this.misses;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final List<Entry> getEntries() {
        return this.entries;
    }

    @Override
    public String toString() {
        String s;
        s = StringDecryptor.decrypt("");
        // Each entry is appended with a space on each side, so index 3 with weight 50 adds " 3/50
        // ". An empty list leaves only the surrounding literals.
        for (Entry item : this.entries) {
            s = s + ' ' + item.getIndex() + '/' + item.getWeight() + ' ';
        }
        String s2 = Intrinsics.stringPlus(s, StringDecryptor.decrypt(""));
        // The fields are rendered in this order: start time, hits, end time, misses, errors, then
        // the entry text.
        return StringDecryptor.decrypt("") + startTime + StringDecryptor.decrypt("") + hits + StringDecryptor.decrypt("") + endTime + StringDecryptor.decrypt("") + misses + StringDecryptor.decrypt("") + errors + StringDecryptor.decrypt("") + s2;
    }

    public final void setEndTime(long j) {
        this.endTime = j;
    }

    public final int getErrors() {
        return this.errors;
    }

    public final void setErrors(int i) {
        this.errors = i;
    }

    public final void setMisses(int i) {
        this.misses = i;
    }

    public final void setHits(int i) {
        this.hits = i;
    }

    /**
     * A single index/weight pair; both fields stay zero until set.
     */
    public static final class Entry {
        private int index;
        private long weight;

        public final int getIndex() {
            return this.index;
        }

        public final void setIndex(int i) {
            this.index = i;
        }

        public final long getWeight() {
            return this.weight;
        }

        public final void setWeight(long j) {
            this.weight = j;
        }

        @Override
        public String toString() {
            return String.valueOf(this.index) + '/' + this.weight;
        }
    }
}
