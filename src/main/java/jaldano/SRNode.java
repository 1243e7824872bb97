package jaldano;

import com.garberex.dicom.DDict;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
SRNode class represents DICOM node backed by a DOM element.

@see SRString
 */
public class SRNode {
	
	/** DOM Element for this node. */
	Element xmlTag;
	/** Tag id attribute for this node. */
	Attr idAttr;
	/** Tag type attribute for this node. */
	Attr vrAttr;
	/** Tag id for this node. */
	private int tagID;

	/**
	Creates a DICOM element with group and element numbers and creates its DOM element.
	
	@param gr the group number of this tag
	@param el the element number of this tag
	 */
	public SRNode(int gr, int el) {
		// Resolves the group and element pair to the tag id used by the other constructor.
		this(DDict.lookupDDict(gr, el));
	}

	/**
	Creates a DICOM element with tag id and creates its DOM element.
	
	@param id tag id for this node
	 */
	public SRNode(int id) {
		this(DDict.getDescription(id), id);
	}

	/**
	Creates an SR tag with a tag name for id provided. Tag and VR attributes are added unless the tag is an item.
	
	@param tag tag name
	@param id tag id for this node
	 */
	SRNode(String tag, int id) {
		this.tagID = id;
		xmlTag = SRDOMDoc.srDOM.createElement(tag);
		addAttr(tagID);
		// Links the DOM element back to this wrapper, which getNextSibling relies on.
		xmlTag.setUserData("srnode", this, null);
	}

	/**
	Gets next sibling. Used to navigate the tree.
	@return SRNode the next node in the list
	 */
	public SRNode getNextSibling() {
		SRNode nextSibling = null;
		if (xmlTag != null) {
			Node next = xmlTag.getNextSibling();
			// Siblings that were not created through SRNode yield null rather than a wrapper.
			if (next != null && next.getUserData("srnode") instanceof SRNode) {
				nextSibling = (SRNode) next.getUserData("srnode");
			}
		}
		return nextSibling;
	}

	/**
	Tag description for this tag id.
	
	@return tag name string for this tag id 
	 */
	public String toString() {
		return DDict.getDescription(tagID);
	}

	/** Method for debuging that tests native DOM functionalities.
	@return dump for this node.
	*/
	public String dump() {
		return xmlTag.toString();
	}

	/**
	Gets this node as XML string.
	@return XML string.
	*/
	public String toXMLString() {
		String xmlStr = SRCommon.toXMLString(xmlTag);
		// Drops the last character of the serialized string.
		return xmlStr.substring(0, xmlStr.length() - 1); // cut the trailing character
	}

	/**
	Writes this node as XML.
	@param omitXMLDeclaration if XML header declaration will be omitted
	 */
	public void writeXML(boolean omitXMLDeclaration) {
		SRCommon.writeXML(xmlTag, omitXMLDeclaration);
	}

	/** Pads this tag value with zeros from front for it to have four characters. */
	private String padTagValue(String tag) {
		StringBuffer sb = new StringBuffer(tag);
		// For example, "1A" becomes "001A". Values of 4 or more characters are unchanged.
		for (int i = 0; sb.length() < 4; i++) {
			sb.insert(0, "0");
		}
		return sb.toString();
	}

	/** Sets tag and VR attributes for this node. */
	private void addAttr(int id) {
		idAttr = SRDOMDoc.srDOM.createAttribute("tag");
		// Formats the tag as "GGGG,EEEE" in uppercase hex.
		idAttr.setValue(padTagValue(Integer.toHexString(DDict.getGroup(id)).toUpperCase()) + "," + padTagValue(Integer.toHexString(DDict.getElement(id)).toUpperCase()));
		vrAttr = SRDOMDoc.srDOM.createAttribute("vr");
		vrAttr.setValue(DDict.getTypeCodeName(id));
		// ITEM elements carry no tag or vr attributes, even though both are created.
		if (!xmlTag.getNodeName().equalsIgnoreCase("ITEM")) {
			xmlTag.setAttributeNode(idAttr);
			xmlTag.setAttributeNode(vrAttr);
		}
	}

}
