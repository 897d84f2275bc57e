/*
 * Persists the reader's display preferences and one-time guide flags in the key-value store named
 * by KV_NAME, fetched through KeyValueStore.Companion.get on every call. Enum settings are stored
 * as their int values and read back through ternary chains that turn any missing or unknown value
 * into a default constant. Text size is stored as a ReadSizeType index. loadSizeTypeValue resolves
 * that index against a remote content size from FeatureFlags, and getSizeType, getContentSize and
 * getTitleSize all derive their results from that one resolved index. setSizeType pushes the
 * matching content size into ReadProgress before it saves the index.
 */
package app.discover.adapter;

public final class ReadSettings {
    public static final ReadSettings INSTANCE = new ReadSettings();
    /**
     * All keys below live in this one store, so the key strings need only be unique within it.
     */
    private static final String KV_NAME = "READ_SETTINGS_KV_NAME";

    private ReadSettings() {
    }

    public final void markCopiesSaleAnimShown() {
        KeyValueStore.Companion.get(KV_NAME).put("PRINTED_BOOKS_COPIES_ON_SALE_FIRST_ANIM_SHOW", true);
    }

    /**
     * This is a once-only flag: it reads false until markCopiesSaleAnimShown stores true, and
     * nothing in this class clears it.
     */
    public final boolean isCopiesSaleAnimShown() {
        return KeyValueStore.Companion.get(KV_NAME).getBoolean("PRINTED_BOOKS_COPIES_ON_SALE_FIRST_ANIM_SHOW", false);
    }

    public final ReaderStyle getReaderStyle() {
        // -1 is not a style value, so an unset key falls to the final branch and yields vertical
        // scroll; any other unknown int, such as 0, does the same.
        int value = KeyValueStore.Companion.get(KV_NAME).getInt("READ_SETTINGS_READER_STYLE", -1);
        return value == ReaderStyle.READER_STYLE_VERTICAL_SCROLL.getStyleValue() ?
                ReaderStyle.READER_STYLE_VERTICAL_SCROLL :
                value == ReaderStyle.READER_STYLE_HORIZONTAL_SLIDE_PAGE.getStyleValue() ?
                        ReaderStyle.READER_STYLE_HORIZONTAL_SLIDE_PAGE :
                        ReaderStyle.READER_STYLE_VERTICAL_SCROLL;
    }

    public final boolean isHorizontalSlideMode() {
        return getReaderStyle() == ReaderStyle.READER_STYLE_HORIZONTAL_SLIDE_PAGE;
    }

    public final void setReaderStyle(ReaderStyle readerStyle) {
        // Stores the int value, 1 or 2, rather than the name.
        KeyValueStore.Companion.get(KV_NAME).put("READ_SETTINGS_READER_STYLE", readerStyle.getStyleValue());
    }

    public final int getReadModeValue() {
        // Returns the raw stored int without validation. Unlike getReadMode, it passes an
        // out-of-range value such as 9 through unchanged.
        return KeyValueStore.Companion.get(KV_NAME).getInt("READ_SETTINGS_READ_MODE", ReadModeType.READ_MODE_DAY_WHITE.getModeValue());
    }

    public final ReadModeType getReadMode() {
        int value = KeyValueStore.Companion.get(KV_NAME).getInt("READ_SETTINGS_READ_MODE", ReadModeType.READ_MODE_DAY_WHITE.getModeValue());
        // Any int outside 0 to 5 falls through to day white, which is also the default when the
        // key is unset.
        return value == ReadModeType.READ_MODE_DAY_WHITE.getModeValue() ? ReadModeType.READ_MODE_DAY_WHITE :
                value == ReadModeType.READ_MODE_DAY_GREEN.getModeValue() ? ReadModeType.READ_MODE_DAY_GREEN :
                        value == ReadModeType.READ_MODE_DAY_LIGHT_YELLOW.getModeValue() ? ReadModeType.READ_MODE_DAY_LIGHT_YELLOW :
                                value == ReadModeType.READ_MODE_DAY_LIGHT_GRAY.getModeValue() ? ReadModeType.READ_MODE_DAY_LIGHT_GRAY :
                                        value == ReadModeType.READ_MODE_DAY_LIGHT_ORANGE.getModeValue() ? ReadModeType.READ_MODE_DAY_LIGHT_ORANGE :
                                                value == ReadModeType.READ_MODE_NIGHT_BLACK.getModeValue() ? ReadModeType.READ_MODE_NIGHT_BLACK :
                                                        ReadModeType.READ_MODE_DAY_WHITE;
    }

    public final void setReadMode(ReadModeType readMode) {
        KeyValueStore.Companion.get(KV_NAME).put("READ_SETTINGS_READ_MODE", readMode.getModeValue());
    }

