/*
 * Callback with one index-carrying item action plus primary and secondary actions.
 */
package app.discover.adapter;

public interface BrightnessSettingListener {
    void onItemAction(int i);

    void onPrimaryAction();

    void onSecondaryAction();
}
