/*
 * Wraps one XML ad node and exposes its first InLine or Wrapper child and its sequence attribute.
 * Each child lookup builds a new wrapper per call and returns null when no matching child exists.
 */
package app.discover.adapter;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.util.XmlUtils;

import org.w3c.dom.Node;

public class VastAdNode {
    private final Node node;

    VastAdNode(Node node) {
        // Rejects a null node here, so the getters can use it without checks.
        Preconditions.checkNotNull(node);

        this.node = node;
    }

    public InLineElement getInLine() {
        Node inLineElementNode = XmlUtils.getFirstMatchingChildNode(node, "InLine");

        if (inLineElementNode != null) {
            return new InLineElement(inLineElementNode);
        } else {
            return null;
        }
    }

    public WrapperElement getWrapper() {
        Node wrapperElementNode = XmlUtils.getFirstMatchingChildNode(node, "Wrapper");

        if (wrapperElementNode != null) {
            return new WrapperElement(wrapperElementNode);
        } else {
            return null;
        }
    }

    public String getSequence() {
        return XmlUtils.getAttributeValue(node, "sequence");
    }
}
