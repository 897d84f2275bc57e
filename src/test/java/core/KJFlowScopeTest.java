package core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.teltavik.fiction.read.story.book.common.base.views.extensions.KJFlowScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlinx.coroutines.CoroutineScopeKt;

@RunWith(RobolectricTestRunner.class)
public class KJFlowScopeTest {
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void theScopeEndsAtItsEventAndNotBefore() {
        Owner owner = new Owner();
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        KJFlowScope scope = new KJFlowScope(owner, Lifecycle.Event.ON_STOP);

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        assertTrue(CoroutineScopeKt.isActive(scope));

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(CoroutineScopeKt.isActive(scope));
    }

    @Test
    public void aScopeMadeForAGoneOwnerStartsCancelled() {
        Owner owner = new Owner();
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);

        assertFalse(CoroutineScopeKt.isActive(new KJFlowScope(owner, Lifecycle.Event.ON_DESTROY)));
    }
}
