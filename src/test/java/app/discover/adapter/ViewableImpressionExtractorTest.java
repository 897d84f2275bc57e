package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;

public class ViewableImpressionExtractorTest {
    @Test
    public void anImpressionComesBackAsWellFormedXml() throws Exception {
        String xml = "<Extension><ViewableImpression id=\"v1\">http://localhost/view</ViewableImpression></Extension>";
        Node extension = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();

        String impression = new ViewableImpressionExtractor(Collections.singletonList(extension)).collectImpressions()
                .iterator().next();

        assertEquals("<ViewableImpression id=\"v1\"><![CDATA[http://localhost/view]]></ViewableImpression>", impression);
    }
}
