package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

public class DataSourceAttributeDefinition extends DataItem
{
	private final boolean mIsKey;

	public DataSourceAttributeDefinition(INodeObject node)
	{
		super(getDefinition(node));

		setProperty("Name", getAttributeName(node));
		mIsKey = node.optBoolean("@isKey");
		setStorageType(node.optInt("@internalType"));
	}

	public boolean isKey()
	{
		return mIsKey;
	}

	/**
	 * Resolution order: inline subtypes first, then a loaded attribute, then a domain, and finally
	 * a bare definition built from this node.
	 */
	private static ITypeDefinition getDefinition(INodeObject node)
	{
		ITypeDefinition typeDefinition = null;
		String name = getAttributeName(node);

		//First, check if the node has subtypes declared
		INodeObject subtypesNode = node.getChild("Subtypes");
		if (subtypesNode == null)
		{
			//If it does not, it will use the AttributeName to find a defined Attribute already loaded.
			AttributeDefinition attDef = Services.Application.getAttribute(name);
			DomainDefinition domDef = null;

			if (attDef == null)
			{
				// Not found; try with DataType.
				domDef = Services.Application.getDomain(name);
				if (domDef == null)
				{
					//If not possible to find both in load attributes and domains
					//we use the AttributeDefinition without characteristic
					typeDefinition = new AttributeDefinition(node);
				}
				else
					typeDefinition = domDef;
			}
			else
				typeDefinition = attDef;
		}
		else
		{
			// Create a new AttributeDefinition and clear the length of the NODE
			AttributeDefinition attDefClean = new AttributeDefinition(node.getExistingChild("Attribute"));
			// Length is zeroed, and type and dec are taken from the Subtypes/SubType path, so the
			// subtype settings define this type rather than the attribute's own.
			attDefClean.setProperty("@length", "0");

			attDefClean.setProperty("@type", node.optString("Subtypes/SubType/@type"));
			attDefClean.setProperty("@dec", node.optString("Subtypes/SubType/@dec"));

			return attDefClean;
		}

		return typeDefinition;
	}

	private static String getAttributeName(INodeObject node)
	{
		return node.optString("Attribute/@val");
	}
}
