/*
 * Builds a variable's metadata from a parsed node: it sets the name and collection flag first,
 * then the type properties, and finally a data type worked out from those properties.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.enums.DataTypes;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import net.rim.device.api.util.Persistable;

public class VariableDefinition extends DataItem implements Persistable {

	public VariableDefinition(INodeObject varNode) {
        super(null);
		
		setName(varNode.getString("@Name"));
		setIsCollection(varNode.optBoolean("@isCollection"));
		
		String domain = MetadataLoader.getObjectName(varNode.optString("@Domain"));
		String type = varNode.optString("@Type");
		String typename = varNode.optString("@TypeName");
		
		// Structured and business-component types store only Type and TypeName. Any other type
		// records Length, Decimals and InputPicture, each defaulting to "0", and adds Domain only
		// when the node gives one.
		if(type.equalsIgnoreCase("gx_sdt") || type.equalsIgnoreCase("gx_buscomp")){
			setProperty("Type", type);
			setProperty("TypeName", typename);
		}
		else{
			setProperty("Type", type);
			setProperty("Length", varNode.optString("@Length", "0"));
			setProperty("Decimals", varNode.optString("@Decimals", "0"));
			setProperty("InputPicture", varNode.optString("@picture", "0"));
			if (Services.Strings.hasValue(domain))
				setProperty("Domain", domain);
		}
		
		// This runs last so that DataTypes sees every property set above.
		setDataType(DataTypes.getDataTypeOf(this.getInternalProperties()));		
		
	}

}