    public final int getSizeTypeValue() {
        // Returns an index from 0 to 4 after loadSizeTypeValue has resolved it, not the raw stored
        // value.
        return loadSizeTypeValue();
    }

    public final ReadSizeType getSizeType() {
        int value = loadSizeTypeValue();
        return value == ReadSizeType.READ_SIZE_TYPE_1.getSizeType() ? ReadSizeType.READ_SIZE_TYPE_1 :
                value == ReadSizeType.READ_SIZE_TYPE_2.getSizeType() ? ReadSizeType.READ_SIZE_TYPE_2 :
                        value == ReadSizeType.READ_SIZE_TYPE_3.getSizeType() ? ReadSizeType.READ_SIZE_TYPE_3 :
                                value == ReadSizeType.READ_SIZE_TYPE_4.getSizeType() ? ReadSizeType.READ_SIZE_TYPE_4 :
                                        value == ReadSizeType.READ_SIZE_TYPE_5.getSizeType() ? ReadSizeType.READ_SIZE_TYPE_5 :
                                                ReadSizeType.READ_SIZE_TYPE_1;
    }

    // ===================== Font Size =====================
    public final int getContentSize() {
        int value = loadSizeTypeValue();
        // Maps the index to a content size; for example, a resolved index 2 gives
        // READ_SIZE_CONTENT_3, which is 21. The final fallback is not reached, because
        // loadSizeTypeValue returns only 0 to 4.
        return value == ReadSizeType.READ_SIZE_TYPE_1.getSizeType() ? ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType() :
                value == ReadSizeType.READ_SIZE_TYPE_2.getSizeType() ? ContentSizeLevel.READ_SIZE_CONTENT_2.getSizeType() :
                        value == ReadSizeType.READ_SIZE_TYPE_3.getSizeType() ? ContentSizeLevel.READ_SIZE_CONTENT_3.getSizeType() :
                                value == ReadSizeType.READ_SIZE_TYPE_4.getSizeType() ? ContentSizeLevel.READ_SIZE_CONTENT_4.getSizeType() :
                                        value == ReadSizeType.READ_SIZE_TYPE_5.getSizeType() ? ContentSizeLevel.READ_SIZE_CONTENT_5.getSizeType() :
                                                ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType();
    }

    public final int getTitleSize() {
        int value = loadSizeTypeValue();
        // Uses the same index as getContentSize but maps it to title sizes, so index 2 gives 23
        // here against 21 for content.
        return value == ReadSizeType.READ_SIZE_TYPE_1.getSizeType() ? TitleSizeLevel.READ_SIZE_TITLE_1.getSizeType() :
                value == ReadSizeType.READ_SIZE_TYPE_2.getSizeType() ? TitleSizeLevel.READ_SIZE_TITLE_2.getSizeType() :
                        value == ReadSizeType.READ_SIZE_TYPE_3.getSizeType() ? TitleSizeLevel.READ_SIZE_TITLE_3.getSizeType() :
                                value == ReadSizeType.READ_SIZE_TYPE_4.getSizeType() ? TitleSizeLevel.READ_SIZE_TITLE_4.getSizeType() :
                                        value == ReadSizeType.READ_SIZE_TYPE_5.getSizeType() ? TitleSizeLevel.READ_SIZE_TITLE_5.getSizeType() :
                                                TitleSizeLevel.READ_SIZE_TITLE_1.getSizeType();
    }

    public final void setSizeType(ReadSizeType readFont) {
        // The content size goes to ReadProgress first, and then the index, not the point size, is
        // saved. For example, READ_SIZE_TYPE_4 sets 24 and saves 3.
        applyContentSize(readFont);
        KeyValueStore.Companion.get(KV_NAME).put("READ_SETTINGS_READ_FONT_SIZE", readFont.getSizeType());
    }

    /**
     * Converts the enum straight to its content size without reading the store, then passes that
     * size as a float to ReadProgress. A null argument fails at the switch with a
     * NullPointerException.
     */
    public final void applyContentSize(ReadSizeType readFont) {
        int size = 0;
        switch (readFont) {
            case READ_SIZE_TYPE_1:
                size = ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType();
                break;
            case READ_SIZE_TYPE_2:
                size = ContentSizeLevel.READ_SIZE_CONTENT_2.getSizeType();
                break;
            case READ_SIZE_TYPE_3:
                size = ContentSizeLevel.READ_SIZE_CONTENT_3.getSizeType();
                break;
            case READ_SIZE_TYPE_4:
                size = ContentSizeLevel.READ_SIZE_CONTENT_4.getSizeType();
                break;
            case READ_SIZE_TYPE_5:
                size = ContentSizeLevel.READ_SIZE_CONTENT_5.getSizeType();
                break;
            // Unreachable for the five current constants; it throws if a ReadSizeType constant is
            // added without a case here.
            default:
                throw new NoMatchingBranchException();
        }
        ReadProgress.Companion.getInstance().setFontSize((float) size);
    }

