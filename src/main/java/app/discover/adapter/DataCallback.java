/*
 * Receives a chosen font, mode or size type, the size one with a selected flag.
 */
package app.discover.adapter;

public interface DataCallback {
    void onFirstData(ReadFontType readFontType);

    void onSecondData(ReadModeType readModeType);

    void onThirdData(ReadSizeType readSizeType, boolean selected);
}
