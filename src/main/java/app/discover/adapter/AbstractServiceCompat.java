/*
 * Common base type for the two start strategies that ServiceCompatManager picks between.
 */
package app.discover.adapter;

public abstract class AbstractServiceCompat implements ServiceCompatApi {
}
