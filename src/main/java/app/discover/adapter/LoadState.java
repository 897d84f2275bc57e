/*
 * The four states a load can report; their ordinals follow declaration order, starting at zero
 * with Complete.
 */
package app.discover.adapter;

public enum LoadState {
    Complete,
    Loading,
    Fail,
    End
}
