/*
 * Kotlin lazy initializer that builds the single QuizCacheHelper the first time its lazy instance
 * is read.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QuizCacheFactory extends Lambda<QuizCacheHelper> implements Function0<QuizCacheHelper> {
    public static final QuizCacheFactory INSTANCE = new QuizCacheFactory();

    @Override
    public final QuizCacheHelper invoke() {
        return new QuizCacheHelper();
    }

    QuizCacheFactory() {
        super(0);
    }
}
