/*
 * Carries one quiz record that serves at the same time as a Gson target for the snake_case JSON
 * keys, a LiteOrm row in the named table keyed by quizId, and a Parcelable. Only quizId,
 * currentShowData, the two show counters and isChoice are table columns; the @Ignore fields are
 * filled from JSON or a parcel. The setters change only those stored tracking fields, while the
 * question content is fixed at construction. equals, hashCode and toString use all nine fields,
 * stored or not, and writeToParcel and readFromParcel share one field order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

@Table(("r_reader_chapter_question_record"))
public final class NReaderQuestionRecord implements Parcelable {
    public static final Parcelable.Creator<NReaderQuestionRecord> CREATOR;

    /**
     * LiteOrm does not generate this key, so quizId has to be set before the record is saved. As a
     * nullable Integer, it is parcelled as a presence flag plus a value.
     */
    @Column("quiz_id")
    @SerializedName(value = "quiz_id")
    @PrimaryKey(AssignType.BY_MYSELF)// 自己指定
    private Integer quizId;

    @Column("current_show_data")
    @SerializedName(value = "current_show_data")
    private String currentShowData;

    @Column("current_show_count")
    @SerializedName(value = "current_show_count")
    private Integer currentShowCount;

    @Column("total_show_count")
    @SerializedName(value = "total_show_count")
    private Integer totalShowCount;

    @Column("is_choice")
    @SerializedName(value = "is_choice")
    private Boolean isChoice;

    /**
     * This field and the three below are left out of the table, yet they are still parsed from
     * JSON, written to the parcel and compared in equals.
     */
    @Ignore
    @SerializedName(value = "max_choices")
    private Integer maxChoices;

    @Ignore
    @SerializedName(value = "quiz_question")
    private String quizQuestion;

    @Ignore
    @SerializedName(value = "quiz_type")
    private String quizType;

    @Ignore
    @SerializedName(value = "quiz_choices")
    private List<QuizChoicesItemData> quizChoices;


    /**
     * The only constructor. It stores each argument as given, with no copies or checks, so the
     * caller's quizChoices list is shared.
     */
    public NReaderQuestionRecord(Integer quizId,
                                 String currentShowData,
                                 Integer currentShowCount,
                                 Integer totalShowCount,
                                 Boolean isChoice,
                                 Integer maxChoices,
                                 String quizQuestion,
                                 String quizType,
                                 List<QuizChoicesItemData> quizChoices) {
        this.quizId = quizId;
        this.currentShowData = currentShowData;
        this.currentShowCount = currentShowCount;
        this.totalShowCount = totalShowCount;
        this.isChoice = isChoice;
        this.maxChoices = maxChoices;
        this.quizQuestion = quizQuestion;
        this.quizType = quizType;
        this.quizChoices = quizChoices;
    }

    public Integer getQuizId() {
        return quizId;
    }

    public String getCurrentShowData() {
        return currentShowData;
    }

    /**
     * The setters change fields that equals and hashCode read. Mutating a record held in a
     * HashSet, or used as a HashMap key, makes it unfindable there.
     */
    public void setCurrentShowData(String currentShowData) {
        this.currentShowData = currentShowData;
    }

    public void setCurrentShowCount(Integer currentShowCount) {
        this.currentShowCount = currentShowCount;
    }

    public Integer getCurrentShowCount() {
        return currentShowCount;
    }

    public void setTotalShowCount(Integer totalShowCount) {
        this.totalShowCount = totalShowCount;

    }

    public Integer getTotalShowCount() {
        return totalShowCount;
    }

    public void setIsChoice(Boolean b) {
        isChoice = b;
    }

    public Boolean getIsChoice() {
        return isChoice;
    }

    public Integer getMaxChoices() {
        return maxChoices;
    }

    public String getQuizQuestion() {
        return quizQuestion;
    }

    public String getQuizType() {
        return quizType;
    }

    public List<QuizChoicesItemData> getQuizChoices() {
        return quizChoices;
    }
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel out, final int flags) {
        // Rejects a null parcel before writing anything.
        Intrinsics.checkNotNullParameter(out, "out");
        // Each nullable Integer goes out as int 0 for null, or int 1 followed by the value: quizId
        // 42 writes 1, 42, while null writes just 0.
        Integer value = this.quizId;
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(value);
        }

        // writeString encodes null on its own, so strings take no extra flag.
        out.writeString(this.currentShowData);
        value = this.currentShowCount;
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(value);
        }

        value = this.totalShowCount;
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(value);
        }

        Boolean choice = this.isChoice;
        if (choice == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // A Boolean uses the same flag, then 1 for true and 0 for false. False therefore
            // writes 1, 0, which differs from null's single 0.
            out.writeInt(choice ? 1 : 0);
        }

        value = this.maxChoices;
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(value);
        }


        out.writeString(this.quizQuestion);
        out.writeString(this.quizType);
        List<QuizChoicesItemData> choices = this.quizChoices;
        if (choices == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // A null list writes flag 0 only. Otherwise the writer emits flag 1, the size and then
            // each element with no per-element marker, so the list must not contain null elements.
            out.writeInt(choices.size());
            Iterator<QuizChoicesItemData> iterator = choices.iterator();

            while (iterator.hasNext()) {
                QuizChoicesItemData choiceItem = iterator.next();
                choiceItem.writeToParcel(out, flags);
            }
        }
    }

    static {

        // Local creator class whose readFromParcel undoes writeToParcel field by field in the same
        // order.
        final class QuestionRecordCreator implements Parcelable.Creator<NReaderQuestionRecord> {
            @Override
            public NReaderQuestionRecord createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            private NReaderQuestionRecord readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                Integer quizId;
                int readInt = parcel.readInt();
                // Flag 0 means null and no value follows; otherwise the next int is the value.
                if (readInt == 0) {
                    quizId = null;
                } else {
                    quizId = parcel.readInt();
                }

                String currentShowData = parcel.readString();
                Integer currentShowCount;
                readInt = parcel.readInt();
                if (readInt == 0) {
                    currentShowCount = null;
                } else {
                    currentShowCount = parcel.readInt();
                }

                Integer totalShowCount;
                readInt = parcel.readInt();
                if (readInt == 0) {
                    totalShowCount = null;
                } else {
                    totalShowCount = parcel.readInt();
                }

                Boolean isChoice;
                readInt = parcel.readInt();
                if (readInt == 0) {
                    isChoice = null;
                } else {
                    // Any nonzero int reads as true, which covers the 1 written for true.
                    isChoice = parcel.readInt() != 0 ? true : false;
                }

                Integer maxChoices;
                readInt = parcel.readInt();
                if (readInt == 0) {
                    maxChoices = null;
                } else {
                    maxChoices = parcel.readInt();
                }

                // The two strings sit between maxChoices and the choice list in the parcel,
                // matching the write order.
                String quizQuestion = parcel.readString();
                String quizType = parcel.readString();
                readInt = parcel.readInt();
                ArrayList choiceItems = null;

                List quizChoices = null;
                if (readInt == 0) {
                    quizChoices = null;
                } else {
                    readInt = parcel.readInt();
                    // Presized to the written count, and exactly that many items are read, so a
                    // count of 0 gives an empty list rather than null.
                    choiceItems = new ArrayList(readInt);
                    for (int index = 0; index != readInt; ++index) {
                        choiceItems.add(QuizChoicesItemData.CREATOR.createFromParcel(parcel));
                    }
                    quizChoices = (List<QuizChoicesItemData>) choiceItems;
                }

                // Argument order matches the constructor's parameters and the read order above.
                return new NReaderQuestionRecord(
                        quizId,
                        currentShowData,
                        currentShowCount,
                        totalShowCount,
                        isChoice,
                        maxChoices,
                        quizQuestion,
                        quizType,
                        quizChoices
                );
            }

            /**
             * Backs newArray with an array of nulls of the requested size.
             */
            public NReaderQuestionRecord[] createArray(int size) {
                return new NReaderQuestionRecord[size];
            }

            @Override
            public NReaderQuestionRecord[] newArray(int size) {
                return createArray(size);
            }
        }

        CREATOR = (Parcelable.Creator) (new QuestionRecordCreator());
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Anything that is not an NReaderQuestionRecord,
        // including null, is unequal.
        if (this == other) {
            return true;
        } else {
            if (other instanceof NReaderQuestionRecord) {
                NReaderQuestionRecord record = (NReaderQuestionRecord) other;
                // Intrinsics.areEqual counts two nulls as equal and otherwise defers to equals, so
                // a null field matches only another null.
                if (!Intrinsics.areEqual(this.quizId, record.quizId)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.currentShowData, record.currentShowData)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.currentShowCount, record.currentShowCount)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.totalShowCount, record.totalShowCount)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.isChoice, record.isChoice)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.maxChoices, record.maxChoices)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.quizQuestion, record.quizQuestion)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.quizType, record.quizType)) {
                    return false;
                }
                // List equality compares sizes and then the elements pairwise with their own
                // equals.
                if (!Intrinsics.areEqual(this.quizChoices, record.quizChoices)) {
                    return false;
                }

                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        Integer number = this.quizId;
        int lastHash = 0;
        // Each step adds a field's hash (0 for null) and multiplies by 31, giving quizId*31^8 +
        // currentShowData*31^7 + ... + quizType*31 + quizChoices, with int overflow wrapping. A
        // record whose fields are all null hashes to 0.
        int result = (number != null ? number.hashCode() : 0) * 31;
        String text = this.currentShowData;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        number = this.currentShowCount;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        number = this.totalShowCount;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        Boolean choice = this.isChoice;
        result = (result + (choice != null ? choice.hashCode() : 0)) * 31;
        number = this.maxChoices;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        text = this.quizQuestion;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.quizType;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        List<QuizChoicesItemData> choices = this.quizChoices;
        if (choices != null) {
            lastHash = choices.hashCode();
        }

        // The list hash is added last without a further multiply, completing the pattern of one
        // field per step.
        return result + lastHash;
    }

    @Override
    public String toString() {
        // Prints all nine fields, with any null shown as the text null.
        return "NReaderQuestionRecord(quizId=" + this.quizId + ", currentShowData=" + this.currentShowData + ", currentShowCount=" + this.currentShowCount + ", totalShowCount=" + this.totalShowCount + ", isChoice=" + this.isChoice + ", maxChoices=" + this.maxChoices + ", quizQuestion=" + this.quizQuestion + ", quizType=" + this.quizType + ", quizChoices=" + this.quizChoices + ")";
    }
}
