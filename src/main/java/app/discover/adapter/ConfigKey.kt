package app.discover.adapter

/**
 * The server-assigned experiments ("divs") the app asks for. A request names each as
 * "div:group"; [param] keys its group in the app's store (and its debug override), [values] are
 * the groups it can take.
 */
enum class ConfigKey(val div: String, val param: String, val values: List<String>) {
    DIV_SERIES_BOOK_NEW_STYLE("DIV_SERIES_BOOK_NEW_STYLE"),
    DIV_PRICE_BY_WORDS("DIV_PRICE_BY_WORDS"),
    DIV_PRICE_BY_WORDS_OLD("DIV_PRICE_BY_WORDS_OLD"),
    DIV_CPP_CHAPTER_HEADER_UNLOCK("DIV_CPP_CHAPTER_HEADER_UNLOCK"),
    DIV_RECOMMEND_ONOFF_UPGRADE("DIV_RECOMMEND_ONOFF_UPGRADE"),
    DIV_RECOMMEND_ONOFF_NEW("DIV_RECOMMEND_ONOFF_NEW"),
    DIV_FREE_READ_0210("DIV_FREE_READ_0210"),
    DIV_ENABLE_NEW_ARRIVAL_V2("DIV_ENABLE_NEW_ARRIVAL_V2"),
    DIV_GOOGLE_SEARCH_UNDERTAKE_1108("DIV_GOOGLE_SEARCH_UNDERTAKE_1108"),
    DIV_nobid_landingpage_ui("DIV_nobid_landingpage_ui"),
    DIV_READER_OPT_PAGE_SCROLL_V2("DIV_READER_OPT_PAGE_SCROLL_V2");

    constructor(div: String) : this(div, div, listOf(GROUP_OFF, GROUP_ON))

    companion object {
        const val GROUP_OFF = "0"
        const val GROUP_ON = "1"

        @JvmStatic
        fun getAll(): List<ConfigKey> = values().toList()
    }
}
