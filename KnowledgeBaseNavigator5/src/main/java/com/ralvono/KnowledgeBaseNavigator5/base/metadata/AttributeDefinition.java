/*
 * Wraps an attribute's metadata node as a data type definition, mapping the "id" supertype to the
 * unique-identifier type and reading enumeration names from the node's Data/Values children.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

import java.util.Vector;

public class AttributeDefinition extends DataTypeDefinition
{
	public AttributeDefinition(INodeObject node) 
	{
		super(node);		
	}

	@Override
	public String getSupertype()
	{
		String supertype = super.getSupertype();
		return supertype.equals("id") ? eGeneXusType.UNIQUEIDENTIFIER : supertype;
	}

	public Vector<String> getEnumValues()
	{
		Vector<String> names = new Vector<String>();

		// Without a Data/Values child, names come from the extended definition if there is one;
		// otherwise the returned vector is empty.
		INodeObject rootNode = mNode.getChildByPath("Data/Values");
		if (rootNode != null)
		{
			for (INodeObject childNode : rootNode.getChildCollection())
			{
				String name = childNode.getProperty("Name");
				names.add(name);
			}
		}
		else if (this.getExtendedDefinition() != null)
		{
			// For extended definitions (only in 1st level), support values from the referenced data type.
			return this.getExtendedDefinition().getEnumValues();
		}

		return names;
	}

	public Object clone()
	{
		return new AttributeDefinition(this.getNode());
	}
}
