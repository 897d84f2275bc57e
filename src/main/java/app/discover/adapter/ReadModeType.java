/*
 * Reader colour themes, each pairing the int that ReadSettings persists with a short name. The
 * values run 0 to 5 in declaration order, and any unknown stored value reads back as day white.
 */
package app.discover.adapter;

public enum ReadModeType {
    READ_MODE_DAY_WHITE(0, "day"),
    READ_MODE_NIGHT_BLACK(1, "night"),
    READ_MODE_DAY_GREEN(2, "green"),
    READ_MODE_DAY_LIGHT_GRAY(3, "gray"),
    READ_MODE_DAY_LIGHT_YELLOW(4, "light_yellow"),
    READ_MODE_DAY_LIGHT_ORANGE(5, "paper");

    private final int modeValue;
    private final String modeName;

    ReadModeType(int modeValue, String modeName) {
        this.modeValue = modeValue;
        this.modeName = modeName;
    }

    public final String getModeName() {
        return this.modeName;
    }

    public final int getModeValue() {
        return this.modeValue;
    }
}
