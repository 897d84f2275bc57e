/*
 * Supplies the lazy initializer behind TaskRewardRepo's shared instance: invoke builds a new
 * repository when the Lazy is first read.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TaskRewardRepoFactory extends Lambda<TaskRewardRepo> implements Function0<TaskRewardRepo> {

    public static final TaskRewardRepoFactory INSTANCE = new TaskRewardRepoFactory();

    TaskRewardRepoFactory() {
        super(0);
    }

    @Override
    public final TaskRewardRepo invoke() {
        return new TaskRewardRepo();
    }
}
