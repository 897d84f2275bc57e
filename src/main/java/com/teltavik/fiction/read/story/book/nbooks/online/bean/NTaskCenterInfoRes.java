/*
 * Carries the task center response: a coin balance, an optional star balance and tip, and a tree
 * of nested task objects and task lists, each mapped from a JSON key. writeToParcel flattens the
 * whole tree into a Parcel and the CREATOR's createItem rebuilds it. Both walk the fields in one
 * fixed order. Each nested object relies on its own writeToParcel and CREATOR to read back exactly
 * the bytes it wrote. Every nullable field is preceded by a 0/1 presence flag, and lists also
 * carry their size before their elements.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NTaskCenterInfoRes implements Parcelable {

    /**
     * balance is a primitive, so it is parceled as a bare int with no presence flag, and a value
     * absent from the JSON stays 0.
     */
    @SerializedName("balance")
    private final int balance;
    @SerializedName("star_balance")
    private final Integer starBalance;
    @SerializedName("star_balance_tip")
    private String starBalanceTip;
    @SerializedName("chapter_read_task")
    private final NTaskCenterChapterReadTask taskCenterChapterReadTask;
    @SerializedName("checkin_task")
    private final NTaskCenterCheckIn taskCenterCheckInTask;
    /**
     * The constructor stores the three lists by reference and the getters return those same
     * references, so a change made through a getter's result is visible in this object and in
     * later parcels.
     */
    @SerializedName("tasks")
    private final List<RTaskInfoItem> taskCenterDailyReadList;
    @SerializedName("more_tasks")
    private final List<NPTaskItem> taskCenterMoreTasksList;
    @SerializedName("bubble_task")
    private final List<NPTaskBubblesItem> taskCenterBubblesTasksList;
    @SerializedName("bubble_task_claimed_count")
    private final Integer bubbleTaskClaimCount;
    @SerializedName("box_task")
    private final NBoxInfo boxInfo;
    @SerializedName("free_rcoins_task")
    private final RTaskInfoItem mFreeRCoinsTask;
    @SerializedName("h5_show_task_v2")
    private final NPH5TaskV2 h5ShowTask;
    /*
     * 阅读任务关联的书籍
     */
    @SerializedName("chapter_read_task_books")
    private RBookCategoryInfo readTaskBooks;
    @SerializedName("read_duty_info")
    private NPReadingGiftInfo readGiftInfo;
    @SerializedName("game_task")
    private NPGameTask gameTask;

    /**
     * createItem passes these parameters by position. Swapping two of the same type, such as
     * starBalance and bubbleCount, would still compile but would silently exchange the two values.
     */
    public NTaskCenterInfoRes(
            int balance,
            Integer starBalance,
            String starBalanceTip,
            NTaskCenterChapterReadTask nTaskCenterChapterReadTask,
            NTaskCenterCheckIn nTaskCenterCheckIn,
            List<RTaskInfoItem> dailyReadList,
            List<NPTaskItem> moreTasksList,
            List<NPTaskBubblesItem> bubblesTasksList,
            Integer bubbleCount,
            NBoxInfo nBoxInfo,
            RTaskInfoItem rTaskInfoItem,
            NPH5TaskV2 h5TaskConfig,
            RBookCategoryInfo rBookCategoryInfo,
            NPReadingGiftInfo readingGiftInfo,
            NPGameTask gameTask
    ) {
        this.balance = balance;
        this.starBalance = starBalance;
        this.starBalanceTip = starBalanceTip;
        this.taskCenterChapterReadTask = nTaskCenterChapterReadTask;
        this.taskCenterCheckInTask = nTaskCenterCheckIn;
        this.taskCenterDailyReadList = dailyReadList;
        this.taskCenterMoreTasksList = moreTasksList;
        this.taskCenterBubblesTasksList = bubblesTasksList;
        this.bubbleTaskClaimCount = bubbleCount;
        this.boxInfo = nBoxInfo;
        this.mFreeRCoinsTask = rTaskInfoItem;
        this.h5ShowTask = h5TaskConfig;
        this.readTaskBooks = rBookCategoryInfo;
        this.readGiftInfo = readingGiftInfo;
        this.gameTask = gameTask;
    }

    public final int getBalance() {
        return this.balance;
    }

    public final Integer getStarBalance() {
        return this.starBalance;
    }

    public final String getStarBalanceTip() {
        return this.starBalanceTip;
    }

    public final NTaskCenterCheckIn getTaskCenterCheckInTask() {
        return this.taskCenterCheckInTask;
    }

    public final List<RTaskInfoItem> getTaskCenterDailyReadList() {
        return this.taskCenterDailyReadList;
    }

    public final List<NPTaskItem> getTaskCenterMoreTasksList() {
        return this.taskCenterMoreTasksList;
    }

    public final List<NPTaskBubblesItem> getTaskCenterBubblesTasksList() {
        return this.taskCenterBubblesTasksList;
    }

    public final Integer getBubbleTaskClaimCount() {
        return this.bubbleTaskClaimCount;
    }

    public final NBoxInfo getBoxInfo() {
        return this.boxInfo;
    }

    public final RTaskInfoItem getMFreeRCoinsTask() {
        return this.mFreeRCoinsTask;
    }

    public final NPH5TaskV2 getH5ShowTask() {
        return this.h5ShowTask;
    }

    public final RBookCategoryInfo getReadTaskBooks() {
        return this.readTaskBooks;
    }

    public final NPReadingGiftInfo getReadGiftInfo() {
        return this.readGiftInfo;
    }

    public final NPGameTask getGameTask() {
        return this.gameTask;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws before anything is written if parcel is null.
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Written unflagged because balance can never be null; createItem reads it back with a
        // single readInt.
        parcel.writeInt(this.balance);
        Integer starBalance = this.starBalance;
        if (starBalance == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flag 1 followed by the value, so starBalance 7 writes 1, 7 and a null writes only 0.
            parcel.writeInt(starBalance);
        }
        // writeString records null itself, so starBalanceTip needs no separate flag, and
        // readString on the reading side returns the same null.
        parcel.writeString(this.starBalanceTip);
        NTaskCenterChapterReadTask nTaskCenterChapterReadTask = this.taskCenterChapterReadTask;
        if (nTaskCenterChapterReadTask == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The nested object writes its own fields inline, right after its flag. Its byte
            // length is not recorded, so its CREATOR must consume exactly what this call writes.
            nTaskCenterChapterReadTask.writeToParcel(parcel, flags);
        }
        NTaskCenterCheckIn nTaskCenterCheckIn = this.taskCenterCheckInTask;
        if (nTaskCenterCheckIn == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            nTaskCenterCheckIn.writeToParcel(parcel, flags);
        }
        // List layout: a null list writes only 0; otherwise it writes 1, the size and then each
        // element in order. A two-item list writes 1, 2, item, item. An empty list writes 1, 0 and
        // comes back as an empty list, not null.
        List<RTaskInfoItem> dailyReadList = this.taskCenterDailyReadList;
        if (dailyReadList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(dailyReadList.size());
            for (RTaskInfoItem rTaskInfoItem : dailyReadList) {
                // Each element must be non-null, because writeToParcel is called on it directly.
                rTaskInfoItem.writeToParcel(parcel, flags);
            }
        }
        List<NPTaskItem> moreTasksList = this.taskCenterMoreTasksList;
        if (moreTasksList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(moreTasksList.size());
            for (NPTaskItem nPTaskItem : moreTasksList) {
                nPTaskItem.writeToParcel(parcel, flags);
            }
        }
        List<NPTaskBubblesItem> bubblesTasksList = this.taskCenterBubblesTasksList;
        if (bubblesTasksList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(bubblesTasksList.size());
            for (NPTaskBubblesItem nPTaskBubblesItem : bubblesTasksList) {
                nPTaskBubblesItem.writeToParcel(parcel, flags);
            }
        }
        Integer claimCount = this.bubbleTaskClaimCount;
        if (claimCount == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Same flag-then-value layout as starBalance; bubbleTaskClaimCount 3 writes 1, 3.
            parcel.writeInt(claimCount);
        }
        NBoxInfo nBoxInfo = this.boxInfo;
        if (nBoxInfo == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            nBoxInfo.writeToParcel(parcel, flags);
        }
        RTaskInfoItem rTaskInfoItem = this.mFreeRCoinsTask;
        if (rTaskInfoItem == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            rTaskInfoItem.writeToParcel(parcel, flags);
        }
        NPH5TaskV2 nPH5TaskV2 = this.h5ShowTask;
        if (nPH5TaskV2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            nPH5TaskV2.writeToParcel(parcel, flags);
        }
        RBookCategoryInfo rBookCategoryInfo = this.readTaskBooks;
        if (rBookCategoryInfo == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            rBookCategoryInfo.writeToParcel(parcel, flags);
        }
        NPReadingGiftInfo nPReadingGiftInfo = this.readGiftInfo;
        if (nPReadingGiftInfo == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            nPReadingGiftInfo.writeToParcel(parcel, flags);
        }
        NPGameTask nPGameTask = this.gameTask;
        if (nPGameTask == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // gameTask is the last field. Any new field has to be appended at the same position
            // here and in createItem to keep the two in step.
            nPGameTask.writeToParcel(parcel, flags);
        }
    }

    public static final Parcelable.Creator<NTaskCenterInfoRes> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return createItem(parcel);
        }

        public final NTaskCenterInfoRes createItem(Parcel parcel) {
            // Throws if parcel is null, before any read.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads below mirror writeToParcel field for field. Each readInt consumes the next
            // value, so one extra or missing read misaligns everything after it.
            int balance = parcel.readInt();
            Integer starBalance = parcel.readInt() == 0 ? null : parcel.readInt();
            String starBalanceTip = parcel.readString();
            // A flag of 0 yields null and leaves the nested bytes untouched, because none were
            // written. Any other flag hands the parcel to the nested CREATOR, which consumes that
            // object's fields.
            NTaskCenterChapterReadTask chapterReadTask = parcel.readInt() == 0 ? null
                    : NTaskCenterChapterReadTask.CREATOR.createFromParcel(parcel);
            NTaskCenterCheckIn checkInTask = parcel.readInt() == 0 ? null
                    : NTaskCenterCheckIn.CREATOR.createFromParcel(parcel);
            List<RTaskInfoItem> dailyReadList;
            if (parcel.readInt() == 0) {
                dailyReadList = null;
            } else {
                // The size written by writeToParcel serves both as the initial capacity and as the
                // loop bound.
                int size = parcel.readInt();
                dailyReadList = new ArrayList<>(size);
                // The loop ends when index reaches size, so a size of 0 adds nothing and gives an
                // empty list. The elements come back in the order they were written.
                for (int index = 0; index != size; index++) {
                    dailyReadList.add(RTaskInfoItem.CREATOR.createFromParcel(parcel));
                }
            }
            List<NPTaskItem> moreTasksList;
            if (parcel.readInt() == 0) {
                moreTasksList = null;
            } else {
                int size = parcel.readInt();
                moreTasksList = new ArrayList<>(size);
                for (int index = 0; index != size; index++) {
                    moreTasksList.add(NPTaskItem.CREATOR.createFromParcel(parcel));
                }
            }
            List<NPTaskBubblesItem> bubblesTasksList;
            if (parcel.readInt() == 0) {
                bubblesTasksList = null;
            } else {
                int size = parcel.readInt();
                bubblesTasksList = new ArrayList<>(size);
                for (int index = 0; index != size; index++) {
                    bubblesTasksList.add(NPTaskBubblesItem.CREATOR.createFromParcel(parcel));
                }
            }
            // Read at the same position where writeToParcel wrote bubbleTaskClaimCount, between
            // the bubble list and the box info.
            Integer claimCount = parcel.readInt() == 0 ? null : parcel.readInt();
            NBoxInfo boxInfo = parcel.readInt() == 0 ? null : NBoxInfo.CREATOR.createFromParcel(parcel);
            RTaskInfoItem freeRCoinsTask = parcel.readInt() == 0 ? null
                    : RTaskInfoItem.CREATOR.createFromParcel(parcel);
            NPH5TaskV2 h5ShowTask = parcel.readInt() == 0 ? null : NPH5TaskV2.CREATOR.createFromParcel(parcel);
            RBookCategoryInfo readTaskBooks = parcel.readInt() == 0 ? null
                    : RBookCategoryInfo.CREATOR.createFromParcel(parcel);
            NPReadingGiftInfo readGiftInfo = parcel.readInt() == 0 ? null
                    : NPReadingGiftInfo.CREATOR.createFromParcel(parcel);
            NPGameTask gameTask = parcel.readInt() == 0 ? null : NPGameTask.CREATOR.createFromParcel(parcel);
            // Argument order has to match the constructor's parameter order exactly, since several
            // neighbouring values share types.
            return new NTaskCenterInfoRes(
                    balance,
                    starBalance,
                    starBalanceTip,
                    chapterReadTask,
                    checkInTask,
                    dailyReadList,
                    moreTasksList,
                    bubblesTasksList,
                    claimCount,
                    boxInfo,
                    freeRCoinsTask,
                    h5ShowTask,
                    readTaskBooks,
                    readGiftInfo,
                    gameTask
            );
        }

        public final NTaskCenterInfoRes[] createArray(int size) {
            return new NTaskCenterInfoRes[size];
        }

        @Override
        public Object[] newArray(int size) {
            // Parcelable.Creator contract: gives callers a typed, all-null array of the requested
            // size.
            return createArray(size);
        }
    };
}
