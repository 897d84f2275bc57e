package app.discover.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the key store that a secured connection trusts lies (its path type, its path) and the
 * password that opens it, as the remote config's trust section names them. SslSockets reads it.
 */
public final class TrustMeta implements Parcelable {
    private final String pathType;
    private final String filePath;
    private final String password;

    public TrustMeta(String pathType, String filePath, String password) {
        this.pathType = pathType;
        this.filePath = filePath;
        this.password = password;
    }

    public String getPathType() {
        return pathType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pathType);
        dest.writeString(filePath);
        dest.writeString(password);
    }

    public static final Creator<TrustMeta> CREATOR = new Creator<TrustMeta>() {
        @Override
        public TrustMeta createFromParcel(Parcel source) {
            return new TrustMeta(source.readString(), source.readString(), source.readString());
        }

        @Override
        public TrustMeta[] newArray(int size) {
            return new TrustMeta[size];
        }
    };
}