    // ===================== Bright Progress =====================
    public final int getBrightProgress() {
        // Defaults to 50 when nothing has been saved. No bounds are applied here, on read or on
        // write.
        return KeyValueStore.Companion.get(KV_NAME).getInt("READ_SETTINGS_BRIGHT_PROGRESS", 50);
    }

    public final void setBrightProgress(int brightProgress) {
        KeyValueStore.Companion.get(KV_NAME).put("READ_SETTINGS_BRIGHT_PROGRESS", brightProgress);
    }

    public final boolean isBrightFollowSystem() {
        // Both brightness flags default to false until they are set.
        return KeyValueStore.Companion.get(KV_NAME).getBoolean("READ_SETTINGS_BRIGHT_FOLLOW_SYSTEM", false);
    }

    public final void setBrightFollowSystem(boolean followSystem) {
        KeyValueStore.Companion.get(KV_NAME).put("READ_SETTINGS_BRIGHT_FOLLOW_SYSTEM", followSystem);
    }

    public final boolean isBrightEyeMode() {
        return KeyValueStore.Companion.get(KV_NAME).getBoolean("READ_SETTINGS_BRIGHT_EYE_MODE", false);
    }

    public final void setBrightEyeMode(boolean enabled) {
        KeyValueStore.Companion.get(KV_NAME).put("READ_SETTINGS_BRIGHT_EYE_MODE", enabled);
    }

    // ===================== Font Type =====================
    public final void setFontType(ReadFontType readFont) {
        // Stores the font's int value: 0 for lato or 1 for lora.
        KeyValueStore.Companion.get(KV_NAME).put("READ_SETTINGS_FONT", readFont.getFontValue());
    }

    public final ReadFontType getFontType() {
        // Only 1 maps to lora; the unset default 0 and any other int read back as lato.
        int value = KeyValueStore.Companion.get(KV_NAME).getInt("READ_SETTINGS_FONT", ReadFontType.READ_FONT_LATO_A_REGULAR.getFontValue());
        return value == ReadFontType.READ_FONT_LORA_B_REGULAR.getFontValue() ? ReadFontType.READ_FONT_LORA_B_REGULAR : ReadFontType.READ_FONT_LATO_A_REGULAR;
    }

    // ===================== Guide Tutorial =====================
    public final boolean isScrollGuideShown() {
        // Each guide or tip below is a pair of once-only boolean methods: the is-method returns
        // false until the matching mark-method writes true, and no method here clears the flag.
        return KeyValueStore.Companion.get(KV_NAME).getBoolean("READ_USER_GUIDE_SCROLL_FIRST", false);
    }

    public final void markScrollGuideShown() {
        KeyValueStore.Companion.get(KV_NAME).put("READ_USER_GUIDE_SCROLL_FIRST", true);
    }

    public final boolean isBabyGuideShown() {
        return KeyValueStore.Companion.get(KV_NAME).getBoolean("READ_META_BABY_GUIDE_SCROLL_FIRST", false);
    }

    public final void markBabyGuideShown() {
        KeyValueStore.Companion.get(KV_NAME).put("READ_META_BABY_GUIDE_SCROLL_FIRST", true);
    }

    public final boolean isHorizontalGuideShown() {
        return KeyValueStore.Companion.get(KV_NAME).getBoolean("READ_HORIZONTAL_GUIDE_SCROLL_FIRST", false);
    }

    public final void markHorizontalGuideShown() {
        KeyValueStore.Companion.get(KV_NAME).put("READ_HORIZONTAL_GUIDE_SCROLL_FIRST", true);
    }

    public final boolean isHorizontalScreenActionRecorded() {
        return KeyValueStore.Companion.get(KV_NAME).getBoolean("READ_HORIZONTAL_GUIDE_SCREEN_ACTION_RECORD", false);
    }

    public final void markHorizontalScreenActionRecorded() {
        KeyValueStore.Companion.get(KV_NAME).put("READ_HORIZONTAL_GUIDE_SCREEN_ACTION_RECORD", true);
    }

    public final void markFbUserTipsShown() {
        KeyValueStore.Companion.get(KV_NAME).put("READ_FB_USER_TIPS_FIRST", true);
    }

