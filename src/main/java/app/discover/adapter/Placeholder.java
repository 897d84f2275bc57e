/*
 * Empty final class with no members or behaviour.
 */
package app.discover.adapter;

public final class Placeholder {
}
