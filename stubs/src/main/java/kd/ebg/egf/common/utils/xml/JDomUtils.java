// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.egf.common.utils.xml;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {

    // the root element of a new document
    public static Element createRoot(String name) {
        Element root = new Element(name);
        new Document(root);
        return root;
    }

    // appends a new child to the parent and returns it
    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static String root2String(Element root, String charset) {
        return new XMLOutputter(Format.getPrettyFormat().setEncoding(charset)).outputString(root.getDocument());
    }
}
