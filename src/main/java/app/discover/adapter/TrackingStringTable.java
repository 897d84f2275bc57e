/*
 * Holds a fixed table of tracking strings as private static fields, each produced by
 * StringDecryptor.decrypt when the class is initialized. Most of them are built by appending an
 * entry-specific suffix to the first entry. Callers reach the strings through the single INSTANCE
 * and its final getters: numbered getters for some entries and event-named getters for others. The
 * fields are computed once in declaration order, and after that the getters only return the stored
 * references, so repeated calls give the same String objects.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class TrackingStringTable {
    /**
     * INSTANCE is declared before every value field, so it is constructed while all of them are
     * still null. The constructor stays empty; any code added to it that read the table would see
     * those nulls.
     */
    public static final TrackingStringTable INSTANCE = new TrackingStringTable();

    /**
     * value01 is the shared prefix of most later entries, so it must stay declared above them.
     * Java rejects a simple-name forward reference in a static initializer, and the concatenations
     * below read value01 as their first operand.
     */
    private static final String value01 = StringDecryptor.decrypt("");
    /**
     * value02 to value04 stand alone and are decrypted without the prefix.
     */
    private static final String value02 = StringDecryptor.decrypt("");
    private static final String value03 = StringDecryptor.decrypt("");
    /**
     * If any decrypt call throws, static initialization fails with ExceptionInInitializerError and
     * the class cannot be used afterwards, so no partly filled table is ever visible.
     */
    private static final String value04 = StringDecryptor.decrypt("");
    // Most entries are value01 followed by their own suffix
    private static final String value05 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    /**
     * Intrinsics.stringPlus concatenates its operands and turns a null operand into the text null
     * instead of throwing. A null from decrypt would therefore be embedded in the result rather
     * than fail here.
     */
    private static final String value06 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value07 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value08 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value09 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value10 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value11 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value12 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value13 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value14 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value15 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value16 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value17 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value18 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value19 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value20 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value21 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value22 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value23 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value24 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value25 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value26 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value27 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value28 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value29 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value30 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value31 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value32 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value33 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value34 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value35 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value36 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value37 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value38 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value39 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value40 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value41 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value42 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    /**
     * value43 breaks the pattern: it is decrypted on its own, with no value01 prefix, between
     * prefixed neighbours.
     */
    private static final String value43 = StringDecryptor.decrypt("");
    private static final String value44 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value45 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value46 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value47 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value48 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value49 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value50 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value51 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value52 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value53 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value54 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value55 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value56 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value57 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value58 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value59 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value60 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value61 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value62 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value63 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value64 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value65 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value66 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value67 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    private static final String value68 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));
    /**
     * The prefixed run ends at value69. Class initialization completes before any getter can run,
     * so every thread calling a getter sees all sixty-nine values already set.
     */
    private static final String value69 = Intrinsics.stringPlus(value01, StringDecryptor.decrypt(""));

    /**
     * The private constructor keeps outside code from creating further instances. The getters are
     * instance methods, so callers go through INSTANCE.
     */
    private TrackingStringTable() {
    }

    /**
     * getValue01 returns the bare prefix itself, the text that most other entries start with.
     */
    public final String getValue01() {
        return value01;
    }

    /**
     * value14 has only this numbered getter, although it sits among the entries the event-named
     * getters return.
     */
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

    /**
     * getValue43 exposes the one unprefixed entry in the later range.
     */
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

    /**
     * getValue62 and getValue63 return prefixed entries like the rest. Each getter hands back the
     * stored reference with no recomputation.
     */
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

    /**
     * getValue69 returns the last field declared.
     */
    public final String getValue69() {
        return value69;
    }

    // Event names their callers read by name; which entry each one is, the hidden table does not tell.

    public final String getSplashEvent() {
        // Each event-named getter returns one prefixed entry, so every event name begins with the
        // value01 text.
        return value05;
    }

    public final String getSkipClickEvent() {
        return value06;
    }

    public final String getBackPressedEvent() {
        return value07;
    }

    public final String getOpenEventName() {
        return value08;
    }

    public final String getNoRouteEventName() {
        return value09;
    }

    /**
     * getOpenEvent and getOpenEventName read different fields, value10 and value08. Swapping one
     * for the other changes which table entry a caller gets.
     */
    public final String getOpenEvent() {
        return value10;
    }

    public final String getOpenFailedEvent() {
        return value11;
    }

    public final String getNotificationEvent() {
        return value12;
    }

    public final String getWebLinkEvent() {
        return value13;
    }

    /**
     * Numbering skips value14 here; only getValue14 returns it.
     */
    public final String getSuppressedEvent() {
        return value15;
    }

    /**
     * getPayloadEvent reads value16, the highest entry with an event-named getter.
     */
    public final String getPayloadEvent() {
        return value16;
    }
}
