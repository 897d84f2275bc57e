/*
 * Contract for choosing which registered delegate shows each item, in two forms: a Kotlin function
 * that returns a KClass, or a ClassLinker that returns a Java Class. The nested helpers turn the
 * first form into the second. The function is wrapped in a ClassLinkerLambda that maps each KClass
 * to its Java class, then in an anonymous ClassLinker, which is handed to bindLinker.
 */
package app.discover.adapter;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public interface MultiTypeBinder<T> {
    /**
     * Takes the function form; MultiTypeBinderKt.linkClassLinker converts it and forwards the
     * result to bindLinker on the same binder.
     */
    void bindLinkerFn(Function2<? super Integer, ? super T, ? extends KClass<? extends ItemDelegate<T, ?>>> newtsFunction);
    void bindLinker(ClassLinker<T> classLinker);

    final class MultiTypeBinderKt {
        private static <T> void bindAdapter(MultiTypeBinder<T> multiTypeBinder, Function2<? super Integer, ? super T, ? extends Class<? extends ItemDelegate<T, ?>>> classLinker) {
            multiTypeBinder.bindLinker(new ClassLinker<T>() {
                @Override
                public Class<? extends ItemDelegate<T, ?>> linkClass(int viewType, T item) {
                    return classLinker.invoke(viewType, item);
                }
            });
        }

        public static <T> void linkClassLinker(MultiTypeBinder<T> multiTypeBinder, Function2<? super Integer, ? super T, ? extends KClass<? extends ItemDelegate<T, ?>>> classLinker) {
            Intrinsics.checkNotNullParameter(multiTypeBinder, "this");
            Intrinsics.checkNotNullParameter(classLinker, "classLinker");

            Function2<Integer, T, Class<? extends ItemDelegate<T, ?>>> adaptedLinker = new ClassLinkerLambda<>(classLinker);
            bindAdapter(multiTypeBinder, adaptedLinker);
        }
    }
    
    // Maps the KClass returned by the wrapped linker to its Java class
    static class ClassLinkerLambda<T> extends Lambda implements Function2 {
        private final Function2<Integer, T, KClass<? extends ItemDelegate<T, ?>>> classLinker;

        ClassLinkerLambda(Function2<? super Integer, ? super T, ? extends KClass<? extends ItemDelegate<T, ?>>> classLinker) {
            super(2);
            // Unchecked cast that narrows the wildcard types so invoke can call the function with
            // a boxed Integer and the item.
            this.classLinker = (Function2<Integer, T, KClass<? extends ItemDelegate<T, ?>>>) (Function2) classLinker;
        }

        public final Class<? extends ItemDelegate<T, ?>> invoke(int viewType, T item) {
            return JvmClassMappingKt.getJavaClass(classLinker.invoke(Integer.valueOf(viewType), item));
        }

        @Override
        public Object invoke(Object viewType, Object item) {
            // Entry point for callers holding the raw Function2: it unboxes the view type via
            // Number.intValue and casts the item to T without a check.
            return invoke(((Number) viewType).intValue(), (T) item);
        }
    }
}
