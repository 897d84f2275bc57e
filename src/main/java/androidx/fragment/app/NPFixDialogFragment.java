package androidx.fragment.app;

/**
 * The app's dialog fragment base. Showing or dismissing after the host has saved its state
 * commits allowing state loss instead of throwing. A subclass that inflates a view binding keeps
 * it here: f2 stores it in onCreateView and W1 reads it back (null before that).
 */
public class NPFixDialogFragment<VB> extends DialogFragment {
    private VB binding;

    public final void f2(VB binding) {
        this.binding = binding;
    }

    public final VB W1() {
        return binding;
    }

    /** Clears the synthetic view cache of subclasses that keep one; this base caches no views. */
    public void _$_clearFindViewByIdCache() {
    }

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
