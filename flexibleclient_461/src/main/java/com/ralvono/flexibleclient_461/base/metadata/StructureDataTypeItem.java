/*
 * A named structured data type whose child items live in a collection that points back at this
 * item as its parent.
 */
package com.ralvono.flexibleclient_461.base.metadata;

import com.ralvono.flexibleclient_461.base.serialization.INodeObject;

public class StructureDataTypeItem extends DataTypeDefinition
{
    private String mName;
    private StructureItemCollection mItems;

    public StructureDataTypeItem(INodeObject node, StructureDataTypeItem parent)
    {
    	super(node);
    	
        // The collection stores this item, so nested definitions attach
        // to this level.
        mItems = new StructureItemCollection(this);
    }

    public StructureItemCollection getItems()
    {
        return mItems;
    }

    public String getName()
    {
        return mName;
    }

    /**
     * Package-private, so only code in this package, such as a subclass's deserialization, sets
     * the name.
     */
    void setName(String name)
    {
    	mName = name;
    }
}
