/*
 * Holds one parsed configuration: three text fields, a timeout, and named sections that each cover
 * an offset range and map item keys to ItemState objects. ConfigLoader fills the public fields
 * directly.
 */
package app.discover.adapter;

import java.util.HashMap;

//holds a parsed configuration
class AppConfig {
    private static final String TAG = StringDecryptor.decrypt("");

    public String label;
    public String title;
    public String endpoint;
    public int timeout;
    public HashMap<String, Section> sections = new HashMap<>();

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + label + '\'' + StringDecryptor.decrypt("") + title + '\'' + StringDecryptor.decrypt("") + endpoint + '\'' + StringDecryptor.decrypt("") + sections + StringDecryptor.decrypt("") + timeout + '}';
    }

    static class Section {
        public String key;
        public int startOffset;
        public int endOffset;
        public HashMap<String, ItemState> items = new HashMap<>();

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + key + '\'' + StringDecryptor.decrypt("") + startOffset + StringDecryptor.decrypt("") + endOffset + StringDecryptor.decrypt("") + items + '}';
        }

        /**
         * Start is inclusive and end is exclusive: with start 10 and end 20, offset 10 matches and
         * 20 does not, and equal bounds match nothing.
         */
        public boolean contains(int offset) {
            return offset >= startOffset && offset < endOffset;
        }
    }

}
