/*
 * Parcelable creator that rebuilds a PhoneAuthCredential from a safe-parcel. It reads five string
 * fields and two boolean fields by id and skips unknown ids.
 */
package app.discover.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneAuthCredential;

public final class PhoneAuthCredentialCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		String s = null;
		String s1 = null;
		String s2 = null;
		String s3 = null;
		String s4 = null;
		// Boolean fields that are absent from the parcel stay false, while absent strings stay
		// null.
		boolean flag = false;
		boolean flag1 = false;
		// The returned value is the end offset of this object's data. It bounds the loop and the
		// final ensureAtEnd check.
		int i = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < i) {
			int j = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(j)) {
			case 1:
				s = SafeParcelReader.createString(parcel, j);
				break;
			case 2:
				s1 = SafeParcelReader.createString(parcel, j);
				break;
			case 3:
				flag = SafeParcelReader.readBoolean(parcel, j);
				break;
			case 4:
				s2 = SafeParcelReader.createString(parcel, j);
				break;
			case 5:
				flag1 = SafeParcelReader.readBoolean(parcel, j);
				break;
			case 6:
				s3 = SafeParcelReader.createString(parcel, j);
				break;
			case 7:
				s4 = SafeParcelReader.createString(parcel, j);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, j);
				break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, i);
		// Arguments follow field ids 1 to 7 in order, so a new field must be added both to the
		// switch and to this call.
		return new PhoneAuthCredential(s, s1, flag, s2, flag1, s3, s4);
	}

	@Override
	public final Object[] newArray(int i) {
		return new PhoneAuthCredential[i];
	}
}
