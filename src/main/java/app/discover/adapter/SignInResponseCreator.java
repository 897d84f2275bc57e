/*
 * Parcelable creator that reads up to twelve safe-parcel fields and passes them, in field-id order
 * from 1 to 12, to the zzx constructor. Nested parcelable fields are rebuilt through their own
 * CREATOR objects; field 5 is a typed list that uses the same zzt creator as the single value in
 * field 2. Unknown ids are skipped, and any field not present stays null or false.
 */
package app.discover.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzzy;
import com.google.firebase.auth.internal.zzbb;
import com.google.firebase.auth.internal.zzt;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.auth.internal.zzz;
import com.google.firebase.auth.zze;

import java.util.ArrayList;

public final class SignInResponseCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		String thirdText = null;
		ArrayList<zzt> entries = null;
		String secondText = null;
		// Field 8 is a boxed Boolean, so it stays null when absent, unlike field 10, which falls
		// back to false.
		Boolean optionalFlag = null;
		zzz extraData = null;
		zze authData = null;
		zzbb internalData = null;
		ArrayList<String> stringValues = null;
		String firstText = null;
		zzzy apiData = null;
		boolean flag = false;
		zzt mainEntry =null;
		
		// The returned end offset of this object's data bounds the loop, so nested objects are
		// read only within it.
		int i = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < i) {
			int j = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(j)) {
			case 1:
				apiData = SafeParcelReader.createParcelable(parcel, j, zzzy.CREATOR);
				break;
			case 2:
				 mainEntry = SafeParcelReader.createParcelable(parcel, j, zzt.CREATOR);
				break;
			case 3:
				firstText = SafeParcelReader.createString(parcel, j);
				break;
			case 4:
				secondText = SafeParcelReader.createString(parcel, j);
				break;
			case 5:
				entries = SafeParcelReader.createTypedList(parcel, j, zzt.CREATOR);
				break;
			case 6:
				stringValues = SafeParcelReader.createStringList(parcel, j);
				break;
			case 7:
				thirdText = SafeParcelReader.createString(parcel, j);
				break;
			case 8:
				optionalFlag = SafeParcelReader.readBooleanObject(parcel, j);
				break;
			case 9:
				extraData = SafeParcelReader.createParcelable(parcel, j, zzz.CREATOR);
				break;
			case 10:
				flag = SafeParcelReader.readBoolean(parcel, j);
				break;
			case 11:
				authData = SafeParcelReader.createParcelable(parcel, j, zze.CREATOR);
				break;
			case 12:
				internalData = SafeParcelReader.createParcelable(parcel, j, zzbb.CREATOR);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, j);
			}
		}
		// Throws if the reads went past the object's recorded end, rejecting a corrupt or
		// mismatched parcel before anything is constructed.
		SafeParcelReader.ensureAtEnd(parcel, i);

		return new zzx(apiData, mainEntry, firstText, secondText, entries, stringValues, thirdText, optionalFlag, extraData, flag, authData, internalData);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zzx[size];
	}
}
