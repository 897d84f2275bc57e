/*
 * Page-turning styles, each with the int that ReadSettings persists. A missing or unknown stored
 * value reads back as vertical scroll, so that style also serves as the default.
 */
package app.discover.adapter;

public enum ReaderStyle {
    READER_STYLE_VERTICAL_SCROLL(1, "scroll"),
    READER_STYLE_HORIZONTAL_SLIDE_PAGE(2, "page");

    private final int styleValue;
    private final String styleName;

    ReaderStyle(int styleValue, String styleName) {
        this.styleValue = styleValue;
        this.styleName = styleName;
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final int getStyleValue() {
        return this.styleValue;
    }
}
