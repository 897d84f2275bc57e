/*
 * Holds one push notification's data as parsed from JSON, with each field bound to a snake_case
 * key through Gson's SerializedName. Instances compare by value: equals and hashCode both cover
 * all six fields and treat two nulls as equal, so equal models hash alike. The no-argument
 * constructor and the mask constructor both fall back to bookId -1 and null strings.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PushNotificationModel {
    /**
     * bookId and bookName are not final while the other four fields are, and no field has a setter
     * in this class.
     */
    @SerializedName(value = "book_id")
    private int bookId;
    @SerializedName(value = "book_name")
    private String bookName;
    @SerializedName(value = "push_title")
    private final String pushTitle;
    @SerializedName(value = "push_content")
    private final String pushContent;
    @SerializedName(value = "creative_id")
    private final String creativeId;
    @SerializedName(value = "click_jump_type")
    private final String clickJumpType;

    public final int getBookId() {
        return bookId;
    }

    public final String getBookName() {
        return bookName;
    }

    public final String getPushTitle() {
        return pushTitle;
    }

    public final String getPushContent() {
        return pushContent;
    }

    public final String getCreativeId() {
        return creativeId;
    }

    public final String getClickJumpType() {
        return clickJumpType;
    }

    /**
     * RewardPushScheduler builds its task reward pushes through this constructor, with bookId -1,
     * an empty bookName and its push key in creativeId.
     */
    public PushNotificationModel(int bookId, String bookName, String pushTitle, String pushContent, String creativeId, String clickJumpType) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.creativeId = creativeId;
        this.clickJumpType = clickJumpType;
    }

    /**
     * -1 marks a model with no book. Gson uses a no-argument constructor when a class has one, so
     * JSON lacking book_id leaves bookId at -1 rather than 0.
     */
    public PushNotificationModel() {
        this(-1, null, null, null, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PushNotificationModel)) {
            return false;
        }
        PushNotificationModel other = (PushNotificationModel) o;
        if (this.bookId != other.bookId) {
            return false;
        }
        // Intrinsics.areEqual is null-safe: two nulls match, and null never matches a non-null
        // value.
        if (!Intrinsics.areEqual(this.bookName, other.bookName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pushTitle, other.pushTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pushContent, other.pushContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.creativeId, other.creativeId)) {
            return false;
        }
        return Intrinsics.areEqual(this.clickJumpType, other.clickJumpType);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result = result * 31 + fieldHash, using 0 for
        // null. Example: bookId 1 with all strings null gives 31^5 = 28629151.
        int result = this.bookId;
        int result2 = result * 31;
        String str = this.bookName;
        int hashCode = str != null ? str.hashCode() : 0;
        int result3 = (result2 + hashCode) * 31;
        String str2 = this.pushTitle;
        int hashCode2 = str2 != null ? str2.hashCode() : 0;
        int result4 = (result3 + hashCode2) * 31;
        String str3 = this.pushContent;
        int hashCode3 = str3 != null ? str3.hashCode() : 0;
        int result5 = (result4 + hashCode3) * 31;
        String str4 = this.creativeId;
        int hashCode4 = str4 != null ? str4.hashCode() : 0;
        int result6 = (result5 + hashCode4) * 31;
        String str5 = this.clickJumpType;
        return result6 + (str5 != null ? str5.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints under the label NPushModel rather than the class name.
        return "NPushModel(bookId=" + this.bookId + ", bookName=" + this.bookName + ", pushTitle=" + this.pushTitle + ", pushContent=" + this.pushContent + ", creativeId=" + this.creativeId + ", clickJumpType=" + this.clickJumpType + ")";
    }

    /**
     * Bit n of the mask replaces parameter n with its default: bit 0 gives bookId -1, and bits 1
     * to 5 give null. For example, mask = 6 nulls bookName and pushTitle. The marker only tells this
     * signature apart.
     */
    public PushNotificationModel(int bookId, String bookName, String pushTitle, String pushContent, String creativeId, String clickJumpType, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? -1 : bookId, (mask & 2) != 0 ? null : bookName, (mask & 4) != 0 ? null : pushTitle, (mask & 8) != 0 ? null : pushContent, (mask & 16) != 0 ? null : creativeId, (mask & 32) != 0 ? null : clickJumpType);
    }
}
