/*
 * A process-wide AdMaterialController. Companion.ensureInstance lazily creates the single instance
 * with double-checked locking on a volatile field and registers it with AppContextHolder. The
 * material getters delegate to each material's own singleton, release cancels the tasks held by
 * the splash, interstitial and resume materials, and the skip check compares an activity's simple
 * class name against a string-array resource.
 */
package app.discover.adapter;

import android.app.Activity;

import com.dorvitec.business.R;
import com.dorvitec.business.func.material.enterskip.SplashCounterMaterial;
import com.dorvitec.business.func.material.resume.ResumeMaterial;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultAdMaterialController implements AdMaterialController {
	
	/**
	 * Volatile so that the unlocked first read in ensureInstance sees a fully built instance.
	 */
	private static volatile DefaultAdMaterialController instance;

	public static final Companion companion = new Companion();

	private DefaultAdMaterialController() {
	}
	
	public static final class Companion {
		private Companion() {}

		// Creates the shared instance once and registers it with the holder.
		public final void ensureInstance() {
			AppContextHolder holder = AppContextHolder.INSTANCE;
			DefaultAdMaterialController controller = getInstance();
			if (controller == null) {
				synchronized (this) {
					// The second read inside the lock stops two threads that both saw null from
					// each creating an instance.
					controller = getInstance();
					if (controller == null) {
						controller = new DefaultAdMaterialController();
						setInstance(controller);
					}
				}
			}
			// Registration runs on every call, including when the instance already existed.
			holder.setMaterialController(controller);
		}
	}
	
	public static final DefaultAdMaterialController getInstance() {
		return instance;
	}
	
	public static final void setInstance(
			DefaultAdMaterialController instance) {
		DefaultAdMaterialController.instance = instance;
	}
	
	private boolean enabled;
	
	public FragmentProvider fragmentProvider;
	
	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	@Override
	public boolean isEnabled() {
		return enabled;
	}
	
	@Override
	public void setFragmentProvider(FragmentProvider fragmentProvider) {
		Intrinsics.checkNotNullParameter(
			fragmentProvider, 
			StringDecryptor.decrypt("")
		);
		this.fragmentProvider = fragmentProvider;
	}
	
	/**
	 * Throws Kotlin's uninitialized-property exception if setFragmentProvider was never called, so
	 * the trailing return null is never reached.
	 */
	public FragmentProvider getFragmentProvider() {
		FragmentProvider provider = this.fragmentProvider;
		if (provider != null) {
			return provider;
		}
		Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
		return null;
	}
	
	@Override
	public void release() {
		getSplashMaterial().clearTasks();
		getInterstitialMaterial().clearTasks();
		getResumeMaterial().clearTasks();
	}
	
	@Override
	public SplashMaterial getSplashMaterial() {
		return SplashMaterial.companion.getInstance();
	}
	
	@Override
	public InterstitialMaterial getInterstitialMaterial() {
		return InterstitialMaterial.companion.getInstance();
	}
	
	@Override
	public ResumeMaterial getResumeMaterial() {
		return ResumeMaterial.companion.getInstance();
	}
	
	@Override
	public SplashCounterMaterial getSplashCounterMaterial() {
		return SplashCounterMaterial.Companion.getInstance();
	}
	
	@Override
	public boolean isInSkipList(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
		String[] arrayCache = 
			activity
				.getResources()
				.getStringArray(R.array.fluyt_activity_list);
		Intrinsics.checkNotNullExpressionValue(
				arrayCache, 
				StringDecryptor.decrypt("")
		);
		// Exact, case-sensitive match on the simple name, so a subclass or a package-qualified
		// entry does not match.
		for (String e : arrayCache) {
			if (activity.getClass().getSimpleName().equals(e)) {
				return true;
			}
		}
		return false;
	}
}
