/*
 * Parcelable creator that rebuilds a GithubAuthCredential from a safe-parcel. It walks the
 * object's fields up to the recorded end, keeps the string in field 1 and skips every other field.
 */
package app.discover.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.GithubAuthCredential;

public final class GithubCredentialCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int i = SafeParcelReader.validateObjectHeader(parcel);
		String s = null;
		while (parcel.dataPosition() < i) {
			int j = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(j)) {
			case 1:
				s = SafeParcelReader.createString(parcel, j);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, j);
			}
		}
		// Throws if reading went past the end reported by the header, so a malformed parcel is
		// rejected instead of returned.
		SafeParcelReader.ensureAtEnd(parcel, i);

		// If field 1 was never written, the credential is built with a null string.
		return new GithubAuthCredential(s);
	}

	@Override
	public final Object[] newArray(int i) {
		return new GithubAuthCredential[i];
	}
}
