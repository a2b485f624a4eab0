// Stand-in for the B4A runtime's SaxParser (not served by any registry), over the JDK's SAX parser.
// Raises <event>_StartElement (Uri, Name, Attributes) and <event>_EndElement (Uri, Name, Text).
package anywheresoftware.b4a.objects;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

/**
 * Unlike the B4A SaxParser, which keeps a Parents list of the elements open around the current
 * one, this stub keeps no such list.
 */
public class SaxParser {
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
    }

    public void Parse(InputStream input, String eventName) throws Exception {
        final String e = eventName.toLowerCase(BA.cul);
        SAXParserFactory f = SAXParserFactory.newInstance();
        f.setNamespaceAware(true);
        f.newSAXParser().parse(input, new DefaultHandler() {
            private StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                text = new StringBuilder();
                AttributesWrapper a = new AttributesWrapper();
                a.setObject(attributes);
                ba.raiseEvent(null, e + "_startelement", uri, localName.length() > 0 ? localName : qName, a);
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                StringBuilderWrapper sb = new StringBuilderWrapper();
                sb.setObject(text);
                ba.raiseEvent(null, e + "_endelement", uri, localName.length() > 0 ? localName : qName, sb);
                text = new StringBuilder();
            }
        });
    }

    public static class AttributesWrapper extends AbsObjectWrapper<Attributes> {
        public String GetValue2(String uri, String name) {
            String v = getObject().getValue(uri, name);
            return v == null ? getObject().getValue(name) : v;
        }
    }
}
