package app.discover.adapter;

/**
 * Factory the lazy singleton invokes to build the one QuizCacheHelper.
 */
final class QuizCacheFactory extends FunctionBase<QuizCacheHelper> implements NoArgFunction<QuizCacheHelper> {
    public static final QuizCacheFactory INSTANCE = new QuizCacheFactory();

    @Override
    public final QuizCacheHelper invoke() {
        return new QuizCacheHelper();
    }

    QuizCacheFactory() {
        // 0 is the number of arguments invoke takes.
        super(0);
    }
}
