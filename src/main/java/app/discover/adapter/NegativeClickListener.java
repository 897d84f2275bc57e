package app.discover.adapter;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {

    private static MethodJoinPoint.StaticInfo staticPart = null;
    final PrivacyDetailBuilder builder;
    final DialogInterface.OnClickListener listener;

    static {
        initStaticPart();
    }

    NegativeClickListener(final PrivacyDetailBuilder builder, final DialogInterface.OnClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    // Describes the onClick execution so the click aspect can wrap it.
    private static void initStaticPart() {
        JoinPointFactory factory;
        staticPart = (factory = new JoinPointFactory("PrivacyDetailBuilder.kt", NegativeClickListener.class))
                .makeStaticPart("method-execution",
                factory.makeMethodSignature("11", "onClick", "com.garsalia.components.info.ui.PrivacyDetailBuilder$setNegativeButton$1",
                "android.view.View", "it", "", "void"), 65);
    }

    static final void handleClick(final NegativeClickListener clickListener, final View v, final MethodJoinPoint joinPoint) {
        clickListener.builder.trackUsage("BTN_CANCEL", "clicked");

        DialogInterface.OnClickListener listener = clickListener.listener;
        if (listener != null) {
            listener.onClick(clickListener.builder.getDialog(), DialogInterface.BUTTON_NEGATIVE);
        }
        clickListener.builder.dismissDialog();
    }

    @Override
    public final void onClick(final View v) {
        MethodJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this, v);
        ClickAspect aspect = ClickAspect.instance();
        Object[] state = {this, v, joinPoint};
        aspect.aroundClick(new NegativeClickClosure(state).linkClosureAndJoinPoint(69648));
    }
}
