/*
 * Describes one recommendation section: a switch flag, category fields, a book list and a banner
 * list, all mapped from JSON through @SerializedName. The no-arg constructor calls the mask
 * constructor with every bit set, so canSwitch and categoryId start at 0 and every other field
 * starts at null. When Gson builds an instance it uses that no-arg constructor, then overwrites
 * only the fields whose keys appear in the JSON, so a missing key keeps its default. Only
 * recBookList can be replaced after construction, and getRecBookList returns the live list.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBannerInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReaderRecConf  {

    /**
     * Holds no state and no methods. The constructor that takes DefaultConstructorMarker only
     * forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);
    @SerializedName("can_switch")
    private Integer canSwitch;
    @SerializedName("category_id")
    private Integer categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("category_description")
    private String categoryDescription;

    @SerializedName("category_style")
    private String categoryStyle;
    @SerializedName("category_type")
    private String categoryType;
    //推荐书
    @SerializedName("books")
    private ArrayList<RBookInfo> recBookList;
    //运营横幅
    @SerializedName("operation_banner_data")
    private ArrayList<NPBannerInfo> bannerInfo;

    public ReaderRecConf(Integer canSwitch, Integer categoryId, String categoryName, String categoryDescription, String categoryStyle, String categoryType, ArrayList<RBookInfo> recBookList, ArrayList<NPBannerInfo> bannerInfo) {
        this.canSwitch = canSwitch;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryDescription = categoryDescription;
        this.categoryStyle = categoryStyle;
        this.categoryType = categoryType;
        this.recBookList = recBookList;
        this.bannerInfo = bannerInfo;
    }

    // Defaults are applied for every parameter whose bit is set in mask
    public ReaderRecConf(Integer canSwitch, Integer categoryId, String categoryName, String categoryDescription, String categoryStyle, String categoryType, ArrayList recBookList, ArrayList bannerInfo, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // All eight bits are tested, from 1 to 128. Bits 1 and 2 give canSwitch and categoryId the
        // value Integer 0, and the rest give null. The categoryId and bannerInfo tests use == 0
        // with their branches swapped, which gives the same result as the others.
        this((mask & 1) != 0 ? Integer.valueOf(0) : canSwitch, (mask & 2) == 0 ? categoryId : Integer.valueOf(0), (mask & 4) != 0 ? null : categoryName, (mask & 8) != 0 ? null : categoryDescription, (mask & 16) != 0 ? null : categoryStyle, (mask & 32) != 0 ? null : categoryType, (mask & 64) != 0 ? null : recBookList, (mask & 128) == 0 ? bannerInfo : null);
    }

    public final Integer getCanSwitch() {
        return this.canSwitch;
    }

    public final Integer getCategoryId() {
        return this.categoryId;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final String getCategoryStyle() {
        return this.categoryStyle;
    }

    /**
     * Stores the new reference without copying it, which changes equals and hashCode.
     */
    public final void setRecBookList(ArrayList<RBookInfo> recBookList) {
        this.recBookList = recBookList;
    }

    /**
     * May return null. It returns the stored list, so adding or removing books through it changes
     * this object.
     */
    public final ArrayList<RBookInfo> getRecBookList() {
        return this.recBookList;
    }

    /**
     * 255 is 1 + 2 + 4 + ... + 128, which sets all eight mask bits so every default applies and
     * the null arguments are ignored.
     */
    public ReaderRecConf() {
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    /**
     * Compares all eight fields with null-safe equality. The lists are compared element by
     * element, using the equals of RBookInfo and NPBannerInfo.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReaderRecConf)) {
            return false;
        }
        ReaderRecConf otherModel = (ReaderRecConf) other;
        if (!Intrinsics.areEqual(canSwitch, otherModel.canSwitch)) {
            return false;
        }
        if (!Intrinsics.areEqual(categoryId, otherModel.categoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(categoryName, otherModel.categoryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(categoryDescription, otherModel.categoryDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(categoryStyle, otherModel.categoryStyle)) {
            return false;
        }
        if (!Intrinsics.areEqual(categoryType, otherModel.categoryType)) {
            return false;
        }
        if (!Intrinsics.areEqual(recBookList, otherModel.recBookList)) {
            return false;
        }
        if (!Intrinsics.areEqual(bannerInfo, otherModel.bannerInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For an instance from the no-arg constructor every term is 0, because Integer 0 hashes to
        // 0 and null adds 0, so hashCode returns 0.
        int result = canSwitch == null ? 0 : canSwitch.hashCode();
        result = result * 31 + (categoryId == null ? 0 : categoryId.hashCode());
        result = result * 31 + (categoryName == null ? 0 : categoryName.hashCode());
        result = result * 31 + (categoryDescription == null ? 0 : categoryDescription.hashCode());
        result = result * 31 + (categoryStyle == null ? 0 : categoryStyle.hashCode());
        result = result * 31 + (categoryType == null ? 0 : categoryType.hashCode());
        result = result * 31 + (recBookList == null ? 0 : recBookList.hashCode());
        result = result * 31 + (bannerInfo == null ? 0 : bannerInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints under the label RBookDetailReaderRecConf, and the nested lists print through
        // their elements' toString.
        return "RBookDetailReaderRecConf(canSwitch=" + canSwitch + ", categoryId=" + categoryId + ", categoryName=" + categoryName + ", categoryDescription=" + categoryDescription + ", categoryStyle=" + categoryStyle + ", categoryType=" + categoryType + ", recBookList=" + recBookList + ", bannerInfo=" + bannerInfo + ")";
    }

    /**
     * Has no members beyond its constructors, so it carries no shared state.
     */
    public static final class Companion  {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
