package androidx.fragment.app;

/**
 * The app's dialog fragment base. Showing or dismissing after the host has saved its state
 * commits allowing state loss instead of throwing.
 */
public class NPFixDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        if (isStateSaved()) {
            dismissAllowingStateLoss();
            return;
        }
        super.dismiss();
    }
}
