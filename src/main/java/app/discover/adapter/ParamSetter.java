/*
 * Abstract writer that puts one value into a TrackParams; NamedParam writes it under the key it
 * was given at construction.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class ParamSetter<T> {
    public abstract void applyTo(
            @NotNull TrackParams trackParams,
            T t
    );

    public static final class NamedParam<T> extends ParamSetter<T> {
        private final int id;
        @NotNull
        private final String key;

        public NamedParam(
                int i,
                @NotNull String str
        ) {
            Intrinsics.checkNotNullParameter(
                    str,
                    "name"
            );
            this.id = i;
            this.key = str;
        }

        @Override
        public void applyTo(
                @NotNull TrackParams trackParams,
                T t
        ) {
            Intrinsics.checkNotNullParameter(
                    trackParams,
                    "parameterMap"
            );
            // The value is passed to putValue as given, with no null or type check, under the name
            // supplied to the constructor.
            trackParams.putValue(
                    this.key,
                    t
            );
        }
    }
}
