/*
 * Value holder for a nullable bid, source and jump page, with equality, hashing and a text form
 * built from all three fields, so equal holders hash alike.
 */
package app.discover.adapter;

import java.util.Objects;

public final class CampRetargetEndSerial {
    private Integer bid;
    private String jumpPage;
    private String source;

    /**
     * The argument order is bid, source, jumpPage, which differs from the field declaration order.
     */
    public CampRetargetEndSerial(Integer bid, String source, String jumpPage) {
        this.bid = bid;
        this.source = source;
        this.jumpPage = jumpPage;
    }

    public final Integer getBid() {
        return this.bid;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getJumpPage() {
        return this.jumpPage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CampRetargetEndSerial)) {
            return false;
        } else {
            CampRetargetEndSerial that = (CampRetargetEndSerial)other;
            // Objects.equals treats two nulls as equal, so holders whose fields are all null are
            // equal.
            if (!Objects.equals(this.bid, that.bid)) {
                return false;
            } else if (!Objects.equals(this.source, that.source)) {
                return false;
            } else {
                return Objects.equals(this.jumpPage, that.jumpPage);
            }
        }
    }

    @Override
    public int hashCode() {
        int jumpPageHash = 0;
        int bidHash;
        if (this.bid == null) {
            bidHash = 0;
        } else {
            bidHash = this.bid.hashCode();
        }

        int sourceHash;
        if (this.source == null) {
            sourceHash = 0;
        } else {
            sourceHash = this.source.hashCode();
        }

        if (this.jumpPage != null) {
            jumpPageHash = this.jumpPage.hashCode();
        }

        // Null fields hash as 0. For example, a null bid and source with jumpPage "a" gives
        // (0*31+0)*31+97 = 97.
        return (bidHash * 31 + sourceHash) * 31 + jumpPageHash;
    }

    @Override
    public String toString() {
        // The text uses the labels NPCampRetargetEndSerial, mBid and mSource as written here, so
        // anything reading this string must match those labels.
        return "NPCampRetargetEndSerial(mBid=" + this.bid + ", mSource=" + this.source + ", jumpPage=" + this.jumpPage + ')';
    }
}
