package app.discover.adapter;

import app.discover.adapter.fko;
import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * EnterAnimListener posts this as the normal finish. It calls onStart only after state has become
 * 1.
 */
final class AnimEndFinisher extends fqe implements fot {
    final SimpleLaunchAnim anim;

    AnimEndFinisher(SimpleLaunchAnim anim) {
        super(0);
        this.anim = anim;
    }

    @Override
    public final Object invoke() {
        anim.finishWith(false);
        return fko.mvm;
    }
}
