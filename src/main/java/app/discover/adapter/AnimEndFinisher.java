/*
 * Ends the simple launch animation normally by calling finishWith(false) when run, once
 * EnterAnimListener's delay has passed.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnimEndFinisher extends Lambda implements Function0 {
    final SimpleLaunchAnim anim;

    AnimEndFinisher(SimpleLaunchAnim anim) {
        super(0);
        this.anim = anim;
    }

    @Override
    public final Object invoke() {
        anim.finishWith(false);
        return Unit.INSTANCE;
    }
}
