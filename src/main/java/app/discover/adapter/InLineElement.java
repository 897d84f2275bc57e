/*
 * Wraps an InLine XML node, adding nothing beyond VastElement.
 */
package app.discover.adapter;

import org.w3c.dom.Node;

public class InLineElement extends VastElement {
    InLineElement(final Node inLineElement) {
        super(inLineElement);
    }
}
