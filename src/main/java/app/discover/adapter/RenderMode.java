/*
 * Names three rendering choices, with no data or behavior attached.
 */
package app.discover.adapter;

public enum RenderMode {
	AUTOMATIC,
	HARDWARE,
	SOFTWARE,
}
