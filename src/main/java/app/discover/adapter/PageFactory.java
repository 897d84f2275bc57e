package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Singleton factory that returns a new GdprLaunchView on each invoke.
 */
final class PageFactory extends fqe<GdprLaunchView> implements fot<GdprLaunchView> {
    public static final PageFactory INSTANCE = new PageFactory();

    PageFactory() {
        super(0);
    }

    @Override
    public final GdprLaunchView invoke() {
        return new GdprLaunchView();
    }
}