    public final boolean isFbUserTipsShown() {
        return KeyValueStore.Companion.get(KV_NAME).getBoolean("READ_FB_USER_TIPS_FIRST", false);
    }

    public final boolean isUpgradeGuideInboxShown() {
        return KeyValueStore.Companion.get(KV_NAME).getBoolean("READ_USER_UPGRADE_GUIDE_INBOX_FIRST", false);
    }

    public final void markUpgradeGuideInboxShown() {
        KeyValueStore.Companion.get(KV_NAME).put("READ_USER_UPGRADE_GUIDE_INBOX_FIRST", true);
    }

    // ===================== Internal Logic =====================
    private final boolean isValidContentSize(int value) {
        // Compares against the point sizes 16, 18, 21, 24 and 27, not the indices 0 to 4, because
        // it validates the remote value, which is treated as a size.
        return value == ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType() ||
                value == ContentSizeLevel.READ_SIZE_CONTENT_2.getSizeType() ||
                value == ContentSizeLevel.READ_SIZE_CONTENT_3.getSizeType() ||
                value == ContentSizeLevel.READ_SIZE_CONTENT_4.getSizeType() ||
                value == ContentSizeLevel.READ_SIZE_CONTENT_5.getSizeType();
    }

    private final int loadSizeTypeValue() {
        // -1 marks an unset key; setSizeType stores only 0 to 4, so a saved choice is at least 0.
        int cachedValue = KeyValueStore.Companion.get(KV_NAME).getInt("READ_SETTINGS_READ_FONT_SIZE", -1);
        int remoteValue = FeatureFlags.INSTANCE.getContentSize();
        AppLogger.d("NP_FONT_SIZE", "font size index from cache: " + cachedValue);
        AppLogger.d("NP_FONT_SIZE", "font size from ez: " + remoteValue);

        // The remote content size is used only when no index is cached and it is a known size
        int resultSize = remoteValue;
        // Examples: cached -1 with remote 21 skips this block and keeps 21. Cached -1 with remote
        // 20 enters it and, since -1 matches no index, falls back to 16. Cached 3 enters it
        // whatever the remote value is and gives 24.
        if (cachedValue >= 0 || !isValidContentSize(remoteValue)) {
            if (cachedValue == ReadSizeType.READ_SIZE_TYPE_1.getSizeType()) {
                resultSize = ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType();
            } else if (cachedValue == ReadSizeType.READ_SIZE_TYPE_2.getSizeType()) {
                resultSize = ContentSizeLevel.READ_SIZE_CONTENT_2.getSizeType();
            } else if (cachedValue == ReadSizeType.READ_SIZE_TYPE_3.getSizeType()) {
                resultSize = ContentSizeLevel.READ_SIZE_CONTENT_3.getSizeType();
            } else if (cachedValue == ReadSizeType.READ_SIZE_TYPE_4.getSizeType()) {
                resultSize = ContentSizeLevel.READ_SIZE_CONTENT_4.getSizeType();
            } else if (cachedValue == ReadSizeType.READ_SIZE_TYPE_5.getSizeType()) {
                resultSize = ContentSizeLevel.READ_SIZE_CONTENT_5.getSizeType();
            } else {
                resultSize = ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType();
            }
        }

        int resultType;
        // Converts the chosen size back to its index, for example 21 to 2. Every path lands on one
        // of 0 to 4, so callers always get a valid index.
        if (resultSize == ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType()) {
            resultType = ReadSizeType.READ_SIZE_TYPE_1.getSizeType();
        } else if (resultSize == ContentSizeLevel.READ_SIZE_CONTENT_2.getSizeType()) {
            resultType = ReadSizeType.READ_SIZE_TYPE_2.getSizeType();
        } else if (resultSize == ContentSizeLevel.READ_SIZE_CONTENT_3.getSizeType()) {
            resultType = ReadSizeType.READ_SIZE_TYPE_3.getSizeType();
        } else if (resultSize == ContentSizeLevel.READ_SIZE_CONTENT_4.getSizeType()) {
            resultType = ReadSizeType.READ_SIZE_TYPE_4.getSizeType();
        } else if (resultSize == ContentSizeLevel.READ_SIZE_CONTENT_5.getSizeType()) {
            resultType = ReadSizeType.READ_SIZE_TYPE_5.getSizeType();
        } else {
            resultType = ReadSizeType.READ_SIZE_TYPE_1.getSizeType();
        }
        // Runs on every call to getSizeType, getContentSize, getTitleSize or getSizeTypeValue, so
        // each call writes three debug lines.
        AppLogger.d("NP_FONT_SIZE", "font size index finally: " + resultType  + ", font size: " + resultSize);
        return resultType;
    }
}
