/*
 * Carries the single required NPOptions navigation argument for the loading screen and rebuilds it
 * from a Bundle through fromBundle, which delegates to the companion's fromBundle2. The companion
 * reads the "options" key that GenresNavDirections.ActionToLoadingFragment writes. The resulting
 * object compares, hashes and prints by that options value alone.
 */
package app.discover.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.teltavik.fiction.read.story.book.guide.genres.bean.NPOptions;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenresLoadingFragmentArgs implements NavArgs {
    /**
     * A single shared companion, so the static fromBundle can forward to it without any instance.
     */
    public static final Companion Companion = new Companion(null);
    private final NPOptions options;

    /**
     * Rejects a null options with the Intrinsics null-parameter exception, so getOptions never
     * returns null.
     */
    public GenresLoadingFragmentArgs(NPOptions options) {
        Intrinsics.checkNotNullParameter(options, "options");
        this.options = options;
    }

    public final NPOptions getOptions() {
        return this.options;
    }

    public static final GenresLoadingFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle2(bundle);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GenresLoadingFragmentArgs) || !Intrinsics.areEqual(this.options, ((GenresLoadingFragmentArgs) other).options)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.options.hashCode();
    }

    @Override
    public String toString() {
        return "NPGenresLoadingFragmentArgs(options=" + this.options + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final GenresLoadingFragmentArgs fromBundle2(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Sets the class loader before any read so that a Parcelable stored under "options"
            // can be unmarshalled into the app's own class.
            bundle.setClassLoader(GenresLoadingFragmentArgs.class.getClassLoader());
            // A missing key fails at once because the argument has no default value to fall back
            // to.
            if (!bundle.containsKey("options")) {
                throw new IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue");
            }
            // The check is made on the declared class, not on the stored value, so it either
            // passes for every bundle or throws for every bundle.
            if (Parcelable.class.isAssignableFrom(NPOptions.class) || Serializable.class.isAssignableFrom(NPOptions.class)) {
                NPOptions options = (NPOptions) bundle.get("options");
                // A key that is present but mapped to null, for example after
                // putParcelable("options", null), ends in the IllegalArgumentException instead of
                // producing an args object.
                if (options != null) {
                    return new GenresLoadingFragmentArgs(options);
                }
                throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(NPOptions.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }
}
