/*
 * Collects the delegates for one item class on a BookListAdapter and registers them with a rule
 * that picks one delegate per item. The delegates must be set first through withDelegates,
 * addDelegates or to. Any linker form is then turned into a ClassLinker and wrapped in a
 * MultiTypeLinker over the same array. One ViewTypeHolder per delegate, each sharing that linker,
 * is then registered with the adapter.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class MultiTypeBuilder<T> implements MultiTypeBinder<T>, DelegateBuilder<T> {
  private final BookListAdapter adapter;
  private final Class<T> itemClass;
  /**
   * Null until delegates are added; while it is null, both linker paths register nothing.
   */
  private ItemDelegate<T, ?>[] delegates;

  public MultiTypeBuilder(BookListAdapter adapter, Class<T> itemClass) {
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(itemClass, "clazz");
    this.adapter = adapter;
    this.itemClass = itemClass;
  }

  @Override
  public MultiTypeBinder<T> withDelegates(BaseViewDelegate<T, ?>... delegates) {
    return (MultiTypeBinder<T>) addDelegates(delegates);
  }

  public MultiTypeBuilder<T> addDelegates(BaseViewDelegate<T, ?>... delegates) {
    Intrinsics.checkNotNullParameter(delegates, "delegates");
    // Replaces any earlier delegates instead of appending to them.
    this.delegates = delegates;
    return this;
  }

  /** Same as addDelegates: the delegates that show this item class. */
  @SafeVarargs
  public final MultiTypeBuilder<T> to(BaseViewDelegate<T, ?>... delegates) {
    return addDelegates(delegates);
  }

  /** Same as bindLinkerFn: picks, per item, which of the delegates shows it. */
  public void withSelector(Function2<? super Integer, ? super T, ? extends KClass<? extends ItemDelegate<T, ?>>> selector) {
    bindLinkerFn(selector);
  }

  public void withLinker(Function2<? super Integer, ? super T, ? extends KClass<? extends ItemDelegate<T, ?>>> linker) {
    bindLinkerFn(linker);
  }

  public void bindViewTypeLinker(ViewTypeLinker<T> linker) {
    Intrinsics.checkNotNullParameter(linker, "linker");
    registerLinked(linker);
  }

  @Override
  public void bindLinker(ClassLinker<T> classLinker) {
    Intrinsics.checkNotNullParameter(classLinker, "NPJavaClassLinker");
    ItemDelegate<T, ?>[] delegates = this.delegates;
    // Linkers bound before any delegates are set are dropped, because there is no array to index
    // into.
    if (delegates != null) {
      bindViewTypeLinker(MultiTypeLinker.Companion.createLinker(classLinker, delegates));
    }
  }

  private void registerLinked(ViewTypeLinker<T> linker) {
    if (delegates != null) 
    {
      for (ItemDelegate<T, ?> delegate : delegates) {
        // Example: with delegates A and B, two holders are registered, each with the same linker,
        // which returns 0 for items it maps to A and 1 for B.
        adapter.register(new ViewTypeHolder(itemClass, delegate, linker));
      }
    }
  }

  @Override
  public void bindLinkerFn(Function2<? super Integer, ? super T, ? extends KClass<? extends ItemDelegate<T, ?>>> classLinker) {
    MultiTypeBinder.MultiTypeBinderKt.linkClassLinker(this, classLinker);
  }
}
