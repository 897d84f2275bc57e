/*
 * Carries a login token and flag, campaign, two balances, source, batch id, version, package, book
 * id, host and time zone as a Gson-mapped object. The JSON keys come from the @SerializedName
 * annotations, so renaming a Java field leaves the wire format unchanged, while editing an
 * annotation string changes it. Callers build it directly or through the mask constructor, which
 * fills selected arguments with defaults before delegating to the main constructor. Equality,
 * hashing and text form all cover the same twelve fields.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class AppBaseInfo {
    @SerializedName("token")
    private String token;
    @SerializedName("isLogin")
    private boolean isLogin;
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("rcoinBalance")
    private int rcoinBalance;
    /**
     * Serialized as star_balance, unlike the camelCase key used for rcoinBalance above.
     */
    @SerializedName("star_balance")
    private int starBalance;
    @SerializedName("source")
    private String source;
    @SerializedName("batchId")
    private String batchId;
    @SerializedName("version")
    private final int version;
    @SerializedName("app_pkg")
    private final String appPkg;
    @SerializedName("bookId")
    private final Integer bookId;
    @SerializedName("host")
    private final String host;
    @SerializedName("time_zone")
    private final String timeZone;

    /**
     * Only campaign, host and timeZone are checked for null, and a null there throws before any
     * field is set; token, source, batchId, appPkg and bookId may be null.
     */
    public AppBaseInfo(String comboToken, boolean isLoginIn, String comboCampaign, int rCoinBalance, int starBalance,
                       String comboSource, String comboBatchId, int version, String comboAppPkg, Integer comboBookId,
                       String comboHost, String timeZoneIn) {
        Intrinsics.checkNotNullParameter(comboCampaign, "campaign");
        Intrinsics.checkNotNullParameter(comboHost, "host");
        Intrinsics.checkNotNullParameter(timeZoneIn, "timeZone");

        this.token = comboToken;
        this.isLogin = isLoginIn;
        this.campaign = comboCampaign;
        this.rcoinBalance = rCoinBalance;
        this.starBalance = starBalance;
        this.source = comboSource;
        this.batchId = comboBatchId;
        this.version = version;
        this.appPkg = comboAppPkg;
        this.bookId = comboBookId;
        this.host = comboHost;
        this.timeZone = timeZoneIn;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public AppBaseInfo(String token, boolean isLogin, String campaign, int rcoinBalance, int starBalance,
                       String source, String batchId, int version, String appPkg, Integer bookId, String host, String timeZone,
                       int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bits 2, 32, 64, 256, 512, 1024 and 2048 have defaults; token, campaign, the two
        // balances and version are always taken as passed. The host and time-zone defaults are
        // computed on each construction, so mask 3072 (1024 + 2048) calls both
        // UrlUtils.buildBaseUrl(false) and DateUtils2 while keeping every other argument.
        this(
                token,
                (mask & 2) != 0 ? false : isLogin,
                campaign,
                rcoinBalance,
                starBalance,
                (mask & 32) != 0 ? "" : source,
                (mask & 64) != 0 ? "" : batchId,
                version,
                (mask & 256) != 0 ? "" : appPkg,
                (mask & 512) != 0 ? Integer.valueOf(-1) : bookId,
                (mask & 1024) != 0 ? UrlUtils.buildBaseUrl(false) : host,
                (mask & 2048) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone
        );
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppBaseInfo)) {
            return false;
        }
        AppBaseInfo appBaseInfo = (AppBaseInfo) obj;
        // Fields are compared in declaration order, with null-safe Intrinsics.areEqual for
        // references and == for primitives, stopping at the first difference.
        if (!Intrinsics.areEqual(this.token, appBaseInfo.token)) {
            return false;
        }
        if (this.isLogin != appBaseInfo.isLogin) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaign, appBaseInfo.campaign)) {
            return false;
        }
        if (this.rcoinBalance != appBaseInfo.rcoinBalance) {
            return false;
        }
        if (this.starBalance != appBaseInfo.starBalance) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, appBaseInfo.source)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.batchId, appBaseInfo.batchId)) {
            return false;
        }
        if (this.version != appBaseInfo.version) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appPkg, appBaseInfo.appPkg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookId, appBaseInfo.bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.host, appBaseInfo.host)) {
            return false;
        }
        return Intrinsics.areEqual(this.timeZone, appBaseInfo.timeZone);
    }

    @Override
    public int hashCode() {
        String token = this.token;
        int tokenHash = token == null ? 0 : token.hashCode();
        // Uses the same field order as equals with multiplier 31, and int overflow wraps silently;
        // for a null token and isLogin true the running value starts at 0 * 31 + 1 = 1.
        int result = (tokenHash * 31) + (this.isLogin ? 1 : 0);
        // campaign, host and timeZone are hashed without a null check, relying on the
        // constructor's checks.
        int campaignHash = this.campaign.hashCode();
        String source = this.source;
        int sourceHash = source == null ? 0 : source.hashCode();
        result = (((((((result * 31) + campaignHash) * 31) + this.rcoinBalance) * 31) + this.starBalance) * 31) + sourceHash;
        String batchId = this.batchId;
        int batchIdHash = batchId == null ? 0 : batchId.hashCode();
        String appPkg = this.appPkg;
        int appPkgHash = appPkg == null ? 0 : appPkg.hashCode();
        result = (((((result * 31) + batchIdHash) * 31) + this.version) * 31) + appPkgHash;
        Integer bookId = this.bookId;
        int bookIdHash = bookId != null ? bookId.hashCode() : 0;
        return (((((result * 31) + bookIdHash) * 31) + this.host.hashCode()) * 31) + this.timeZone.hashCode();
    }

    @Override
    public String toString() {
        String token = this.token;
        boolean isLogin = this.isLogin;
        String campaign = this.campaign;
        int rcoinBalance = this.rcoinBalance;
        int starBalance = this.starBalance;
        String source = this.source;
        String batchId = this.batchId;
        int version = this.version;
        String appPkg = this.appPkg;
        Integer bookId = this.bookId;
        // Labelled NpAppBaseInfo rather than with the class name, and lists every field including
        // the token.
        return "NpAppBaseInfo(token=" + token + ", isLogin=" + isLogin + ", campaign=" + campaign + ", rcoinBalance=" + rcoinBalance + ", starBalance=" + starBalance + ", source=" + source + ", batchId=" + batchId + ", version=" + version + ", appPkg=" + appPkg + ", bookId=" + bookId + ", host=" + this.host + ", timeZone=" + this.timeZone + ")";
    }
}
