/*
 * Builds the navigation action that takes an NPHabitParcelable to the genres preference
 * destination. Callers go through the shared factory, whose actionGenresPreference wraps the
 * object in an ActionGenresPreference. The navigation library then reads that action's id and
 * argument bundle.
 */
package app.discover.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPHabitParcelable;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenresDirections {

    /**
     * Single shared instance. Its public marker constructor only delegates to the private one.
     */
    public static final DirectionsFactory factory = new DirectionsFactory(null);

    public static final class DirectionsFactory {
        private DirectionsFactory() {}

        /**
         * Throws on a null preference before any directions are built.
         */
        public final NavDirections actionGenresPreference(NPHabitParcelable preference) {
            Intrinsics.checkNotNullParameter(preference, "preference");
            return (NavDirections) new ActionGenresPreference(preference);
        }

        public DirectionsFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static final class ActionGenresPreference implements NavDirections {
        private final NPHabitParcelable preference;

        public ActionGenresPreference(NPHabitParcelable preference) {
            Intrinsics.checkNotNullParameter(preference, "preference");
            this.preference = preference;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The type check is on the class, not the instance, so every call takes the same
            // branch and stores the value under the key "preference" in a fresh Bundle. The
            // exception branch is reached only if the class is neither Parcelable nor
            // Serializable.
            if (Parcelable.class.isAssignableFrom(NPHabitParcelable.class)) {
                bundle.putParcelable("preference", (Parcelable) this.preference);
            } else if (Serializable.class.isAssignableFrom(NPHabitParcelable.class)) {
                bundle.putSerializable("preference", (Serializable) (Object) this.preference);
            } else {
                throw new UnsupportedOperationException(Intrinsics.stringPlus(NPHabitParcelable.class.getName(), " must implement Parcelable or Serializable or must be an Enum."));
            }
            return bundle;
        }

        /**
         * Two actions are equal when their preferences are equal, which matches hashCode using the
         * preference alone.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ActionGenresPreference)) {
                return false;
            }
            ActionGenresPreference that = (ActionGenresPreference) other;
            if (!Intrinsics.areEqual(this.preference, that.preference)) {
                return false;
            }
            return true;
        }

        @Override
        public int getActionId() {
            return R.id.action_genres_preference;
        }

        public int hashCode() {
            return this.preference.hashCode();
        }

        public String toString() {
            return "ActionGenresPreference(preference=" + this.preference + ')';
        }
    }
}
