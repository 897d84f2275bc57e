package app.discover.adapter;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

    private static MethodJoinPoint.StaticInfo staticPart = null;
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
        JoinPointFactory factory;
        staticPart = (factory = new JoinPointFactory("PrivacyDetailBuilder.kt", PositiveClickListener.class))
                .makeStaticPart("method-execution",
                factory.makeMethodSignature("11", "onClick", "com.garsalia.components.info.ui.PrivacyDetailBuilder$setPositiveButton$1",
                "android.view.View", "it", "", "void"), 48);
    }

    static final void handleClick(final PositiveClickListener clickListener, final View v, final MethodJoinPoint joinPoint) {
        clickListener.builder.trackUsage("BTN_OK", "clicked");

        DialogInterface.OnClickListener listener = clickListener.listener;
        if (listener != null) {
            listener.onClick(clickListener.builder.getDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        clickListener.builder.dismissDialog();
    }

    @Override
    public final void onClick(final View v) {
        MethodJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this, v);
        ClickAspect aspect = ClickAspect.instance();
        Object[] state = {this, v, joinPoint};
        aspect.aroundClick(new PositiveClickClosure(state).linkClosureAndJoinPoint(69648));
    }
}
