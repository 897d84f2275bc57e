package app.discover.adapter;

/**
 * Holds four RefHolder.ObjectHolder references rather than their contents. The save therefore sees
 * whatever the holders contain when it runs, not what they held at construction.
 */
public final class BookReadChapterSaveConsumer implements ValueConsumer {
    private final boolean firstFlag;
    private final int firstNumber;
    private final int secondNumber;
    private final RefHolder.ObjectHolder firstHolder;
    private final RefHolder.ObjectHolder secondHolder;
    private final BookReadPresenter presenter;
    private final RefHolder.ObjectHolder thirdHolder;
    private final boolean secondFlag;
    private final RefHolder.ObjectHolder fourthHolder;

    public BookReadChapterSaveConsumer(boolean firstFlag, int firstNumber, int secondNumber, RefHolder.ObjectHolder firstHolder, RefHolder.ObjectHolder secondHolder, BookReadPresenter presenter, RefHolder.ObjectHolder thirdHolder, boolean secondFlag, RefHolder.ObjectHolder fourthHolder) {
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
     * must keep saveChapterContent's order.
     */
    @Override
    public final void accept(Object value) {
        BookReadPresenter.saveChapterContent(this.firstFlag, this.firstNumber, this.secondNumber, this.firstHolder, this.secondHolder, this.presenter, this.thirdHolder, this.secondFlag, this.fourthHolder, (Boolean)value);
    }
}
