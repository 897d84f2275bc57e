/*
 * MutableLiveData that delivers each setValue at most once. setValue raises a pending flag, and
 * every observer is wrapped so it forwards a value only if it atomically clears that flag first.
 * With several observers, only the first one notified receives a given value. An observer that
 * re-attaches does not receive the old value again.
 */
package app.discover.adapter;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * 事件，每次设置的值只分发一次
 *
 * @param <T> 参数
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        final SingleLiveEvent<T> self = this;

        super.observe(owner, (Observer<? super T>)(v -> {
            // Only one wrapper can switch the flag from true to false, so exactly one observer
            // receives each value.
            if (self.pending.compareAndSet(true, false)) {
                observer.onChanged(v);
            }

        }));
    }

    @Override
    public void setValue(@Nullable T t) {
        this.pending.set(true);
        super.setValue(t);
    }
}
