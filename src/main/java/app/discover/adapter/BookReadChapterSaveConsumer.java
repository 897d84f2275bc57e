package app.discover.adapter;

import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

/**
 * Holds four Ref.ObjectRef references rather than their contents. The save therefore sees
 * whatever the holders contain when it runs, not what they held at construction.
 */
public final class BookReadChapterSaveConsumer implements Consumer {
    private final boolean firstFlag;
    private final int firstNumber;
    private final int secondNumber;
    private final Ref.ObjectRef firstHolder;
    private final Ref.ObjectRef secondHolder;
    private final BookReadPresenter presenter;
    private final Ref.ObjectRef thirdHolder;
    private final boolean secondFlag;
    private final Ref.ObjectRef fourthHolder;

    public BookReadChapterSaveConsumer(boolean firstFlag, int firstNumber, int secondNumber, Ref.ObjectRef firstHolder, Ref.ObjectRef secondHolder, BookReadPresenter presenter, Ref.ObjectRef thirdHolder, boolean secondFlag, Ref.ObjectRef fourthHolder) {
        this.firstFlag = firstFlag;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.firstHolder = firstHolder;
        this.secondHolder = secondHolder;
        this.presenter = presenter;
        this.thirdHolder = thirdHolder;
        this.secondFlag = secondFlag;
        this.fourthHolder = fourthHolder;
    }

    /**
     * The value is cast to Boolean, and null passes the cast. The two flags and the two numbers
     * must keep onChapterContentLoaded's order.
     */
    @Override
    public final void accept(Object value) {
        BookReadPresenter.onChapterContentLoaded(this.firstFlag, this.firstNumber, this.secondNumber, this.firstHolder, this.secondHolder, this.presenter, this.thirdHolder, this.secondFlag, this.fourthHolder, (Boolean)value);
    }
}
