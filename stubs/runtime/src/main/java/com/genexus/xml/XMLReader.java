package com.genexus.xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Stand-in for the runtime's forward-only XML reader. Each read moves to the next node: an element
 * with no child elements is one node (its text is the value, its end tag is not read apart); an
 * element with child elements is a start node, its children, then an end-tag node.
 */
public class XMLReader
{
	private static final short ELEMENT = 1;
	private static final short END_TAG = 2;

	private static class Item
	{
		short type;
		String name;
		String value;
		short isSimple;

		Item(short type, String name, String value, short isSimple)
		{
			this.type = type;
			this.name = name;
			this.value = value;
			this.isSimple = isSimple;
		}
	}

	private static final Item NONE = new Item((short)0, "", "", (short)0);

	private List<Item> items = new ArrayList<Item>();
	private int position;
	private Item current = NONE;

	/** A text that does not parse gives a reader already at its end. */
	public void openFromString(String xml)
	{
		items.clear();
		position = 0;
		current = NONE;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			add(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement());
		}
		catch (Exception e)
		{
			items.clear();
			position = 1;
		}
	}

	private void add(Element element)
	{
		List<Element> children = new ArrayList<Element>();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() == Node.ELEMENT_NODE)
				children.add((Element)child);
		}
		if (children.isEmpty())
		{
			items.add(new Item(ELEMENT, element.getTagName(), element.getTextContent(), (short)1));
			return;
		}
		items.add(new Item(ELEMENT, element.getTagName(), "", (short)0));
		for (Element child : children)
			add(child);
		items.add(new Item(END_TAG, element.getTagName(), "", (short)0));
	}

	/** Moves to the next node and returns its type (1 element, 2 end tag), or 0 past the last. */
	public short read()
	{
		if (position >= items.size())
		{
			position = items.size() + 1;
			current = NONE;
		}
		else
			current = items.get(position++);
		return current.type;
	}

	public boolean getEof()
	{
		return position > items.size();
	}

	public String getName()
	{
		return current.name;
	}

	public String getValue()
	{
		return current.value;
	}

	/** 1 when the current element has no child elements, else 0. */
	public short getIsSimple()
	{
		return current.isSimple;
	}
}
