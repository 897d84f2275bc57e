/*
 * Pairs a TaskRewards value, read from user_account, with a show_dialog integer. In the mask
 * constructor, bit 1 defaults the rewards to null and bit 2 defaults showDialog to 0. The no-arg
 * constructor passes mask 3 to take both defaults.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 用户账户详细信息
 */
public final class NPUserAccount {
    
    @SerializedName("user_account")
    private TaskRewards userAccount;
    
    /**
     * showDialog is a plain int, so it is 0 after the no-arg constructor and stays 0 unless a
     * value is supplied.
     */
    @SerializedName("show_dialog")
    private int showDialog;
    
    public NPUserAccount(TaskRewards taskRewards, int showDialog) {
        this.userAccount = taskRewards;
        this.showDialog = showDialog;
    }
    
    // Substitutes defaults for the arguments whose bits are set in mask.
    public NPUserAccount(TaskRewards taskRewards, int showDialog, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : taskRewards, (mask & 2) != 0 ? 0 : showDialog);
    }
    
    public final TaskRewards getUserAccount() {
        return this.userAccount;
    }
    
    public final int getShowDialog() {
        return this.showDialog;
    }
    
    public NPUserAccount() {
        this((TaskRewards) null, 0, 3, (DefaultConstructorMarker) null);
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPUserAccount)) {
            return false;
        }
        NPUserAccount other = (NPUserAccount) obj;
        return Intrinsics.areEqual(this.userAccount, other.userAccount) && this.showDialog == other.showDialog;
    }
    
    public int hashCode() {
        int hashCode;
        int dialogHash;
        TaskRewards taskRewards = this.userAccount;
        if (taskRewards == null) {
            hashCode = 0;
        } else {
            hashCode = taskRewards.hashCode();
        }
        // Integer.hashCode of an int is the value itself, so the result is showDialog plus 31
        // times the rewards hash. Example: null rewards with showDialog 1 gives 1.
        dialogHash = Integer.hashCode(this.showDialog);
        return dialogHash + (hashCode * 31);
    }
    
    public String toString() {
        return "NPUserAccount(userAccount=" + this.userAccount + ", showDialog=" + this.showDialog + ')';
    }
}
