package app.discover.adapter;

/**
 * Hears the gender picked in NPGenderFragment, as a Gender code.
 */
public interface GenderSelectListener {
    void onGenderSelected(int gender);
}
