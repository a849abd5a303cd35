/*
 * Models one level of a hierarchical data structure, holding its attribute items and child levels
 * in vectors, a parent link, a description and a collection flag. Key names are derived lazily
 * from the default value of one attribute, split on semicolons, and cached. Attribute and
 * child-level lookups are linear scans that compare names ignoring case and return the first
 * match. Merging another level copies its properties and appends its items to this one.
 */
package com.ralvono.flexibleclient_461.base.metadata;

import java.util.Enumeration;
import java.util.StringTokenizer;

import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;

public class LevelDefinition extends DataItem
{
    /**
     * Stays null until setParent is called by the code that builds the hierarchy.
     */
    private LevelDefinition mParent;
    private String mDescription;
    /**
     * Null until the first GetKeys call fills it; later calls return the cached vector even if the
     * items have changed since.
     */
    private ExtendedVector keys;
    private ExtendedVector Items;
    private ExtendedVector Levels;
    private boolean mIsCollection;
    
    public LevelDefinition(ITypeDefinition typeDefinition)
    {
    	super(typeDefinition);
    	
        mDescription = "";
        Items = new ExtendedVector();
        Levels = new ExtendedVector();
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
        // Example: an item named "komPonents" with default "Id;Line" yields keys "Id" and "Line";
        // StringTokenizer skips empty tokens, so "Id;;Line" gives the same two. Without that item
        // the cached key list stays empty.
        if (keys == null)
        {
            // Ver si se puede encontrar la forma de que no se creen los keys 
            // hasta que no se vuelvan a serializar <Key>s.
            keys = new ExtendedVector();

            DataItem gxAtt = getAttribute("komPonents");
            if (gxAtt != null)
            {
                StringTokenizer stk = new StringTokenizer(gxAtt.getDefaultValue(), ";");
                while (stk.hasMoreTokens())
                {
                    String att = stk.nextToken();
                    keys.addItem(att);
                }
            }
        }

        return keys;
    }

    /**
     * Returns the first item whose name matches ignoring case, or null when none does.
     */
    public DataItem getAttribute(String symbolicName)
    {
        Enumeration e = Items.elements();
        while (e.hasMoreElements())
        {
            DataItem AttDef = (DataItem) e.nextElement();
            if (AttDef.getName().equalsIgnoreCase(symbolicName))
                return AttDef;
        }
        return null;
    }
    
    public void setDescription(String description)
    {
    	mDescription= description;
    }
    
    public String getDescription()
    {
    	return mDescription;
    }
    
    /**
     * TODO: this method is heavily inefficient. It should only be done once and memorized!!
     */
    public DataItem getDescriptionAttribute()
    { 	
    	Enumeration attrib = getAttributes().elements();
    	DataItem att = null;
    	// Search the attribute corresponding to the level's description.
    	while (attrib.hasMoreElements())
    	{
    		att = (DataItem) attrib.nextElement();
    		// Compares each attribute's "BaseAttribute" property with the level description,
    		// ignoring case, over the same vector as Items, and returns the first match or null.
    		if (att.getProperty("BaseAttribute").equalsIgnoreCase(mDescription))
    		{
    			return att;
    		}
    	}
		return null; 
    }
    
    /**
     * Searches direct child levels only, not deeper descendants; null when none matches.
     */
    public LevelDefinition getLevel(String symbolicName)
    {
        for (int i = 0; i < Levels.size(); i++)
        {
            LevelDefinition lev = (LevelDefinition) Levels.elementAt(i);
            if (lev.getName().equalsIgnoreCase(symbolicName))
                return lev;
        }
        return null;
    }

    public ExtendedVector getLevels()
    {
        return Levels;
    }

    public ExtendedVector getAttributes()
    {
        return Items;
    }

    public void addItem(DataItem attrib)
    {
        Items.addItem(attrib);
    }

    /**
     * Items are appended with no duplicate check, so an attribute present in both levels ends up
     * listed twice; child levels of the other definition are not merged.
     */
    public void merge(LevelDefinition levelDef)
    {
        // Merge properties
        getInternalProperties().merge(levelDef.getInternalProperties());

        // Merge items
        Enumeration e = levelDef.getAttributes().elements();
        while (e.hasMoreElements())
        {
            addItem((DataItem) e.nextElement());
        }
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
