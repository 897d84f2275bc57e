/*
 * Abstract AdSource base that stores an optional AdSpec from construction, for subclasses to read
 * through getAdSpec. It passes no TargetInfo to the parent. Nothing here changes the spec after
 * construction.
 */
package app.discover.adapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class TypedAdAdapter extends AdSource {
    private AdSpec adSpec;

    public TypedAdAdapter(int priority, @NotNull String placementId, @Nullable AdSpec adSpec) {
        super(priority, placementId, (TargetInfo) null, 4, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
        this.adSpec = adSpec;
    }

    protected final AdSpec getAdSpec() {
        return this.adSpec;
    }
}
