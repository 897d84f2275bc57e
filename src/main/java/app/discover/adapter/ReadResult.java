/*
 * Mutable holder for decoded chapter text and an error message, with a check for whether usable
 * text is present.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReadResult {
    private StringBuilder content;
    private String errorMessage;

    public ReadResult(StringBuilder sb, String str) {
        this.content = sb;
        this.errorMessage = str;
    }

    /**
     * Mask bit 1 makes content null and bit 2 sets the message to "unknown error"; the no-argument
     * constructor passes 3, so both apply.
     */
    public ReadResult(StringBuilder sb, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : sb, (i & 2) != 0 ? "unknown error" : str);
    }

    public final StringBuilder getContent() {
        return this.content;
    }

    public final void setContent(StringBuilder sb) {
        this.content = sb;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorMessage(String str) {
        this.errorMessage = str;
    }

    /**
     * True only when content is non-null and longer than one character: null or length 1 gives
     * false, length 2 gives true.
     */
    public final boolean hasContent() {
        int i;
        StringBuilder sb = this.content;
        boolean z = false;
        if (sb == null) {
            i = 0;
        } else {
            i = sb.length();
        }
        if (!(this.content == null || ((CharSequence) sb).length() <= 0)) {
            z = true;
        }
        return z && i > 1;
    }

    public ReadResult() {
        this((StringBuilder) null, (String) null, 3, (DefaultConstructorMarker) null);
    }
}
