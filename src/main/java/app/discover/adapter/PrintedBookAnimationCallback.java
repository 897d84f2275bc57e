/*
 * Kotlin Function1 handed to the printed-copies dialog. When the dialog invokes it, it loads and
 * plays the printed-book Lottie animation into the captured view, using the captured activity as
 * the context.
 */
package app.discover.adapter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PrintedBookAnimationCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    final LottieAnimationView animView;
    final AppCompatActivity activity;

    PrintedBookAnimationCallback(LottieAnimationView lottieAnimationView, AppCompatActivity appCompatActivity) {
        super(1);
        this.animView = lottieAnimationView;
        this.activity = appCompatActivity;
    }

    @Override
    public Unit invoke(Boolean isVisible) {
        // Kotlin calls this boxed form; it unboxes the argument, delegates to the primitive
        // overload and returns Unit.
        invoke(isVisible.booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean isVisible) {
        // With no animation view there is nothing to load, and the shown flag is not marked on
        // this path.
        if (animView == null) {
            return;
        }
        BookDetailUtils.access$loadPrintedBookAnimationData(BookDetailUtils.INSTANCE, (Context) activity, animView);
    }
}
