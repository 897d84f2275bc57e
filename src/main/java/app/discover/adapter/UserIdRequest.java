/*
 * Wrapper passed to LoginRepository.unsubscribeUserInfo, with Gson serialising the id under
 * user_id; equality and hashing depend only on that id.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class UserIdRequest {

    @SerializedName("user_id")
    private String userId;

    public UserIdRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserIdRequest)) {
            return false;
        }

        UserIdRequest that = (UserIdRequest) other;

        return Intrinsics.areEqual(this.userId, that.userId);
    }

    @Override
    public int hashCode() {
        String userId = this.userId;
        // A null id hashes to 0, consistent with equals treating two null ids as equal.
        return userId != null ? userId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "NPUserIdRequest(userId=" + this.userId + ')';
    }
}
