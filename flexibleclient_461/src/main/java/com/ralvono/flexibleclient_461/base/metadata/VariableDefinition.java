/*
 * Builds a variable's metadata from a serialized node: name and collection flag first, then type
 * properties, and last a data type derived from those properties.
 */
package com.ralvono.flexibleclient_461.base.metadata;

import com.ralvono.flexibleclient_461.base.metadata.enums.DataTypes;
import com.ralvono.flexibleclient_461.base.metadata.loader.MetadataLoader;
import com.ralvono.flexibleclient_461.base.serialization.INodeObject;
import com.ralvono.flexibleclient_461.base.services.Services;

public class VariableDefinition extends DataItem
{
    /**
	 * Initializes a new instance of the VariableDefinition class.
	 */
    public VariableDefinition(INodeObject node)
    {
    	// No type definition is passed; the data type is set at the end from the collected
    	// properties instead.
    	super(null);

    	setName(node.getString("@Name"));
    	setIsCollection(node.optBoolean("@isCollection"));
    	
    	String domain = MetadataLoader.getObjectName(node.optString("@Domain"));
    	String type = node.optString("@Type");
    	String typeName = node.optString("@TypeName");  
    	
		// Structured and business-component types, matched ignoring case, record only Type and
		// TypeName; other types record length, decimals and picture, each defaulting to "0", plus
		// a domain only when one is present.
		if (type.equalsIgnoreCase("gx_sdt") || type.equalsIgnoreCase("gx_buscomp"))
		{
			setProperty("Type", type);
			setProperty("TypeName", typeName);
		}
		else
		{
			setProperty("Type", type);
			setProperty("Length", node.optString("@Length", "0"));
			setProperty("Decimals", node.optString("@Decimals", "0"));
			setProperty("InputPicture", node.optString("@picture", "0"));
			
			if (Services.Strings.hasValue(domain))
				setProperty("Domain", domain);
		}
		
		// Must stay last so every property set above is in place when the data type is derived.
		setDataType(DataTypes.getDataTypeOf(getInternalProperties()));
    }
}
