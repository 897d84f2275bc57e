/*
 * Handles clicks on the privacy dialog's positive button through ClickAspect. Each onClick creates
 * a join point from the shared static part, packs this listener, the view and that join point into
 * a PositiveClickClosure, and passes the closure to the aspect. handleClick does the work once the
 * aspect runs the closure: it tracks the click, calls the caller's listener with BUTTON_POSITIVE,
 * then dismisses.
 */
package app.discover.adapter;

import android.content.DialogInterface;
import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PositiveClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart staticPart = null;
    final PrivacyDetailBuilder builder;
    final DialogInterface.OnClickListener listener;

    static {
        initStaticPart();
    }

    PositiveClickListener(final PrivacyDetailBuilder builder, final DialogInterface.OnClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    // Describes the onClick execution so the click aspect can wrap it.
    private static void initStaticPart() {
        Factory factory;
        // Created once when the class loads. Every join point made in onClick shares this
        // description of the onClick execution.
        staticPart = (factory = new Factory("PrivacyDetailBuilder.kt", PositiveClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.garsalia.components.info.ui.PrivacyDetailBuilder$setPositiveButton$1",
                "android.view.View", "it", "", "void"), 48);
    }

    static final void handleClick(final PositiveClickListener clickListener, final View v, final JoinPoint joinPoint) {
        // Tracking comes first, then the optional caller listener, and the dismissal comes last
        // whether or not a listener was supplied.
        clickListener.builder.trackUsage("BTN_OK", "clicked");

        DialogInterface.OnClickListener listener = clickListener.listener;
        if (listener != null) {
            listener.onClick(clickListener.builder.getDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        clickListener.builder.dismissDialog();
    }

    @Override
    public final void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect aspect = ClickAspect.getInstance();
        // The element order must stay in step with the casts in PositiveClickClosure.run.
        Object[] state = {this, v, joinPoint};
        aspect.onClick(new PositiveClickClosure(state).linkClosureAndJoinPoint(69648));
    }
}
