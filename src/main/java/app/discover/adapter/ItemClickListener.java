package app.discover.adapter;

/**
 * Click callbacks of the book-list delegates: a tap on a card, and the add / like buttons some cards carry.
 * A delegate calls only the ones its cards have, so each has an empty default.
 */
public interface ItemClickListener<T> {
    default void onItemClick(T item) {
    }

    default void onAddClick(T item) {
    }

    default void onLikeClick(T item) {
    }

    /** A tap on a card's secondary part (a review's text, avatar or author). */
    default void onSecondaryClick(T item) {
    }
}
