/*
 * Wraps a TagsContentClickListener as a Kotlin Function0 so a clickable span can call it: invoke
 * forwards to onContentClick and returns Unit, and a null listener makes the click do nothing.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ContentClickAction extends Lambda implements Function0 {
    final TagsContentClickListener tagsContentClickListener;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        performContentClick();
        return Unit.INSTANCE;
    }

    public final void performContentClick() {
        TagsContentClickListener tagsContentClickListener = this.tagsContentClickListener;
        if (tagsContentClickListener != null) {
            tagsContentClickListener.onContentClick();
        }
    }

    ContentClickAction(TagsContentClickListener tagsContentClickListener) {
        super(0);
        this.tagsContentClickListener = tagsContentClickListener;
    }
}
