/*
 * Resolves three private fields through reflection and caches them: one declared on ViewPager and
 * two on a class loaded by name. init runs the lookups, and initialized is set only if every
 * lookup succeeds. Callers should check isInitialized before using the getters, because after a
 * failure the getters may return null or only some of the fields.
 */
package app.discover.adapter;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerReflector {
    private boolean initialized;
    private Field pagerField;
    private Field secondField;
    private Field thirdField;

    /**
     * Holder class that defers creating the singleton until getInstance first touches it.
     */
    static final class InstanceHolder {
        private static ViewPagerReflector INSTANCE = new ViewPagerReflector();
    }

    private ViewPagerReflector() {
    }

    public static ViewPagerReflector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns at once after a successful run. Any lookup failure is swallowed and leaves
     * initialized false, so a later call tries again. Fields resolved before the failure stay
     * stored in the meantime.
     */
    public void init() {
        if (this.initialized) {
            return;
        }
        try {
            Field pagerDeclaredField = ViewPager.class.getDeclaredField(StringDecryptor.decrypt(""));
            pagerDeclaredField.setAccessible(true);
            this.pagerField = pagerDeclaredField;
            Class<?> targetClass = Class.forName(StringDecryptor.decrypt(""));
            Field secondDeclaredField = targetClass.getDeclaredField(StringDecryptor.decrypt(""));
            secondDeclaredField.setAccessible(true);
            this.secondField = secondDeclaredField;
            Field thirdDeclaredField = targetClass.getDeclaredField(StringDecryptor.decrypt(""));
            thirdDeclaredField.setAccessible(true);
            this.thirdField = thirdDeclaredField;
            this.initialized = true;
        } catch (Exception e) {
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public Field getPagerField() {
        return this.pagerField;
    }

    public Field getPositionField() {
        return this.secondField;
    }

    public Field getObjectField() {
        return this.thirdField;
    }
}
