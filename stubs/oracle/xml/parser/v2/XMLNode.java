package oracle.xml.parser.v2;

import org.w3c.dom.Node;

/**
 * Stand-in for the maker's XML parser, which is not used: a DOM node of an XMLDocument.
 */
public interface XMLNode extends Node
{
}
