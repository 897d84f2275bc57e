package app.discover.adapter

/** What the reader's end-of-book cards ask of the screen that hosts them. */
interface ReaderActionListener {

    /** A card's "discover" button: more books, tagged with where the request came from. */
    fun onDiscover(source: String)
}
