package com.ralvono.KnowledgeBaseNavigator5.base.model;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.LevelDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One record of a structure (business component, data provider or variables) at one of its
 * levels. Simple values are held as text, sub-level collections as EntityList.
 */
public class Entity extends PropertiesObject
{
	private final StructureDefinition mDefinition;
	private final LevelDefinition mLevel;
	private final Entity mParent;
	private final EntitySerializer mSerializer;
	private boolean mIsLoaded;
	private String mSelectionExpression;
	private boolean mIsSelected;

	public Entity(StructureDefinition structure)
	{
		this(structure, null, null);
	}

	/**
	 * A null level means the root level of the structure.
	 */
	public Entity(StructureDefinition structure, LevelDefinition level, Entity parent)
	{
		mDefinition = structure;
		// With a null structure the level stays null, so every level-based lookup below gives null
		// or an empty result.
		mLevel = (level == null && structure != null ? structure.Root : level);
		mParent = parent;
		mSerializer = new EntitySerializer(this);
	}

	public StructureDefinition getDefinition()
	{
		return mDefinition;
	}

	public LevelDefinition getLevel()
	{
		return mLevel;
	}

	/**
	 * A name defined in the level (in any letter case) maps to the defined name.
	 */
	protected String getPropertyRealName(String automaticName)
	{
		DataItem item = getPropertyDefinition(automaticName);
		// A name the level does not define is stored and read under the name given.
		return (item != null ? item.getName() : automaticName);
	}

	public DataItem getPropertyDefinition(String name)
	{
		return (mLevel != null ? mLevel.getAttribute(name) : null);
	}

	/**
	 * The values of the level's keys, in key order; a key without a value gives "".
	 */
	public Vector getKeys()
	{
		Vector keys = new Vector();
		if (mLevel != null)
		{
			Vector keyItems = mLevel.GetKeys();
			for (int i = 0; i < keyItems.size(); i++)
				keys.addElement(getProperty(((DataItem)keyItems.elementAt(i)).getName(), ""));
		}
		return keys;
	}

	/**
	 * The key values joined by ",", the form the data provider splits again.
	 */
	public String GetKeyString()
	{
		// A key value containing "," joins ambiguously: ("1,2","3") and ("1","2,3") both give
		// "1,2,3".
		return Services.Strings.join(getKeys(), ",");
	}

	public boolean IsLoaded()
	{
		return mIsLoaded;
	}

	/**
	 * Reads the whole record; afterwards the entity counts as loaded.
	 */
	public void load(INodeObject node)
	{
		deserialize(node);
		// A null node keeps the old values but marks the entity as not loaded, even if it was
		// loaded before.
		mIsLoaded = (node != null);
	}

	/**
	 * Reads the values of a list row; the entity does not count as loaded, so the full record is
	 * fetched when it is opened.
	 */
	public void loadHeader(INodeObject node)
	{
		deserialize(node);
	}

	/**
	 * Sets every value the node holds, over the values already set. The serializer gets a
	 * collection as INodeCollection, a nested node as INodeObject, anything else as text.
	 */
	public void deserialize(INodeObject node)
	{
		if (node == null)
			return;

		Vector names = node.names();
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String)names.elementAt(i);
			// The order matters: a name is tried as a collection first, then as a child node, and
			// only then as text.
			Object value = node.optCollection(name);
			if (value == null)
				value = node.getChild(name);
			if (value == null)
				value = node.getProperty(name);

			// A null result removes any earlier value. The name is stored in the level's spelling,
			// the same mapping getProperty applies when reading.
			putValue(getPropertyRealName(name), mSerializer.deserializeValue(name, value));
		}
	}

	public INodeObject serialize()
	{
		INodeObject node = Services.Serializer.createNode();
		// Output names are the stored names, which may differ from the names first read. Hashtable
		// gives them in no fixed order.
		for (Enumeration names = getInternalProperties().keys(); names.hasMoreElements();)
		{
			String name = (String)names.nextElement();
			Object value = getInternalProperties().get(name);
			if (value instanceof Entity)
				value = ((Entity)value).serialize();
			else if (value instanceof EntityList)
				value = ((EntityList)value).serialize();

			node.put(name, value);
		}
		return node;
	}

	public DynamicProperties getDynamicProperties()
	{
		// The JSON is parsed again on every call, so keep the result when reading several
		// controls.
		return DynamicProperties.create(this);
	}

	/**
	 * Names the property that holds the selection of this row in a multiple selection grid.
	 */
	public void setSelectionExpression(String expression)
	{
		mSelectionExpression = expression;
	}

	public boolean isSelected()
	{
		if (Services.Strings.hasValue(mSelectionExpression))
			return optBooleanProperty(mSelectionExpression);
		return mIsSelected;
	}

	public void setIsSelected(boolean selected)
	{
		mIsSelected = selected;
		if (Services.Strings.hasValue(mSelectionExpression))
			setProperty(mSelectionExpression, String.valueOf(selected));
	}
}
