/*
 * Builds a variable's metadata from a serialized node by storing its attributes as properties,
 * then derives the data type from them. Structured and business-component types keep only the type
 * name; other types keep length, decimals, picture and an optional domain.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums.DataTypes;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

public class VariableDefinition extends DataItem
{
	public VariableDefinition(INodeObject node)
	{
		super(null);
		
		setName(node.getString("@Name"));
		setIsCollection(node.optBoolean("@isCollection"));

		String domain = MetadataLoader.getObjectName(node.optString("@Domain"));
		String type = node.optString("@Type");
		String typeName = node.optString("@TypeName");

		if (type.equalsIgnoreCase("gx_sdt") || type.equalsIgnoreCase("gx_buscomp"))
		{
			setProperty("Type", type);
			setProperty("TypeName", typeName);
		}
		else
		{
			setProperty("Type", type);
			// Absent length, decimals and picture attributes are stored as the string 0 rather
			// than left unset.
			setProperty("Length", node.optString("@Length", "0"));
			setProperty("Decimals", node.optString("@Decimals", "0"));
			setProperty("InputPicture", node.optString("@picture", "0"));

			if (Services.Strings.hasValue(domain))
			{
				setProperty("Domain", domain);
			}
		}

		// Runs after every property is set, because the data type is computed from those
		// properties.
		setDataType(DataTypes.getDataTypeOf(this.getInternalProperties()));
	}
}
