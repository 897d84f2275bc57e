/*
 * Supplies a Fragment; DefaultAdMaterialController stores one through setFragmentProvider.
 */
package app.discover.adapter;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
	Fragment getFragment();
}
