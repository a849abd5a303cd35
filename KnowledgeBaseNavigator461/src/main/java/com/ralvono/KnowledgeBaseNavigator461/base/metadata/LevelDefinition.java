/*
 * Describes one level of a data structure as a tree node. Each node has its own attributes, its
 * child levels and an optional parent link. Attribute lookup checks the node's own attributes
 * first and then each child recursively. Key attributes are collected on first request and cached.
 * merge folds another level's attributes into this one and adopts that level's children.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedVector;

import net.rim.device.api.util.Persistable;

public class LevelDefinition extends DataItem implements Persistable
{
    private String mDescription = "";
    private LevelDefinition mParent;
    private ExtendedVector Items = new ExtendedVector();
    private ExtendedVector Levels = new ExtendedVector();
    /**
     * Filled on the first GetKeys call and never reset here. Attributes added later by addItem or
     * merge do not appear in it.
     */
    private ExtendedVector keys;   
    private boolean mIsCollection;

    public LevelDefinition(ITypeDefinition type) {
        super(type);
    }

    public void setParent(LevelDefinition parent) {
        mParent = parent;
    }

    public LevelDefinition getParent() {
        return mParent;
    }
    
    public ExtendedVector GetKeys() {
        if (keys == null) {
            keys = new ExtendedVector();
            for (int i = 0; i < Items.size(); i++) {
                DataItem current = (DataItem) Items.elementAt(i);
                if (current.isKey()) {
                    keys.addElement(current);
                }
            }
        }

        return keys;
    }

    /**
     * Matching ignores case. Own attributes win over a child's attribute of the same name.
     * Children are searched in order, depth-first, so the first match in that walk is returned, or
     * null if there is none.
     */
    public DataItem getAttribute(String aname) {
        for (int i = 0; i < Items.size(); i++) {
            DataItem current = (DataItem) Items.elementAt(i);
            if (current.getName().equalsIgnoreCase(aname))
                return current;
        }
        for (int i = 0; i < Levels.size(); i++) {
            LevelDefinition level = (LevelDefinition) Levels.elementAt(i);
            DataItem attribute = level.getAttribute(aname);
            if (attribute != null)
                return attribute;
        }
        return null;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Looks only at this level's own attributes, not its children, and returns the first one
     * flagged as the description, or null.
     */
    public DataItem getDescriptionAttribute() {
        for (int i = 0; i < Items.size(); i++) {
            DataItem item = (DataItem) Items.elementAt(i);
            if (item.IsDescription())
                return item;
        }

        return null;

    }

    public LevelDefinition getLevel(String name) {
        for (int i = 0; i < Levels.size(); i++) {
            LevelDefinition level = (LevelDefinition) Levels.elementAt(i);
            if (level.getName().equalsIgnoreCase(name))
                return level;
        }
        return null;
    }

    public ExtendedVector getLevels() {
        return Levels;
    }

    public ExtendedVector getAttributes() {
        return Items;
    }

    public void addItem(DataItem dataItem) {
        // A null item is not stored. It is logged together with this level's name instead.
        if (dataItem != null)
            Items.addElement(dataItem);
        else
            Services.Log.Error("Error on Metadata: ", "null attribute on:" + getName());
    }  

    public void merge(LevelDefinition value)
    {
        // The new list starts with the other level's attributes in their order, each either an
        // existing match merged in place or a fresh copy, and then adds this level's unmatched
        // attributes. For example, own [A,B] merged with [B,C] gives [B merged, C copied, A].
        // Because getAttribute also searches children, a match found in a child is merged and
        // added here too.
        ExtendedVector copiedItems = new ExtendedVector();
        
        // Merge or copy the items of the other level.
        for (int i = 0; i < value.Items.size(); i++)
        {
        	DataItem copied = (DataItem)value.Items.elementAt(i);
        	
        	DataItem item = getAttribute(copied.getName());
        	if (item != null)
        		item.merge(copied);
        	else
        		item = copied.getCopy();
        		
        	copiedItems.addElement(item);
        }
        
        // Copy other items.
        for (int i = 0; i < Items.size(); i++) 
        {
            DataItem item = (DataItem) this.Items.elementAt(i);
            // Skips attributes that were already added as merge targets, so none appears twice.
            if (!copiedItems.contains(item))
            {
            	copiedItems.addElement(item);
            }
        }
        
        this.Items = copiedItems;

        // Child levels are not merged. The previous children are dropped, and the other level's
        // vector itself is shared.
        this.Levels = value.Levels;
    }

    public void setIsCollection(boolean value) {
        mIsCollection = value;
    }
    
    public boolean isCollection() {
        return mIsCollection;
    }
}
