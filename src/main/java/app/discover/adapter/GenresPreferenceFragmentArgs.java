/*
 * Carries the single required NPHabitParcelable navigation argument, named "preference", for the
 * genres preference screen. fromBundle hands the Bundle to the companion's fromBundle3, which
 * checks the value's presence, type and nullness before wrapping it. The result then compares,
 * hashes and prints by that preference alone.
 */
package app.discover.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.teltavik.fiction.read.story.book.guide.genres.bean.NPHabitParcelable;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenresPreferenceFragmentArgs implements NavArgs {
    public static final Companion Companion = new Companion(null);
    private final NPHabitParcelable preference;

    /**
     * The constructor is the only place that sets preference and it rejects null, so the field is
     * never null afterwards.
     */
    public GenresPreferenceFragmentArgs(NPHabitParcelable preference) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        this.preference = preference;
    }

    public final NPHabitParcelable getPreference() {
        return this.preference;
    }

    public static final GenresPreferenceFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle3(bundle);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GenresPreferenceFragmentArgs) || !Intrinsics.areEqual(this.preference, ((GenresPreferenceFragmentArgs) other).preference)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Delegates to preference, so args that are equal under equals above also give equal
        // hashes.
        return this.preference.hashCode();
    }

    @Override
    public String toString() {
        return "NPGenresPreferenceFragmentArgs(preference=" + this.preference + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final GenresPreferenceFragmentArgs fromBundle3(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Sets the class loader first so the stored NPHabitParcelable can be unmarshalled into
            // the app's own class.
            bundle.setClassLoader(GenresPreferenceFragmentArgs.class.getClassLoader());
            // An absent key is an error because this argument has no default.
            if (!bundle.containsKey("preference")) {
                throw new IllegalArgumentException("Required argument \"preference\" is missing and does not have an android:defaultValue");
            }
            if (Parcelable.class.isAssignableFrom(NPHabitParcelable.class) || Serializable.class.isAssignableFrom(NPHabitParcelable.class)) {
                // Bundle.get returns the raw stored object, and the cast assumes it is an
                // NPHabitParcelable, so a value of any other type fails here with a
                // ClassCastException.
                NPHabitParcelable preference = (NPHabitParcelable) bundle.get("preference");
                if (preference != null) {
                    return new GenresPreferenceFragmentArgs(preference);
                }
                throw new IllegalArgumentException("Argument \"preference\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(NPHabitParcelable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }
}
