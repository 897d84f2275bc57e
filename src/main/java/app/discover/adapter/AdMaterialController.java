/*
 * Declares the contract for a controller that exposes an on/off switch, a fragment provider, the
 * shared splash, interstitial, splash-counter and resume materials, a release step, and a
 * per-activity skip check.
 */
package app.discover.adapter;

import android.app.Activity;

import com.dorvitec.business.func.material.enterskip.SplashCounterMaterial;
import com.dorvitec.business.func.material.resume.ResumeMaterial;

public interface AdMaterialController {

	void setEnabled(boolean enabled);

	boolean isEnabled();

	void setFragmentProvider(FragmentProvider provider);

	void release();

	SplashMaterial getSplashMaterial();

	InterstitialMaterial getInterstitialMaterial();

	SplashCounterMaterial getSplashCounterMaterial();

	ResumeMaterial getResumeMaterial();

	boolean isInSkipList(Activity activity);
}
