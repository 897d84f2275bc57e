/*
 * Supplies the no-argument function that builds the single TaskDatabase instance for the lazy
 * holder in TaskDatabase.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// 创建 TaskDatabase 实例的工厂，供延迟初始化的单例使用
final class TaskDatabaseFactory extends Lambda<TaskDatabase> implements Function0<TaskDatabase> {
    public static final TaskDatabaseFactory INSTANCE;

    static {
        INSTANCE = new TaskDatabaseFactory();
    }

    TaskDatabaseFactory() {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
    }

    @Override
    public final TaskDatabase invoke() {
        // Builds an unopened instance; the lazy holder calls this at most once.
        return new TaskDatabase();
    }


}
