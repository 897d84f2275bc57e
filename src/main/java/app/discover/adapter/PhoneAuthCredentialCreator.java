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
		boolean flag = false;
		boolean flag1 = false;
		int i = SafeParcelReader.mvl(parcel);
		while (parcel.dataPosition() < i) {
			int j = SafeParcelReader.mvm(parcel);
			switch (SafeParcelReader.mvm(j)) {
			case 1:
				s = SafeParcelReader.lum(parcel, j);
				break;
			case 2:
				s1 = SafeParcelReader.lum(parcel, j);
				break;
			case 3:
				flag = SafeParcelReader.lvn(parcel, j);
				break;
			case 4:
				s2 = SafeParcelReader.lum(parcel, j);
				break;
			case 5:
				flag1 = SafeParcelReader.lvn(parcel, j);
				break;
			case 6:
				s3 = SafeParcelReader.lum(parcel, j);
				break;
			case 7:
				s4 = SafeParcelReader.lum(parcel, j);
				break;
			default:
				SafeParcelReader.lvl(parcel, j);
				break;
			}
		}
		SafeParcelReader.luv(parcel, i);
		return new PhoneAuthCredential(s, s1, flag, s2, flag1, s3, s4);
	}

	@Override
	public final Object[] newArray(int i) {
		return new PhoneAuthCredential[i];
	}
}
