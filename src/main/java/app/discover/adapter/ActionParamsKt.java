/*
 * Kotlin extension helpers that write an "action" string or a boolean "result" into an existing
 * TrackParams and return what putChained returns, so several tags can be chained onto one params
 * object.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ActionParamsKt {
    @NotNull
    public static final TrackParams withAction(
            @NotNull TrackParams trackParams,
            @NotNull String str
    ) {
        // A null receiver fails here, before any key is written.
        Intrinsics.checkNotNullParameter(
                trackParams,
                "<this>"
        );
        Intrinsics.checkNotNullParameter(
                str,
                "action"
        );
        return trackParams.putChained(
                "action",
                str
        );
    }

    @NotNull
    public static final TrackParams withResult(
            @NotNull TrackParams trackParams,
            boolean z
    ) {
        Intrinsics.checkNotNullParameter(
                trackParams,
                "<this>"
        );
        return trackParams.putChained(
                "result",
                z
        );
    }
}
