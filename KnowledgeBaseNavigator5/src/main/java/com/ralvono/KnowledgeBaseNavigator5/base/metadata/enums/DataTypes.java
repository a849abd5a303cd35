package com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataTypeName;

import java.util.Hashtable;

public class DataTypes
{
	/**
	 * Case-insensitive; null is never text, and isImage treats it the same way.
	 */
	public static boolean isText(String type)
	{
		return type != null && (type.equalsIgnoreCase("character") || type.equalsIgnoreCase("varchar")
				|| type.equalsIgnoreCase("longvarchar") || type.equalsIgnoreCase("string"));
	}

	public static boolean isImage(String type)
	{
		return type != null && (type.equalsIgnoreCase("bitmap") || type.equalsIgnoreCase("image"));
	}

	/**
	 * From the properties of a data item: its "Domain" if set, else "TypeName" for structured and
	 * business component types, else "Type".
	 */
	public static DataTypeName getDataTypeOf(Hashtable properties)
	{
		// Domain wins over Type, and an empty Domain counts as not set. For Type "GX_SDT" with
		// TypeName "Address", the name is "Address".
		String domain = (String)properties.get("Domain");
		if (domain != null && domain.length() != 0)
			return new DataTypeName(domain);

		String type = (String)properties.get("Type");
		if (type != null && (type.equalsIgnoreCase("gx_sdt") || type.equalsIgnoreCase("gx_buscomp")))
			return new DataTypeName((String)properties.get("TypeName"));

		// A missing Type gives a DataTypeName built from null.
		return new DataTypeName(type);
	}
}
