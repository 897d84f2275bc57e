/*
 * A zero-argument Kotlin function that showSkuDialog hands to the SKU dialog as its premium-page
 * action. Invoking it builds a Bundle holding the stored source string. It then asks
 * PageNavigator.startActivityIf to open PremiumActivity from the stored activity.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import feature.taskcenter.PremiumActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 打开高级页面回调
 */
final class PremiumPageOpener extends Lambda<Unit> implements Function0<Unit> {
    final AppCompatActivity actContext;
    final String source;

    /**
     * Both values are captured when showSkuDialog runs, so the premium page opens from that call's
     * activity and is tagged with that call's source.
     */
    PremiumPageOpener(AppCompatActivity appCompatActivity, String str) {
        super(0);
        this.actContext = appCompatActivity;
        this.source = str;
    }

    @Override
    public Unit invoke() {
        openPremiumPage();
        return Unit.INSTANCE;
    }

    /**
     * The source goes under the key "PREMIUM_SOURCE"; no predicate and no transition, as the
     * defaults have it.
     */
    public final void openPremiumPage() {
        Bundle bundle = new Bundle();
        bundle.putString("PREMIUM_SOURCE", this.source);
        Context context = this.actContext;
        Class<?> cls = PremiumActivity.class;
        PageNavigator.startActivityIf(context, cls, bundle, null, false);
    }
}
