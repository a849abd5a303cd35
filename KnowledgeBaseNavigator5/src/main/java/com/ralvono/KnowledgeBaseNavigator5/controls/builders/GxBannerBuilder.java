/*
 * Builds a banner field from the VendorID control property and returns a GxNullField when that id
 * is 0. List and detail builds are identical.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxBannerField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;

import java.util.Hashtable;

public class GxBannerBuilder extends GxUserControlBuilder
{
	protected String getUCName()
	{
		return "@SDBanner";
	}
	
	public IGxEdit buildListUserControl()
	{
		return buildDetailUserControl();
	}
	
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		// The banner field is always created with null parameters.
		Hashtable parameters = null;
		int id = getControlIntProperty("VendorID");
		
		if (id == 0)		//Vendor property is required
			return new GxNullField();
		
		GxBannerField gx = new GxBannerField(id, parameters);
		
		setTheme(gx, 0);
		
		
		return createFieldManager(gx);		
	}
}
