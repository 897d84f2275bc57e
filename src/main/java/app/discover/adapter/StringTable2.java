package app.discover.adapter;

public final class StringTable2 {
    public static final StringTable2 INSTANCE = new StringTable2();

    private static final String value01 = StringDecryptor.decrypt("");
    private static final String value02 = StringDecryptor.decrypt("");
    private static final String value03 = StringDecryptor.decrypt("");
    private static final String value04 = StringDecryptor.decrypt("");
    // Most entries are value01 followed by their own suffix
    private static final String value05 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value06 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value07 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value08 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value09 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value10 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value11 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value12 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value13 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value14 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value15 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value16 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value17 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value18 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value19 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value20 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value21 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value22 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value23 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value24 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value25 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value26 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value27 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value28 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value29 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value30 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value31 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value32 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value33 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value34 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value35 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value36 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value37 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value38 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value39 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value40 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value41 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value42 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value43 = StringDecryptor.decrypt("");
    private static final String value44 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value45 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value46 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value47 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value48 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value49 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value50 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value51 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value52 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value53 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value54 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value55 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value56 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value57 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value58 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value59 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value60 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value61 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value62 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value63 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value64 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value65 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value66 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value67 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value68 = StringOps.plus(value01, StringDecryptor.decrypt(""));
    private static final String value69 = StringOps.plus(value01, StringDecryptor.decrypt(""));

    private StringTable2() {
    }

    public final String getValue01() {
        return value01;
    }

    public final String getValue14() {
        return value14;
    }

    public final String getValue18() {
        return value18;
    }

    public final String getValue19() {
        return value19;
    }

    public final String getValue20() {
        return value20;
    }

    public final String getValue32() {
        return value32;
    }

    public final String getValue33() {
        return value33;
    }

    public final String getValue34() {
        return value34;
    }

    public final String getValue35() {
        return value35;
    }

    public final String getValue43() {
        return value43;
    }

    public final String getValue44() {
        return value44;
    }

    public final String getValue45() {
        return value45;
    }

    public final String getValue46() {
        return value46;
    }

    public final String getValue47() {
        return value47;
    }

    public final String getValue48() {
        return value48;
    }

    public final String getValue49() {
        return value49;
    }

    public final String getValue50() {
        return value50;
    }

    public final String getValue51() {
        return value51;
    }

    public final String getValue52() {
        return value52;
    }

    public final String getValue53() {
        return value53;
    }

    public final String getValue54() {
        return value54;
    }

    public final String getValue62() {
        return value62;
    }

    public final String getValue63() {
        return value63;
    }

    public final String getValue65() {
        return value65;
    }

    public final String getValue66() {
        return value66;
    }

    public final String getValue67() {
        return value67;
    }

    public final String getValue68() {
        return value68;
    }

    public final String getValue69() {
        return value69;
    }
}
