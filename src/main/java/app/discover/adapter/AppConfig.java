package app.discover.adapter;

import java.util.HashMap;

//holds a parsed configuration
class AppConfig {
    private static final String TAG = StringCipher.decrypt("");

    public String label;
    public String title;
    public String endpoint;
    public int timeout;
    public HashMap<String, Section> sections = new HashMap<>();

    @Override
    public String toString() {
        return StringCipher.decrypt("") + label + '\'' + StringCipher.decrypt("") + title + '\'' + StringCipher.decrypt("") + endpoint + '\'' + StringCipher.decrypt("") + sections + StringCipher.decrypt("") + timeout + '}';
    }

    static class Section {
        public String key;
        public int startOffset;
        public int endOffset;
        public HashMap<String, ItemState> items = new HashMap<>();

        @Override
        public String toString() {
            return StringCipher.decrypt("") + key + '\'' + StringCipher.decrypt("") + startOffset + StringCipher.decrypt("") + endOffset + StringCipher.decrypt("") + items + '}';
        }

        public boolean contains(int offset) {
            return offset >= startOffset && offset < endOffset;
        }
    }

}
