/*
 * Parcelable creator that rebuilds a GoogleAuthCredential from a safe-parcel. Fields 1 and 2 are
 * read as strings, and any other field is skipped.
 */
package app.discover.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.GoogleAuthCredential;

public final class GoogleCredentialCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int i = SafeParcelReader.validateObjectHeader(parcel);
		String s = null;
		String s1 = null;
		while (parcel.dataPosition() < i) {
			int j = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(j)) {
			case 1:
				s1 = SafeParcelReader.createString(parcel, j);
				break;
			case 2:
				s = SafeParcelReader.createString(parcel, j);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, j);
				break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, i);
		// Field 1 (held in s1) becomes the first constructor argument and field 2 (held in s) the
		// second. Fields that are absent stay null.
		return new GoogleAuthCredential(s1, s);
	}

	@Override
	public final Object[] newArray(int i) {
		return new GoogleAuthCredential[i];
	}
}
