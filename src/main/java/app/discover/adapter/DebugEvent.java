/*
 * Carries a configuration key name and its chosen value from DebugAdapter to AppEventBus
 * subscribers. Two events are equal when both fields match.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * 调试事件
 */
public final class DebugEvent {
    private String param;
    private String select;

    public String getSelect() {
        return this.select;
    }

    public String getParam() {
        return this.param;
    }

    public DebugEvent( String param,  String select) {
        // Both fields are checked non-null here, which is what lets hashCode call hashCode on them
        // directly.
        Intrinsics.checkNotNullParameter(param, "param");
        Intrinsics.checkNotNullParameter(select, "select");
        this.param = param;
        this.select = select;
    }

    @Override
    public boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DebugEvent)) {
            return false;
        } else {
            DebugEvent otherEvent = (DebugEvent)other;
            if (!Intrinsics.areEqual(this.param, otherEvent.param)) {
                return false;
            } else if (!Intrinsics.areEqual(this.select, otherEvent.select)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal events always produce equal
        // hashes.
        return this.param.hashCode() * 31 + this.select.hashCode();
    }

    @Override
    public String toString() {
        return "DebugEvent(param=" + this.param + ", select=" + this.select + ')';
    }
}
