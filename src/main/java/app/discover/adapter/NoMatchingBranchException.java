/*
 * Unchecked exception that applyContentSize throws from its default branch.
 */
package app.discover.adapter;

public class NoMatchingBranchException extends RuntimeException {
    public NoMatchingBranchException() {
    }
}
