/*
 * Wraps a single optional NPGenresPage that Gson reads from the quiz key, and makes it Parcelable.
 * A missing quiz stays null, and equals, hashCode and both Parcel methods handle that case; the
 * no-argument and mask constructors both yield null. In a Parcel the page is preceded by a
 * presence flag so the reader knows whether NPGenresPage data follows.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenresConfigResponse implements Parcelable {
    @SerializedName("quiz")
    private NPGenresPage quiz;

    public GenresConfigResponse(NPGenresPage quiz) {
        this.quiz = quiz;
    }

    /**
     * Bit 1 of i discards the given quiz and uses null, so the no-argument constructor, which
     * passes 1, produces a response with no page.
     */
    public GenresConfigResponse(NPGenresPage quiz, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? null : quiz);
    }

    public final NPGenresPage getQuiz() {
        return quiz;
    }

    public GenresConfigResponse() {
        this((NPGenresPage) null, 1, (DefaultConstructorMarker) null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GenresConfigResponse)) {
            return false;
        }
        if (!Intrinsics.areEqual(quiz, ((GenresConfigResponse) obj).quiz)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        NPGenresPage quiz = this.quiz;
        if (quiz == null) {
            return 0;
        }
        return quiz.hashCode();
    }

    public String toString() {
        return "GenresConfigResponse(quiz=" + quiz + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Null writes only a 0 flag. Otherwise a 1 flag is followed inline by the page's own data,
        // which the reader hands to NPGenresPage.CREATOR.
        if (quiz == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        quiz.writeToParcel(parcel, i);
    }

    public static final Creator<GenresConfigResponse> CREATOR = new Creator<GenresConfigResponse>() {
        @Override
        public GenresConfigResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new GenresConfigResponse((NPGenresPage) (parcel.readInt() == 0 ? null
                    : NPGenresPage.CREATOR.createFromParcel(parcel)));
        }

        @Override
        public GenresConfigResponse[] newArray(int size) {
            return new GenresConfigResponse[size];
        }
    };
}
