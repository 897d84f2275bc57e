/*
 * Holds a server response parsed by Gson, where each snake_case key fills one nullable section: an
 * entrance string array, two task lists and eight single objects such as coupons and configs. It
 * implements Parcelable so the whole response can be passed through an Android Parcel.
 * writeToParcel emits the sections in one fixed order, and the creator's readFromParcel consumes
 * them in that same order before calling the main constructor. That constructor's parameter order
 * matches the parcel order rather than the field declaration order. Any section may be null, and
 * the parcel format records this for each one.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NReadTaskInfoRes implements Parcelable {
    /**
     * Assigned once in the static block at the end of the class. Android finds the creator through
     * this public static field when it rebuilds an instance from a Parcel, so it must not be
     * renamed or left null.
     */
    public static final Parcelable.Creator<NReadTaskInfoRes> CREATOR;

    @SerializedName(value = "rcoin_ad_task_info")
    private final RTaskInfoItem rCoinsAdTaskInfo;

    @SerializedName(value = "ecpm_coupon_info")
    private final NPPurchaseCoupon mPurchaseNewCoupon;

    /**
     * Unlike the other single objects, this section is written with Parcel.writeParcelable, which
     * records the object's class name in front of its data instead of a 0/1 presence flag.
     * readFromParcel must read it back with readParcelable at the same position.
     */
    @SerializedName(value = "discount_coupon_info")
    private com.teltavik.fiction.read.story.book.npurchase.model.NPOldPurchaseCoupon mPurchaseOldCoupon;

    @SerializedName(value = "entrance_conf")
    private final NPPurchaseCouponEntrance mTaskEntranceInfo;


    @SerializedName(value = "free_rcoins_task")
    private final RTaskInfoItem mFreeRCoinsTask;

    @SerializedName(value = "no_ads_conf")
    private RNoAdConf noAdConf;


    @SerializedName(value = "read_duty_info")
    private NPReadingGiftInfo readGiftInfo;
    @SerializedName(value = "game_task")
    private NPReadGameTask gameTask;

    /**
     * Sent with writeStringArray, which encodes null by itself, so this array needs no separate
     * presence flag in the parcel.
     */
    @SerializedName(value = "entrance_info")
    private final String[] entranceInfo;

    @SerializedName(value = "read_tasks")
    private final List<RTaskInfoItem> readTaskList;

    @SerializedName(value = "more_tasks")
    private final List<NPTaskItem> moreTaskList;

    /**
     * Stores every argument as given, without copying or null checks, so callers share the passed
     * lists and array with this object. The parameter order follows the parcel layout, which
     * readFromParcel relies on when it calls this constructor.
     */
    public NReadTaskInfoRes(String[] entranceInfo,
                            List<RTaskInfoItem> readTaskList,
                            List<NPTaskItem> moreTaskList,
                            RTaskInfoItem rCoinsAdTaskInfo,
                            NPPurchaseCoupon mPurchaseNewCoupon,
                            com.teltavik.fiction.read.story.book.npurchase.model.NPOldPurchaseCoupon mPurchaseOldCoupon,
                            NPPurchaseCouponEntrance mTaskEntranceInfo,
                            RTaskInfoItem mFreeRCoinsTask,
                            RNoAdConf noAdConf,
                            NPReadingGiftInfo readGiftInfo,
                            NPReadGameTask gameTask) {
        this.entranceInfo = entranceInfo;
        this.readTaskList = readTaskList;
        this.moreTaskList = moreTaskList;
        this.rCoinsAdTaskInfo = rCoinsAdTaskInfo;
        this.mPurchaseNewCoupon = mPurchaseNewCoupon;
        this.mPurchaseOldCoupon = mPurchaseOldCoupon;
        this.mTaskEntranceInfo = mTaskEntranceInfo;
        this.mFreeRCoinsTask = mFreeRCoinsTask;
        this.noAdConf = noAdConf;
        this.readGiftInfo = readGiftInfo;
        this.gameTask = gameTask;
    }

    // Each set bit in defaultsMask replaces the matching argument with null.
    public NReadTaskInfoRes(String[] entranceInfo,
                            List<RTaskInfoItem> readTaskList,
                            List<NPTaskItem> moreTaskList,
                            RTaskInfoItem rCoinsAdTaskInfo,
                            NPPurchaseCoupon mPurchaseNewCoupon,
                            com.teltavik.fiction.read.story.book.npurchase.model.NPOldPurchaseCoupon mPurchaseOldCoupon,
                            NPPurchaseCouponEntrance mTaskEntranceInfo,
                            RTaskInfoItem mFreeRCoinsTask,
                            RNoAdConf noAdConf,
                            NPReadingGiftInfo readGiftInfo,
                            NPReadGameTask gameTask,
                            int defaultsMask,
                            DefaultConstructorMarker marker) {
        // Example: defaultsMask 0x9 sets bits 1 and 8, so entranceInfo and rCoinsAdTaskInfo become
        // null and the other nine arguments pass through; 0x7FF nulls all eleven. The last test is
        // written with == 0 and swapped branches but has the same effect, and marker is never
        // read.
        this((defaultsMask & 1) != 0 ? null : entranceInfo,
                (defaultsMask & 2) != 0 ? null : readTaskList,
                (defaultsMask & 4) != 0 ? null : moreTaskList,
                (defaultsMask & 8) != 0 ? null : rCoinsAdTaskInfo,
                (defaultsMask & 0x10) != 0 ? null : mPurchaseNewCoupon,
                (defaultsMask & 0x20) != 0 ? null : mPurchaseOldCoupon,
                (defaultsMask & 0x40) != 0 ? null : mTaskEntranceInfo,
                (defaultsMask & 0x80) != 0 ? null : mFreeRCoinsTask,
                (defaultsMask & 0x100) != 0 ? null : noAdConf,
                (defaultsMask & 0x200) != 0 ? null : readGiftInfo,
                (defaultsMask & 0x400) == 0 ? gameTask : null);
    }

    public String[] getEntranceInfo() {
        return entranceInfo;
    }

    public List<RTaskInfoItem> getReadTaskList() {
        return readTaskList;
    }

    public List<NPTaskItem> getMoreTaskList() {
        return moreTaskList;
    }

    public NPPurchaseCoupon getPurchaseNewCoupon() {
        return mPurchaseNewCoupon;
    }

    public com.teltavik.fiction.read.story.book.npurchase.model.NPOldPurchaseCoupon getPurchaseOldCoupon() {
        return mPurchaseOldCoupon;
    }

    public NPPurchaseCouponEntrance getTaskEntranceInfo() {
        return mTaskEntranceInfo;
    }

    public RTaskInfoItem getFreeRCoinsTask() {
        return mFreeRCoinsTask;
    }

    public RNoAdConf getNoAdConf() {
        return noAdConf;
    }

    public NPReadingGiftInfo getReadGiftInfo() {
        return readGiftInfo;
    }

    public NPReadGameTask getGameTask() {
        return gameTask;
    }

    /**
     * Gson calls a no-argument constructor when one exists and then sets fields from the JSON by
     * reflection, so any key missing from the response leaves its field null.
     */
    public NReadTaskInfoRes() {
        this(null, null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Rejects a null parcel before the first write.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeStringArray(this.entranceInfo);
        List<RTaskInfoItem> readTasks = this.readTaskList;
        // A null list writes only flag 0. A non-null list writes flag 1 and then its size, so an
        // empty list (1, 0) and a null list (0) stay distinct after reading back.
        if (readTasks == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(readTasks.size());
            Iterator<RTaskInfoItem> readIterator = readTasks.iterator();

            while (readIterator.hasNext()) {
                RTaskInfoItem readTask = readIterator.next();
                // Elements are written back to back with no per-element marker, so the list must
                // not hold null elements. Each element's own writeToParcel must produce exactly
                // what RTaskInfoItem.CREATOR later reads.
                readTask.writeToParcel(out, flags);
            }
        }

        List<NPTaskItem> moreTasks = this.moreTaskList;
        if (moreTasks == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(moreTasks.size());
            Iterator<NPTaskItem> moreIterator = moreTasks.iterator();

            while (moreIterator.hasNext()) {
                NPTaskItem moreTask = moreIterator.next();
                moreTask.writeToParcel(out, flags);
            }
        }

        RTaskInfoItem adTaskInfo = this.rCoinsAdTaskInfo;
        // Each single object follows the same pattern: int 0 for null, or int 1 followed by the
        // object's own fields, matched by the readInt checks in readFromParcel.
        if (adTaskInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            adTaskInfo.writeToParcel(out, flags);
        }

        NPPurchaseCoupon newCoupon = this.mPurchaseNewCoupon;
        if (newCoupon == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            newCoupon.writeToParcel(out, flags);
        }

        // writeParcelable accepts null and writes a marker that readParcelable later turns back
        // into null.
        out.writeParcelable((Parcelable) this.mPurchaseOldCoupon, flags);

        NPPurchaseCouponEntrance taskEntrance = this.mTaskEntranceInfo;
        if (taskEntrance == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            taskEntrance.writeToParcel(out, flags);
        }

        RTaskInfoItem rtaskInfoItem = this.mFreeRCoinsTask;
        if (rtaskInfoItem == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            rtaskInfoItem.writeToParcel(out, flags);
        }
        RNoAdConf rNoAdConf = this.noAdConf;
        if (rNoAdConf == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            rNoAdConf.writeToParcel(out, flags);
        }

        NPReadingGiftInfo npReadingGiftInfo = this.readGiftInfo;
        if (npReadingGiftInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            npReadingGiftInfo.writeToParcel(out, flags);
        }

        // Game task is the last section written. A new field must be appended here and read at the
        // same position at the end of readFromParcel, or the reads fall out of step with the
        // writes.
        NPReadGameTask npReadGameTask = this.gameTask;
        if (npReadGameTask == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            npReadGameTask.writeToParcel(out, flags);
        }
    }

    static {

        // Declared as a local class in the static initializer, so it is reachable only through
        // CREATOR.
        final class ReadTaskInfoCreator implements Parcelable.Creator<NReadTaskInfoRes> {
            @Override
            public NReadTaskInfoRes createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            private NReadTaskInfoRes readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String[] entranceInfo = parcel.createStringArray();
                int readInt = parcel.readInt();
                ArrayList readTasks = null;
                List readTaskList;
                // Flag 0 means the writer had a null list, and no size follows in that case.
                if (readInt == 0) {
                    readTaskList = null;
                } else {
                    readInt = parcel.readInt();
                    // The list is presized to the written count, and the loop reads exactly that
                    // many items, each creator call consuming one element's data before the next
                    // begins. A count of 0 yields an empty list, not null.
                    readTasks = new ArrayList(readInt);

                    for (int index = 0; index != readInt; ++index) {
                        readTasks.add(RTaskInfoItem.CREATOR.createFromParcel(parcel));
                    }

                    readTaskList = (List) readTasks;
                }
                readInt = parcel.readInt();
                ArrayList moreTasks = null;
                List moreTaskList;
                // Same flag, size and element layout as the read tasks, using the NPTaskItem
                // creator.
                if (readInt == 0) {
                    moreTaskList = null;
                } else {
                    readInt = parcel.readInt();
                    moreTasks = new ArrayList(readInt);
                    for (int index = 0; index != readInt; ++index) {
                        moreTasks.add(NPTaskItem.CREATOR.createFromParcel(parcel));
                    }
                    moreTaskList = (List) moreTasks;
                }
                readInt = parcel.readInt();
                RTaskInfoItem adTaskInfo;
                if (readInt == 0) {
                    adTaskInfo = null;
                } else {
                    adTaskInfo = RTaskInfoItem.CREATOR.createFromParcel(parcel);
                }

                readInt = parcel.readInt();
                NPPurchaseCoupon newCoupon;
                if (readInt == 0) {
                    newCoupon = null;
                } else {
                    newCoupon = NPPurchaseCoupon.CREATOR.createFromParcel(parcel);
                }

                // readParcelable reads the class name written by writeParcelable and resolves it
                // with this class's loader. A null written earlier comes back as null, and the
                // cast then passes null through.
                Parcelable oldCouponParcelable = parcel.readParcelable(NReadTaskInfoRes.class.getClassLoader());
                com.teltavik.fiction.read.story.book.npurchase.model.NPOldPurchaseCoupon oldCoupon = (com.teltavik.fiction.read.story.book.npurchase.model.NPOldPurchaseCoupon) oldCouponParcelable;

                readInt = parcel.readInt();
                NPPurchaseCouponEntrance npPurchaseCouponEntrance = null;
                if (readInt == 0) {
                    npPurchaseCouponEntrance = null;
                } else {
                    npPurchaseCouponEntrance = NPPurchaseCouponEntrance.CREATOR.createFromParcel(parcel);
                }
                readInt = parcel.readInt();
                RTaskInfoItem freeRtaskInfoItem = null;
                if (readInt == 0) {
                    freeRtaskInfoItem = null;
                } else {
                    freeRtaskInfoItem = RTaskInfoItem.CREATOR.createFromParcel(parcel);
                }



                // The last three sections are read in the order noAdConf, readGiftInfo, gameTask,
                // exactly as writeToParcel wrote them.
                RNoAdConf rNoAdConf = null;
                readInt = parcel.readInt();
                if (readInt == 0) {
                    rNoAdConf = null;
                } else {
                    rNoAdConf = RNoAdConf.CREATOR.createFromParcel(parcel);
                }
                NPReadingGiftInfo npReadingGiftInfo = null;
                readInt = parcel.readInt();
                if (readInt == 0) {
                    npReadingGiftInfo = null;
                } else {
                    npReadingGiftInfo = NPReadingGiftInfo.CREATOR.createFromParcel(parcel);
                }
                NPReadGameTask npReadGameTask = null;
                readInt = parcel.readInt();
                if (readInt == 0) {
                    npReadGameTask = null;
                } else {
                    npReadGameTask = NPReadGameTask.CREATOR.createFromParcel(parcel);
                }
                // Argument order matches both the read order above and the main constructor's
                // parameter order.
                return new NReadTaskInfoRes(entranceInfo, readTaskList, moreTaskList, adTaskInfo, newCoupon, oldCoupon, npPurchaseCouponEntrance, freeRtaskInfoItem,rNoAdConf,npReadingGiftInfo,npReadGameTask);
            }

            /**
             * Backs newArray and returns an array of the requested length filled with nulls.
             */
            public NReadTaskInfoRes[] createArray(int size) {
                return new NReadTaskInfoRes[size];
            }

            @Override
            public NReadTaskInfoRes[] newArray(int size) {
                return createArray(size);
            }
        }

        CREATOR = (Parcelable.Creator) (new ReadTaskInfoCreator());
    }
}
