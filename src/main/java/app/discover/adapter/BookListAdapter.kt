package app.discover.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The app's multi-type list adapter: each item is shown by the [ItemDelegate] registered for its
 * class (several delegates for one class are told apart by a linker). With [autoManageImages],
 * image loading pauses while the list scrolls and resumes when it settles.
 */
open class BookListAdapter(
    items: List<Any>?,
    initialCapacity: Int,
    types: ViewHolderPool?,
    private val autoManageImages: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Any> = items ?: emptyList()
    private val types: ViewHolderPool = types ?: ListViewHolderPool(initialCapacity)
    private var recyclerView: RecyclerView? = null

    constructor() : this(null, 0, null, false)
    constructor(items: List<Any>?) : this(items, 0, null, false)
    constructor(autoManageImages: Boolean) : this(null, 0, null, autoManageImages)

    /** Default-argument form named by Java callers: mask bits 1, 2, 4, 8 default the four arguments. */
    constructor(items: List<Any>?, initialCapacity: Int, types: ViewHolderPool?, autoManageImages: Boolean, mask: Int, marker: DefaultConstructorMarker?) : this(
        if (mask and 1 != 0) null else items,
        if (mask and 2 != 0) 0 else initialCapacity,
        if (mask and 4 != 0) null else types,
        if (mask and 8 != 0) false else autoManageImages,
    )

    fun getItems(): List<Any> = items

    fun currentItems(): List<Any> = items

    /** Replaces the items; call notifyDataSetChanged (or use [updateItems]) to show them. */
    fun setItems(items: List<*>?) {
        @Suppress("UNCHECKED_CAST")
        this.items = (items as List<Any>?) ?: emptyList()
    }

    fun setData(items: List<*>?) = setItems(items)

    /** Replaces the items and redraws the list. */
    fun updateItems(items: List<*>?) {
        setItems(items)
        notifyDataSetChanged()
    }

    /** Shows items of [clazz] with [delegate]; the first registration for a class is the one used. */
    fun <T> register(clazz: Class<T>, delegate: ItemDelegate<T, *>) {
        register(ViewTypeHolder(clazz, delegate, DefaultViewTypeLinker<T>()))
    }

    fun <T> addDelegate(clazz: Class<T>, delegate: ItemDelegate<T, *>) = register(clazz, delegate)

    fun <T> register(type: ViewTypeHolder<T>) {
        types.put(type)
        type.delegate.setAdapter(this)
        type.delegate.onAttach()
    }

    /** Starts registering several delegates for [clazz], told apart by a linker. */
    fun <T> register(clazz: Class<T>): MultiTypeBuilder<T> = MultiTypeBuilder(this, clazz)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = indexInTypesOf(position, items[position])

    private fun indexInTypesOf(position: Int, item: Any): Int {
        val index = types.indexOfClass(item.javaClass)
        if (index == -1) {
            throw IllegalStateException("No delegate registered for ${item.javaClass.name}")
        }
        @Suppress("UNCHECKED_CAST")
        val linker = types.get<Any>(index).linker as ViewTypeLinker<Any>
        return index + linker.getDelegateIndex(position, item)
    }

    @Suppress("UNCHECKED_CAST")
    private fun delegateOf(viewType: Int): ItemDelegate<Any, RecyclerView.ViewHolder> =
        types.get<Any>(viewType).delegate as ItemDelegate<Any, RecyclerView.ViewHolder>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateOf(viewType).onCreateViewHolder(parent.context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegateOf(holder.itemViewType).onBindViewHolder(holder, items[position], position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegateOf(holder.itemViewType).onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegateOf(holder.itemViewType).onViewAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegateOf(holder.itemViewType).onViewDetached(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        if (autoManageImages) recyclerView.addOnScrollListener(imageScrollListener)
        for (i in 0 until types.size()) types.get<Any>(i).delegate.onAttachRecycler()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(imageScrollListener)
        this.recyclerView = null
        for (i in 0 until types.size()) types.get<Any>(i).delegate.onDetachRecycler()
    }

    /** Holds image loads back (while the list scrolls). */
    fun pauseImageLoading() {
        val list = recyclerView ?: return
        Glide.with(list.context).pauseRequests()
    }

    /** Hands the screen's pause to every delegate. */
    fun onAttachRecycler() {
        for (i in 0 until types.size()) types.get<Any>(i).delegate.onAttach()
    }

    /** Hands the screen's resume to every delegate. */
    fun onDetachRecycler() {
        for (i in 0 until types.size()) types.get<Any>(i).delegate.onDetach()
    }

    /** Hands the screen's end to every delegate. */
    fun release() {
        for (i in 0 until types.size()) types.get<Any>(i).delegate.onRecycle()
    }

    /** Lets images load again (after a pause while scrolling). */
    fun resumeImageLoading() {
        val list = recyclerView ?: return
        Glide.with(list.context).resumeRequests()
    }

    private val imageScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(recyclerView.context).resumeRequests()
            } else {
                Glide.with(recyclerView.context).pauseRequests()
            }
        }
    }

    /** The registered types in order; an item's view type is its type's index. */
    private class ListViewHolderPool(initialCapacity: Int) : ViewHolderPool {
        private val types = ArrayList<ViewTypeHolder<*>>(initialCapacity)

        @Suppress("UNCHECKED_CAST")
        override fun <T> get(index: Int): ViewTypeHolder<T> = types[index] as ViewTypeHolder<T>

        override fun size(): Int = types.size

        override fun <T> put(holder: ViewTypeHolder<T>) {
            types.add(holder)
        }

        override fun indexOfClass(clazz: Class<*>): Int {
            val exact = types.indexOfFirst { it.clazz == clazz }
            if (exact != -1) return exact
            return types.indexOfFirst { it.clazz.isAssignableFrom(clazz) }
        }

        override fun containsClass(clazz: Class<*>): Boolean = types.any { it.clazz == clazz }
    }
}
