/*
 * Collects the first ViewableImpression child of each given XML node and turns it back into a
 * markup string holding its id attribute and its text inside CDATA. Results go into a HashSet, so
 * identical strings collapse into one and input order is not kept.
 */
package app.discover.adapter;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.util.XmlUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.w3c.dom.Node;

public class ViewableImpressionExtractor {
    private  final List<Node> nodes;

    public ViewableImpressionExtractor(List<Node> list) {
        Preconditions.checkNotNull(list);

        nodes = list;
    }

    public Set<String> collectImpressions() {
        Set<String> impressions = new HashSet<String>();
        for (Node node : nodes) {
            // Null entries in the list are skipped rather than failing the whole pass.
            if (node == null) {
                continue;
            }

            Node impressionNode = XmlUtils.getFirstMatchingChildNode(node, "ViewableImpression");
            String impression = formatImpression(impressionNode);
            if (impression != null) {
                impressions.add(impression);
            }
        }

        return impressions;
    }

    private String formatImpression(Node impressionNode) {
        // An impression with no attributes is dropped even if it has text.
        if (impressionNode == null || !impressionNode.hasAttributes()) {
            return null;
        }

        String id = XmlUtils.getAttributeValue(impressionNode, "id");
        String nodeValue = XmlUtils.getNodeValue(impressionNode);

        // Locale.US keeps the output the same on every device locale; for example, id v1 and text
        // abc give <ViewableImpression id="v1"><![CDATA[abc]]></ViewableImpression>.
        return String.format(Locale.US, "<ViewableImpression id=\"%s\"><![CDATA[%s]]></ViewableImpression>", id, nodeValue);
    }
}
