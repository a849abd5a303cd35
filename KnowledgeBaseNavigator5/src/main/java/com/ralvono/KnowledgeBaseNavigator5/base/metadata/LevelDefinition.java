/*
 * Models one level of an entity as a tree node: its own attribute items, nested sub-levels, and a
 * parent link that is set from outside. Attribute lookup matches names case-insensitively,
 * searching this level's items first and then each sub-level depth-first. Key attributes are
 * gathered on the first GetKeys call and cached, and the cached list is not rebuilt afterwards.
 * Merge rebuilds this level's items from another level and adopts that level's sub-levels.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;

import java.util.Vector;

public class LevelDefinition extends DataItem
{
	/**
	 * Stays null until setParent is called; the constructor does not set it.
	 */
	private LevelDefinition mParent;
	//Support Items and Levels of the Business Entity,$Description
	private ExtendedVector Items = new ExtendedVector();
	private ExtendedVector Levels = new ExtendedVector();
	private String mDescription = "";
	private ExtendedVector keys;
	private boolean mIsCollection;

	public LevelDefinition(ITypeDefinition ExtObj)
	{
		super(ExtObj);
	}

	public void setParent(LevelDefinition parent)
	{
		mParent = parent;
	}

	public LevelDefinition getParent()
	{
		return mParent;
	}

	public ExtendedVector GetKeys()
	{
		if (keys == null)
		{
			keys = new ExtendedVector();
			for (int i = 0; i < Items.size(); i++)
			{
				DataItem item = (DataItem) Items.elementAt(i);
				if (item.isKey())
				{
					keys.addElement(item);
				}
			}
		}
		return keys;
	}

	/**
	 * Returns the first match, so a name on this level hides the same name in any sub-level;
	 * returns null if the name is found nowhere.
	 */
	public DataItem getAttribute(String name)
	{
		for (int i = 0; i < Items.size(); i++)
		{
			DataItem overview = (DataItem) Items.elementAt(i);
			if (overview.getName().equalsIgnoreCase(name))
			{
				return overview;
			}
		}

		for (int l = 0; l < Levels.size(); l++)
		{
			LevelDefinition Level = (LevelDefinition) Levels.elementAt(l);
			DataItem Attr = Level.getAttribute(name);
			if (Attr != null)
				return Attr;
		}
		return null;
	}


	public void setDescription(String Description)
	{
		mDescription = Description;
	}

	public String getDescription()
	{
		return mDescription;
	}
	/**
	 * Checks only this level's own items, not sub-levels, and returns the first flagged item or
	 * null.
	 */
	public DataItem getDescriptionAttribute()
	{
		for (int i = 0; i < Items.size(); i++)
		{
			DataItem att = (DataItem) Items.elementAt(i);
			if (att.IsDescription())
			{
				return att;
			}
		}

		return null;
	}

	
	/**
	 * Searches direct children only.
	 */
	public LevelDefinition getLevel(String Name)
	{
		for (int i = 0; i < Levels.size(); i++)
		{
			LevelDefinition Level = (LevelDefinition) Levels.elementAt(i);
			if (Level.getName().equalsIgnoreCase(Name))
				return Level;
		}
		return null;
	}

	/**
	 * Returns the field itself, so changes made by a caller alter this level.
	 */
	public ExtendedVector getLevels()
	{
		return Levels;
	}

	public ExtendedVector getAttributes()
	{
		return Items;
	}

	/**
	 * Null items are logged instead of stored, which keeps getName calls in the lookups from
	 * failing.
	 */
	public void addItem(DataItem itemToAdd)
	{
		if (itemToAdd != null)
		{
			Items.addElement(itemToAdd);
		}
		else
		{
			Services.Log.Error("Error on Metadata: ", "null attribute on:" + getName());
		}
	}


	/**
	 * The other level's items come first, in their order, and this level's unmatched items follow.
	 * For example, if this level has A and B and the other has B and C, the result is B merged, a
	 * copy of C, then A. A match comes from getAttribute, so it may come from a sub-level.
	 */
	public void merge(LevelDefinition level)
	{
		ExtendedVector mergedItems = new ExtendedVector();
		for (int n = 0; n < level.Items.size(); n++)
		{
			DataItem itemLevel = (DataItem) level.Items.elementAt(n);
			DataItem currentItem = getAttribute(itemLevel.getName());

			if (currentItem != null)
			{ 
				// The item exists in both, merge.
				currentItem.merge(itemLevel);
			}
			else
			{
				// New item (from derived level).
				currentItem = itemLevel.getCopy(); // Should we clone here?
			}

			mergedItems.addElement(currentItem);
		}

		// Finally, fill with the rest of non-derived level items.
		for (int n = 0; n < Items.size(); n++)
		{
			DataItem itemLevel = (DataItem) Items.elementAt(n);

			// Skips items that the first loop already placed after merging into them.
			if (!mergedItems.contains(itemLevel))
				mergedItems.addElement(itemLevel);
		}

		// Sub-levels are taken from the merged level as they are.
		Items = mergedItems;
		// Afterwards both levels hold the same vector object.
		Levels = level.Levels;
	}
	
	public void setIsCollection(boolean isCollection)
	{
		mIsCollection = isCollection;
	}
	
	public boolean isCollection()
	{
		return mIsCollection;
	}

}
