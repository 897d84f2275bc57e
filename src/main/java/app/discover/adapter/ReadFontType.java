/*
 * Reader font choices, each pairing the int that ReadSettings stores with a font name. Any stored
 * value other than 1 reads back as the first constant.
 */
package app.discover.adapter;

public enum ReadFontType {
    READ_FONT_LATO_A_REGULAR(0, "lato"),
    READ_FONT_LORA_B_REGULAR(1, "lora");

    private final int fontValue;
    private final String fontName;

    ReadFontType(int fontValue, String fontName) {
        this.fontValue = fontValue;
        this.fontName = fontName;
    }

    public final String getFontName() {
        return this.fontName;
    }

    public final int getFontValue() {
        return this.fontValue;
    }
}
