/*
 * Builds the navigation action that leads to the loading screen and packs an NPOptions into the
 * argument Bundle, which the destination reads back through GenresLoadingFragmentArgs. Callers get
 * an action from the companion's actionToLoadingFragment, and the navigation controller then asks
 * it for its action id and its arguments. Equality and hashing depend on the options alone, so two
 * actions with equal options are interchangeable.
 */
package app.discover.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPOptions;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenresNavDirections {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The factory for the one action; a null options is rejected here and again in the
         * constructor.
         */
        public final NavDirections actionToLoadingFragment(NPOptions options) {
            Intrinsics.checkNotNullParameter(options, "options");
            return new ActionToLoadingFragment(options);
        }
    }

    static final class ActionToLoadingFragment implements NavDirections {
        private final NPOptions options;

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            // The resource id of the navigation action that this object triggers, which the
            // navigation graph has to define.
            return R.id.action_to_loading_fragment;
        }

        public ActionToLoadingFragment(NPOptions options) {
            Intrinsics.checkNotNullParameter(options, "options");
            this.options = options;
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Parcelable is tried first, so a type that implements both interfaces is stored as a
            // Parcelable.
            if (Parcelable.class.isAssignableFrom(NPOptions.class)) {
                bundle.putParcelable("options", (Parcelable) this.options);
            } else if (Serializable.class.isAssignableFrom(NPOptions.class)) {
                bundle.putSerializable("options", (Serializable) (Object) this.options);
            } else {
                throw new UnsupportedOperationException(NPOptions.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            return bundle;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ActionToLoadingFragment) || !Intrinsics.areEqual(this.options, ((ActionToLoadingFragment) other).options)) {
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
            return "ActionToLoadingFragment(options=" + this.options + ')';
        }
    }
}
