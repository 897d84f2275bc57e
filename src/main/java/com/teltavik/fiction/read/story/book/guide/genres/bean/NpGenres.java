package com.teltavik.fiction.read.story.book.guide.genres.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * One cell of the onboarding genres grid. style is "STYLE_GENRES" for a genre and "STYLE_BOTTOM"
 * for a blank filler cell. Parcel layout is genre, style, backgroundUrl, foregroundUrl, selected
 * as an int, then name.
 */
public final class NpGenres implements Parcelable {
    private String genre;
    private String style;
    private String backgroundUrl;
    private String foregroundUrl;
    private boolean selected;
    private String name;

    public static final Creator<NpGenres> CREATOR = new Creator<NpGenres>() {
        @Override
        public NpGenres createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NpGenres(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt() != 0, parcel.readString());
        }

        @Override
        public NpGenres[] newArray(int size) {
            return new NpGenres[size];
        }
    };

    public NpGenres(String genre, String style, String backgroundUrl, String foregroundUrl, boolean selected, String name) {
        this.genre = genre;
        this.style = style;
        this.backgroundUrl = backgroundUrl;
        this.foregroundUrl = foregroundUrl;
        this.selected = selected;
        this.name = name;
    }

    // Bits in mask select the default for each argument: "" for the texts, "STYLE_GENRES" for the
    // style, false for selected.
    public NpGenres(String genre, String style, String backgroundUrl, String foregroundUrl, boolean selected, String name,
                    int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : genre, (mask & 2) != 0 ? "STYLE_GENRES" : style,
                (mask & 4) != 0 ? "" : backgroundUrl, (mask & 8) != 0 ? "" : foregroundUrl,
                (mask & 16) == 0 && selected, (mask & 32) != 0 ? "" : name);
    }

    public final String getGenre() {
        return genre;
    }

    public final String getStyle() {
        return style;
    }

    public final String getBackgroundUrl() {
        return backgroundUrl;
    }

    public final String getForegroundUrl() {
        return foregroundUrl;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(genre);
        parcel.writeString(style);
        parcel.writeString(backgroundUrl);
        parcel.writeString(foregroundUrl);
        parcel.writeInt(selected ? 1 : 0);
        parcel.writeString(name);
    }
}
