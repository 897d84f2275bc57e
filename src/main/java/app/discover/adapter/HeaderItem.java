package app.discover.adapter;

/** One entry of a book's detail header (a picture or a clip), as the detail page lists them. */
public interface HeaderItem {
}
