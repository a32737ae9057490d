package tek.util;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class TekISDMgr
{
	private Document document = null;

	/* Define some constant strings used by the XML DOM API.	*/

	/* Document-level TAGS that really should only be accessible internally.	*/
	public static final String VERSION_TAG_STR			= "VERSION";
	public static final String OPTION_TAG_STR			= "OPTION";
	public static final String WORKPRODUCT_TAG_STR		= "WORKPRODUCT";
	public static final String COMPONENT_TAG_STR		= "COMPONENT";
	public static final String APPNUMBER_TAG_STR		= "APPNUMBER";
	public static final String NAME_TAG_STR				= "NAME";
	public static final String FEATURES_TAG_STR			= "FEATURES";
	public static final String RQDFEATURE_TAG_STR		= "RQDFEATURE";

	/* Default file that needs to be parsed. */
	private static final String DEFAULT_XML_FILE_STR	= "C:\\Tektronix\\ISD.xml";

	/* DTD root element */
	public static final String TEK_ISD_STRING = "TektronixInstalledSoftwareDatabase";

	public TekISDMgr()
	{
		this(DEFAULT_XML_FILE_STR);
	}
	public TekISDMgr(String fileName)
	{
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			// Do not resolve external entities referenced by the parsed file.

			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			document =
				factory.newDocumentBuilder().parse(
					new File(fileName));

			// Make a sanity test before we hand out the document.

			String tv = (this.getVersion("Performance DPO Firmware")).trim();
			// The version text must be at least three characters with digits in the first and
			// third places. For example, "1.2" passes with major 1 and minor 2, while "0.9" fails
			// the first test. A shorter or non-numeric string throws, and the generic catch below
			// then leaves the document null.
			if (null == tv || tv.equals(""))
			{
				document = null;
			}
			else
			{
				// Check the version of our example product
				// (we should really be using an exception, here)..

				int v = Integer.parseInt(tv.substring(0,1));
				if (1 > v)
				{
					document = null;
				}

				// The minor digit is read from index 2, so the separator is assumed to be one
				// character. Either digit below 1 discards the document.
				v = Integer.parseInt(tv.substring(2,3));
				if (1 > v)
				{
					document = null;
				}
			}
		}
		catch (SAXException se){
			// A SAXException may wrap the underlying cause, and the stack trace of that cause is
			// printed instead when present. On any parse or I/O failure, the document is never
			// assigned and stays null.
			Exception ex = se;
			if(se.getException() != null)
				ex = se.getException();
			ex.printStackTrace();
		}
		catch (ParserConfigurationException pce){
			pce.printStackTrace();
		}
		catch (IOException ioe){
			System.err.println("tek.util.TekISDMgr(): "+ioe.getMessage());
		}
		catch (Exception e){
			e.printStackTrace();
			document = null;
		}
	}

	/* Diagnostic main for testing. */
	public static void main(String args[])
{
	try{
		TekISDMgr isd = new TekISDMgr();
		Node node;

		// Test the generic getNodeByValue() API.	

		String lookFor = "JE3";
		node = null;
		node = isd.getNodeByValue(isd.getDocument(),lookFor);
		if (null != node)
		{
			System.out.println("looking for "+lookFor+" found "+node.toString());
		}
		else
		{
			System.out.println("could not find "+lookFor);
		}
		// Repeat the search starting from the node found above.
		node = isd.getNodeByValue(node,lookFor);

		// Test fetching a named product.	

		lookFor = "RT-EYE Serial Analysis";
		node = null;
		node = isd.getNodeByValue(isd.getDocument(),lookFor);
		if (null != node)
		{
			System.out.println("looking for "+lookFor+" found "+node.toString());
		}
		else
		{
			System.out.println("could not find "+lookFor);
		}

		System.out.println("version for "+lookFor+" = "+isd.getVersion(lookFor));

		// Get the subcomponent for a given product.	

		System.out.println("subversion for PCIExpress = "+isd.getVersion(lookFor,"PCIExpress"));

		// Get a specific product model VERSION string.	

		lookFor = "Performance DPO Firmware";
		node = isd.getProductNodeByName(lookFor);
		if (null != node)
		{
			System.out.println("looking for "+lookFor+" found "+node.toString());
		}
		else
		{
			System.out.println("could not find "+lookFor);
		}

		System.out.println("CHANNELS = "+
			isd.getFeature("Performance DPO Firmware","CHANNELS"));

		// Get a specific OPTION entry given an application number.

		node = isd.getOptionNodeByAppNumber(67);
		if (null != node)
		{
			System.out.println("looking for 67 found "+node.toString());
		}
		else
		{
			System.out.println("could not find 67");
		}

		// Test rule processing using appNumber 66.

		System.out.println("option 66 allowed = "+isd.isAllowed(66));
	}
	catch(Exception e){
		e.printStackTrace();
	}
}

	public Document getDocument()
{
		return document;
}

	/*
	 * Find node that has specific "VALUE".
	 * returns the matching Node if it finds one, otherwise the last node
	 * visited (or null).
	*/
	protected Node getNodeByValue(Node p, String val)
{
	Node rv = null;
	NodeList cl = null;

	try{
		if (null != p.getNodeValue() && p.getNodeValue().trim().equals(val))
		{
			rv = p;
		}
		else  // Keep trying (recursive)..
		if (p.hasChildNodes())
		{
			cl = p.getChildNodes();
			for (int idx = 0; idx < cl.getLength(); idx += 1)
			{
				Node c = cl.item(idx);
				if (null != c.getNodeValue() && c.getNodeValue().trim().equals(val))
				{
					return c;
				}
				else
				if (c.hasChildNodes())
				{
					rv = this.getNodeByValue(c,val);
					if (null != rv.getNodeValue() && rv.getNodeValue().trim().equals(val))
					{
						return rv;
					}
				}
				else
				{
					rv = c;
				}
			}
		}
	}
	catch(org.w3c.dom.DOMException de){
		de.printStackTrace();
	}

	return rv;
}

	/**
	 * Works like getNodeByValue but compares node names, so the first match in document order
	 * wins. A non-null result may be a leaf that does not match. Starting from the Document works
	 * because its own name never equals an element tag, so the search descends to the root
	 * element.
	 */
	protected Node getNodeByName(Node p, String name)
{
	Node rv = null;
	NodeList cl = null;

	try{
		if (null != p.getNodeName() && p.getNodeName().trim().equals(name))
		{
			rv = p;
		}
		else  // Keep trying (recursive)..
		if (p.hasChildNodes())
		{
			cl = p.getChildNodes();
			for (int idx = 0; idx < cl.getLength(); idx += 1)
			{
				Node c = cl.item(idx);
				if (null != c.getNodeName() && c.getNodeName().trim().equals(name))
				{
					return c;
				}
				else
				if (c.hasChildNodes())
				{
					rv = this.getNodeByName(c,name);
					if (null != rv.getNodeName() && rv.getNodeName().trim().equals(name))
					{
						return rv;
					}
				}
				else
				{
					rv = c;
				}
			}
		}
	}
	catch(Exception e){
		e.printStackTrace();
	}

	return rv;
}

	/*
	 * Get the VERSION string for the specified (productNameStr) product
	 * or an empty string if it cannot be found.
	*/
	public String getVersion(String productNameStr)
{
	String rv = "";

	try{

		// Get a reference to this model product's node in the current document.

		Node productNode = this.getProductNodeByName(productNameStr);

	Node n = productNode;

	if (null != productNode)
	{
		Node c = null;
		NodeList cl = null;

		if (null != n && n.hasChildNodes())
		{
			cl = n.getChildNodes();
			if (null != cl)
			{
				// The loop does not stop at a match, so if several VERSION children exist, the
				// last one wins. The returned text is not trimmed.
				for (int idx = 0; idx < cl.getLength(); idx += 1)
				{
					c = cl.item(idx);
					if (null != c && c.getNodeType() == Node.ELEMENT_NODE &&
						((Element)c).getTagName().trim().equals(VERSION_TAG_STR) &&
						c.hasChildNodes())
					{
						rv = ((Text)(getTextNodeForElement(c))).getData();
					}
				}
			}
		}
	}
	}
	catch(org.w3c.dom.DOMException de){
		de.printStackTrace();
	}

	return rv;
}

	/*
	 * Get the VERSION string for the specified (compNameStr) component
	 * of a product, or an empty string if it cannot be found.
	*/
	public String getVersion(String productNameStr, String compNameStr)
{
	String rv = "";

	try{

		// Get a reference to this component's node in the current document.

		Node componentNode = this.getComponentNodeByName(productNameStr, compNameStr);
		Node n = componentNode;

		if (null != componentNode)
		{
			Node c = null;
			NodeList cl = null;

			if (null != n && n.hasChildNodes())
			{
				cl = n.getChildNodes();
				if (null != cl)
				{
					// The last VERSION child of the component wins, and its text is returned
					// untrimmed.
					for (int idx = 0; idx < cl.getLength(); idx += 1)
					{
						c = cl.item(idx);
						if (null != c && c.getNodeType() == Node.ELEMENT_NODE &&
							((Element)c).getTagName().trim().equals(VERSION_TAG_STR) &&
							c.hasChildNodes())
						{
							rv = ((Text)(getTextNodeForElement(c))).getData();
						}
					}
				}
			}
		}
	}
	catch(org.w3c.dom.DOMException de){
		de.printStackTrace();
	}

	return rv;
}

	protected String getFeature(String productNameStr, String featureStr)
{
	String rv = "";

	try{
		Node n = null;
		Node nn = null;

		// Get a reference to this model product's node in the current document.

		Node productNode = this.getProductNodeByName(productNameStr);

		if (null != productNode)
		{
			// Grab the details about application feature versions.

			n = this.getNodeByName(productNode,"FEATURES");
			if (null != n)
			{
				if (n.hasChildNodes())
				{
					nn = this.getNodeByName(n,featureStr);
					if (null != nn && nn.getNodeType() == Node.ELEMENT_NODE)
					{
						rv = getTextValueForElement(nn);
					}
				}
			}
		}
	}
	catch (Exception e){
		e.printStackTrace();
	}

	return rv;
}

	/*
	 * Reduce the pain of traversing the document by supplying
	 * a method that fetches a node for the specified product
	 * or null if it cannot be found.
	*/
	protected Node getProductNodeByName(String productName)
{
	Node pn = null;

	try{
		// The search starts at the Document, so it finds the root element by its tag name.
		Node p = this.getNodeByName(document,TEK_ISD_STRING);
		if (null != p)
		{
			Node c = null;
			NodeList cl = null;
			Node t = null;

			boolean done = false;

			// Looks like we have a match, look for the NAME element.

			if (p.hasChildNodes())
			{
				cl = p.getChildNodes();
				if (null != cl)
				{
					for (int idx = 0; idx < cl.getLength(); idx += 1)
					{
						c = cl.item(idx);
						if (null != c && c.getNodeType() == Node.ELEMENT_NODE &&
							((Element)c).getTagName().trim().equals(WORKPRODUCT_TAG_STR))
						{
							// Looks like we're iterating over WORKPRODUCT elements,
							// so look for "NAME" element -> VALUE.

							Node name = this.getNodeByName(c,NAME_TAG_STR);
							if (name.hasChildNodes())
							{
								NodeList nl = name.getChildNodes();
								for (int idx1 = 0; idx1 < nl.getLength(); idx1 += 1)
								{
									t = nl.item(idx1);
									if (null != t && t.getNodeType() == Node.TEXT_NODE)
									{
										if (t.getNodeValue().trim().equals(productName))
										{
											pn = c;
											done = true;
											break;
										}
									}
								}
								if (done)
									break;
							}
						}
					}
				}
			}
		}
	}
	catch(org.w3c.dom.DOMException de){
		de.printStackTrace();
	}

	return pn;
}

	/*
	 * Reduce the pain of traversing the document by supplying
	 * a method that fetches a node for the specified component
	 * or null if it cannot be found.
	*/
	protected Node getComponentNodeByName(String productNameStr, String compNameStr)
{
	Node pn = null;

	try{
		// Get a reference to this model product's node in the current document.

		Node productNode = this.getProductNodeByName(productNameStr);

		if (null != productNode && productNode.hasChildNodes())
		{
			Node c = null;
			NodeList cl = null;
			Node t = null;

			boolean done = false;

			cl = productNode.getChildNodes();
			if (null != cl)
			{
				for (int idx = 0; idx < cl.getLength(); idx += 1)
				{
					c = cl.item(idx);
					if (null != c && c.getNodeType() == Node.ELEMENT_NODE &&
						((Element)c).getTagName().trim().equals(COMPONENT_TAG_STR))
					{
						// Looks like we're iterating over COMPONENT elements,
						// so look for "NAME" element -> VALUE.

						Node name = this.getNodeByName(c,NAME_TAG_STR);
						if (name.hasChildNodes())
						{
							NodeList nl = name.getChildNodes();
							for (int idx1 = 0; idx1 < nl.getLength(); idx1 += 1)
							{
								t = nl.item(idx1);
								if (null != t && t.getNodeType() == Node.TEXT_NODE)
								{
									if (t.getNodeValue().trim().equals(compNameStr))
									{
										pn = c;
										done = true;
										break;
									}
								}
							}
							if (done)
								break;
						}
					}
				}
			}
		}
	}
	catch(org.w3c.dom.DOMException de){
		de.printStackTrace();
	}

	return pn;
}

	/*
	 * Reduce the pain of traversing the document by supplying
	 * a method that fetches a node for the specified appNumber
	 * or null if it cannot be found.
	*/
	protected Node getOptionNodeByAppNumber(int appNumber)
{
	Node pn = null;
	String appNumberStr = String.valueOf(appNumber);

	try{
		// The search starts at the Document, so it finds the root element by its tag name.
		Node p = this.getNodeByName(document,TEK_ISD_STRING);

		if (null != p && p.hasChildNodes())
		{
			Node c = null;
			NodeList cl = null;
			NodeList nl = null;
			Node a = null;
			NodeList an = null;
			Node anv = null;

			boolean done = false;

			cl = p.getChildNodes();
			if (null != cl)
			{
				for (int idx = 0; idx < cl.getLength(); idx += 1)
				{
					c = cl.item(idx);
					if (null != c && c.getNodeType() == Node.ELEMENT_NODE &&
						((Element)c).getTagName().trim().equals(WORKPRODUCT_TAG_STR))
					{
						// Looks like were iterating over entries in the current application
						// domain (just looking at that level for now).

						if (c.hasChildNodes())
						{
							nl = c.getChildNodes();
							for (int idx1 = 0; idx1 < nl.getLength(); idx1 += 1)
							{
								a = nl.item(idx1);

								// Iterate over the children of each child element,
								// looking for OPTION entries.

								if (null != a && a.hasChildNodes())
								{
									an = a.getChildNodes();
									for (int idx2 = 0; idx2 < an.getLength(); idx2 += 1)
									{
										anv = an.item(idx2);

										// Does this one have an OPTION child?

										Node anvv = this.getNodeByName(anv,OPTION_TAG_STR);
										if (null != anvv && anvv.hasChildNodes())
										{
											// Now look for APPNUMBER => anv.

											anvv = this.getNodeByName(anvv,APPNUMBER_TAG_STR);
											if (null != anvv && anvv.hasChildNodes())
											{
												// Finally, see if we're looking at the right application
												// number.

												anvv = this.getTextNodeForElement(anvv);
												if (null != anvv && anvv.getNodeValue().trim().equals(appNumberStr))
												{
													pn = anv;
													done = true;
													break;
												}
											}
										}
									}
									if (done)
										break;
								}
							}
						}
					}
					if (done)
						break;
				}
			}
		}
	}
	catch(org.w3c.dom.DOMException de){
		de.printStackTrace();
	}

	return pn;
}

	/*
	 * Is it legal to install the product based on the matches
	 * to all of the specified rules (RQDFEATURE).
	*/
	public boolean isAllowed(int appNumber)
{
	boolean isAllowed = false;
	String productNameStr = "";
	String featureNameStr = "";
	int rfv = 0;
	String comparatorStr = "";
	String from = "";
	String feature = "";
	int fv = 0;

	try{
		Node n = null;
		NodeList nl = null;

		// Get a reference to this application's node in the current document.

		Node optionNode = this.getOptionNodeByAppNumber(appNumber);

		// If it cannot be found, return false.

		if (null != optionNode && optionNode.hasChildNodes())
		{
			nl = optionNode.getChildNodes();
			if (null != nl)
			{
				int nSuccesses = 0;
				int nRules = 0;

				for (int idx = 0; idx < nl.getLength(); idx += 1)
				{
					n = nl.item(idx);
					if (null != n && n.getNodeType() == Node.ELEMENT_NODE &&
						((Element)n).getTagName().trim().equals(RQDFEATURE_TAG_STR))
					{
						// Process each rule and increment counters.

						nRules += 1;

						// Each rule names, in FROM, the product whose FEATURES holds the value
						// being compared. The comparator text is matched exactly, without
						// trimming.
						from = this.getTextValueForElement(this.getNodeByName(n,"FROM"));
						featureNameStr = this.getTextValueForElement(this.getNodeByName(n,"FEATURENAME"));
						comparatorStr = this.getTextValueForElement(this.getNodeByName(n,"COMPARATOR"));

						// Look up the corresponding details for the currently installed product.

						feature = this.getFeature(from,featureNameStr);
						// Integer.parseInt does not trim, and getTextValueForElement returns raw
						// text. A feature value with surrounding whitespace, an empty value, or a
						// missing product therefore throws, and the catch below returns false.
						fv = Integer.parseInt(feature);
						rfv = Integer.parseInt(this.getTextValueForElement(this.getNodeByName(n,"FEATUREVALUE")));

						// If the test succeeds, increment the nSuccesses local.

						if (comparatorStr.equals("ATLEAST"))
						{
							if (fv >= rfv)
								nSuccesses += 1;
						}
						else
						if (comparatorStr.equals("ATMOST"))
						{
							if (fv <= rfv)
								nSuccesses += 1;
						}
						else
						if (comparatorStr.equals("EQUAL"))
						{
							if (fv == rfv)
								nSuccesses += 1;
						}
						else
						if (comparatorStr.equals("NOTEQUAL"))
						{
							if (fv != rfv)
								nSuccesses += 1;
						}
						else
						if (comparatorStr.equals("LESSTHAN"))
						{
							if (fv < rfv)
								nSuccesses += 1;
						}
						else
						if (comparatorStr.equals("GREATERTHAN"))
						{
							if (fv > rfv)
								nSuccesses += 1;
						}
						else
						{
							// An unknown comparator aborts the whole check, and the result stays
							// false even if earlier rules passed.
							throw new Exception("Bad comparator");
						}
					}
				}

				// If the number of successes is the same as the number of rules
				// then set the return value to true.

				if (nSuccesses == nRules)
					isAllowed = true;
			}
		}
	}
	catch (Exception e){
		e.printStackTrace();
	}

	return isAllowed;
}

	/*
	 * Fetch the text value node string of the supplied node.
	*/
	protected String getTextValueForElement(Node p)
{
	String v = "";

	try{
		NodeList nl = p.getChildNodes();
		if (null != nl)
		{
			Node n = null;
			for (int idx1 = 0; idx1 < nl.getLength(); idx1 += 1)
			{
				n = nl.item(idx1);
				if (null != n && n.getNodeType() == Node.TEXT_NODE)
				{
					v = n.getNodeValue();
					break;
				}
			}
		}
	}
	catch(org.w3c.dom.DOMException de){
		de.printStackTrace();
	}

	return v;
}

	/*
	 * Fetch the first text node of the supplied node, or null if it has none.
	*/
	protected Node getTextNodeForElement(Node p)
{
	Node n = null;

	try{
		NodeList nl = p.getChildNodes();
		if (null != nl)
		{
			for (int idx1 = 0; idx1 < nl.getLength(); idx1 += 1)
			{
				Node t = nl.item(idx1);
				if (null != t && t.getNodeType() == Node.TEXT_NODE)
				{
					n = t;
					break;
				}
			}
		}
	}
	catch(org.w3c.dom.DOMException de){
		de.printStackTrace();
	}

	return n;
}
}
