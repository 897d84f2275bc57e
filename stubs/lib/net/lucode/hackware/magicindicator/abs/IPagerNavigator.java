// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by the registry): what a navigator
// shown in a MagicIndicator is told as its pager moves.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when a MagicIndicator takes this navigator: build the views. */
    void onAttachToMagicIndicator();
}
