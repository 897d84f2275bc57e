/*
 * Response holding a single list of RTaskInfoItem read from the tasks key, with equals and
 * hashCode over that list.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TaskInfoResponse {
    /**
     * No constructor or setter here assigns tasks, so it stays null unless it is filled by
     * reflective deserialization.
     */
    @SerializedName("tasks")
    private ArrayList<RTaskInfoItem> tasks;

    public final ArrayList<RTaskInfoItem> getTasks() {
        // Returns the stored list itself or null, so callers must check for null.
        return this.tasks;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskInfoResponse)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tasks, ((TaskInfoResponse) other).tasks)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<RTaskInfoItem> tasks = this.tasks;
        return tasks == null ? 0 : tasks.hashCode();
    }

    @Override
    public String toString() {
        return "RTaskInfoResponse(rookieTasks=" + this.tasks + ")";
    }
}
