package app.discover.adapter;

/**
 * One item of a configuration section: its raw value as the configuration gives it and the key of
 * the section it belongs to.
 */
class ItemState {

    final String value;
    String sectionKey;

    ItemState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
