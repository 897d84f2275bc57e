/*
 * Zero-argument singleton function that builds a new GdprLaunchView on each invoke; LaunchPageImpl
 * hands it to Kotlin's lazy, which invokes it once per page.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PageFactory extends Lambda<GdprLaunchView> implements Function0<GdprLaunchView> {
    public static final PageFactory INSTANCE = new PageFactory();

    PageFactory() {
        super(0);
    }

    @Override
    public final GdprLaunchView invoke() {
        return new GdprLaunchView();
    }
}
