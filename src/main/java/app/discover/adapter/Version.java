/*
 * Parses version strings shaped like main.sub[.increment][feature][-STAGE[n]] into numeric and
 * text parts, then orders, prints and hashes them. The private constructor makes parse the only
 * way to get an instance. compareTo defines the ordering and equals reuses it, while toString and
 * hashCode rebuild canonical text from the same fields. Stage markers are ReleaseStage names
 * prefixed with '-'.
 */
package app.discover.adapter;

import android.text.TextUtils;

/**
 * 应用版本号
 */
public class Version extends Number implements Comparable<Version> {

    /**
     * parse and toString share these characters, so printed text parses back to the same fields.
     */
    private static final char STAGE_PREFIX = '-';
    private static final char VERSION_SEPARATOR = '.';

    // 主版本号
    private int main = 1;
    // 子版本号
    private int sub = 0;
    // 增量
    private int increment = 0;
    // 阶段标识
    private ReleaseStage stage = ReleaseStage.RELEASE;
    // 阶段版本标识
    private int stageVersion = 0;
    // 版本特征标识
    private String feature = "";

    private Version() {

    }

    /**
     * 创建版本号
     */
    public static Version parse(String version) {
        // Example: "10.2.15abc" gives main 10 (the text before the first dot), sub 2 and increment
        // 15. With no stage marker, feature is "abc" and stage is RELEASE.
        Version result = new Version();
        final String source = version;
        if (TextUtils.isEmpty(version)) {
            throw new NumberFormatException(version);
        }
        // 取主版本号
        int nIndex = version.indexOf(VERSION_SEPARATOR);
        if (nIndex <= 0) {
            throw new NumberFormatException(version);
        }
        // Rejects a leading character that sorts below '0', such as '-' or '+'. Other non-digits
        // still fail inside Integer.parseInt.
        if (version.charAt(0) < '0') {
            throw new NumberFormatException(version);
        }
        result.main = Integer.parseInt(version.substring(0, nIndex));
        version = version.substring(nIndex + 1);

        nIndex = 0;
        // The minor number needs at least one digit after the first dot, and whatever follows
        // those digits is kept for the later steps.
        while (version.length() > nIndex && Character.isDigit(version.charAt(nIndex))) {
            ++nIndex;
        }
        if (nIndex == 0) {
            throw new NumberFormatException(source);
        }

        result.sub = Integer.parseInt(version.substring(0, nIndex));
        version = version.substring(nIndex);

        // 读取补丁号
        if (version.length() > 0) {
            if (version.charAt(0) == VERSION_SEPARATOR) {
                int increment = 1;
                while (version.length() > increment && Character.isDigit(version.charAt(increment))) {
                    ++increment;
                }
                // Accepts 1 to 9 digits after the dot, which always fit in an int. With no digits
                // or more than nine, the text is left as it is and ends up in feature.
                if (increment >= 2 && increment <= 10) {
                    result.increment = Integer.parseInt(version.substring(1, increment));
                    version = version.substring(increment);
                }
            }
        }

        // 发布标识
        for (ReleaseStage stage : ReleaseStage.values()) {
            if (ReleaseStage.RELEASE.equals(stage)) {
                continue;
            }

            if (version.contains(STAGE_PREFIX + stage.name())) {
                result.stage = stage;

                // 修订号
                nIndex = version.indexOf(STAGE_PREFIX + stage.name());
                int start = nIndex + 1 + stage.name().length();
                int end = start;

                while (version.length() > end && Character.isDigit(version.charAt(end))) {
                    ++end;
                }
                if (end > start) {
                    result.stageVersion = Integer.parseInt(version.substring(start, end));
                } else {
                    result.stageVersion = 0;
                }

                // For a stage named S, "1.0x-S3" gives feature "x" and drops any text after the
                // digits. When the marker comes first, as in "1.0-S3y", feature becomes "y".
                if (nIndex > 0) {
                    result.feature = version.substring(0, nIndex);
                } else {
                    result.feature = version.substring(end);
                }
                break;
            }
        }
        if (ReleaseStage.RELEASE.equals(result.stage)) {
            result.feature = version;
        }
        return result;
    }

    @Override
    public int compareTo(Version another) {
        if (main != another.main) {
            return main - another.main;
        }
        if (sub != another.sub) {
            return sub - another.sub;
        }
        if (increment != another.increment) {
            return increment - another.increment;
        }
        // Feature text is compared before the stage, so versions with different features are
        // ordered by plain string comparison alone.
        if (!TextUtils.equals(feature, another.feature)) {
            return feature.compareTo(another.feature);
        }

        int value1;
        int value2;
        if (!stage.equals(another.stage)) {
            value1 = stage.ordinal();
            value2 = another.stage.ordinal();
        } else if (ReleaseStage.RELEASE.equals(stage)) {
            return 0;
        } else {
            value1 = stageVersion;
            value2 = another.stageVersion;
        }
        return value1 - value2;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode() {
        // A compareTo result of 0 means every field that toString prints matches, so equal
        // versions share a hash.
        return toString().hashCode();
    }

    /**
     * 获取版本号字符串
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(main).append(VERSION_SEPARATOR).append(sub);
        // A zero increment is left out, so "1.2.0" prints back as "1.2".
        if (increment != 0) {
            result.append(VERSION_SEPARATOR).append(increment);
        }
        result.append(feature);
        if (!ReleaseStage.RELEASE.equals(stage)) {
            result.append(STAGE_PREFIX).append(stage.name());
            if (stageVersion != 0) {
                result.append(stageVersion);
            }
        }
        return result.toString();
    }

    @Override
    public int intValue() {
        // The integer views keep only the main number.
        return main;
    }

    @Override
    public long longValue() {
        return main;
    }

    @Override
    public float floatValue() {
        // Joins main and sub around a decrypted separator and parses the result, ignoring
        // increment, feature and stage.
        return Float.parseFloat(main + StringDecryptor.decrypt("TA==") + sub);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(main + StringDecryptor.decrypt("TA==") + sub);
    }

}
