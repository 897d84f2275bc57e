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
		Boolean optionalFlag = null;
		zzz extraData = null;
		zze authData = null;
		zzbb internalData = null;
		ArrayList<String> stringValues = null;
		String firstText = null;
		zzzy apiData = null;
		boolean flag = false;
		zzt mainEntry =null;
		
		int i = SafeParcelReader.mvl(parcel);
		while (parcel.dataPosition() < i) {
			int j = SafeParcelReader.mvm(parcel);
			switch (SafeParcelReader.mvm(j)) {
			case 1:
				apiData = SafeParcelReader.mvm(parcel, j, zzzy.CREATOR);
				break;
			case 2:
				 mainEntry = SafeParcelReader.mvm(parcel, j, zzt.CREATOR);
				break;
			case 3:
				firstText = SafeParcelReader.lum(parcel, j);
				break;
			case 4:
				secondText = SafeParcelReader.lum(parcel, j);
				break;
			case 5:
				entries = SafeParcelReader.mvl(parcel, j, zzt.CREATOR);
				break;
			case 6:
				stringValues = SafeParcelReader.luu(parcel, j);
				break;
			case 7:
				thirdText = SafeParcelReader.lum(parcel, j);
				break;
			case 8:
				optionalFlag = SafeParcelReader.uvn(parcel, j);
				break;
			case 9:
				extraData = SafeParcelReader.mvm(parcel, j, zzz.CREATOR);
				break;
			case 10:
				flag = SafeParcelReader.lvn(parcel, j);
				break;
			case 11:
				authData = SafeParcelReader.mvm(parcel, j, zze.CREATOR);
				break;
			case 12:
				internalData = SafeParcelReader.mvm(parcel, j, zzbb.CREATOR);
				break;
			default:
				SafeParcelReader.lvl(parcel, j);
			}
		}
		SafeParcelReader.luv(parcel, i);

		return new zzx(apiData, mainEntry, firstText, secondText, entries, stringValues, thirdText, optionalFlag, extraData, flag, authData, internalData);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zzx[size];
	}
}
