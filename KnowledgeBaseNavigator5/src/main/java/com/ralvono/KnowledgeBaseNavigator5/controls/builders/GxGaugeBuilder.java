/*
 * Builds a gauge control from a cell's size and a formatted value. The value is either a short
 * plain value or a JSON settings object. When the text has at most 10 characters, createGaugeField
 * builds default JSON settings through createDefaultNodes. Otherwise it parses the text itself as
 * JSON. Both the list and detail builders route through createGaugeField and wrap the result with
 * createFieldManager. getCollectionFromResult turns a response string into a node collection and
 * accepts several shapes.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxGaugeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import org.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;

import net.rim.device.api.system.Display;

public class GxGaugeBuilder extends GxUserControlBuilder {

	
	/**
	 * mItemLayout's parent is cast to CellDefinition, so this builder needs the layout item to sit
	 * directly inside a cell.
	 */
	private GxGaugeField createGaugeField(long id, String maxVal )
	{
		CellDefinition cell = (CellDefinition) mItemLayout.getParent();
		int width = LayoutHelper.convertDipToPixels(cell.AbsoluteWidth);
		// A cell with no width converts to 0 and falls back to nearly the full display width; on a
		// 360-pixel display that gives 330.
		if(width == 0) width = Display.getWidth() - 30;
		
		// Fall back to a fixed height when the cell has none.
		int height = LayoutHelper.convertDipToPixels(cell.AbsoluteHeight);
		if (height == 0) height = 32;
		INodeObject nodeObj;
		INodeCollection nodeColl = null;
		String value = "";
		boolean heightInPixels = false;
		// Non-empty text of at most 10 characters is taken as the gauge value itself. Longer or
		// empty text goes to the JSON branch instead.
		if(Services.Strings.hasValue(mFormatedValue) && mFormatedValue.length() <= 10)
		{
			nodeObj = Services.Serializer.createNode(this.createDefaultNodes(height, maxVal));
			heightInPixels = true;
			value = mFormatedValue;
		}
		else
		{
			// In this branch "Value" comes from the JSON; when that property is blank, the gauge
			// starts at "0".
			nodeObj = Services.Serializer.createNode(mFormatedValue);
			if (Services.Strings.hasValue(nodeObj.getString("Value")))
				value = nodeObj.getString("Value");
			else
				value = "0";
		}
		
		// Height from a JSON value is read in dips and converted when the field is built, while
		// the default settings and the outer height passed beside it are already in pixels.
		int gaugeHeight = Services.Strings.hasValue(nodeObj.getString("Height")) ? Integer.parseInt(nodeObj.getString("Height")): height;
		float minValue =  Float.parseFloat(Services.Strings.hasValue(nodeObj.getString("MinValue")) ? nodeObj.getString("MinValue"): "0");
		// Without a "MaxValue" property the current value becomes the maximum, so a JSON value of
		// 40 with no maximum gives a range of 0 to 40.
		float maxValue = Float.parseFloat(Services.Strings.hasValue(nodeObj.getString("MaxValue")) ? nodeObj.getString("MaxValue"): value);
		// Only the text "true", in any letter case, turns the limits on; a missing property or any
		// other text leaves them off.
		boolean showLimits = Services.Strings.hasValue(nodeObj.getString("ShowMinMax")) ? nodeObj.getString("ShowMinMax").equalsIgnoreCase("true"): false;
		nodeColl = nodeObj.getCollection("Ranges");
		
		
		return new GxGaugeField(id, value, height, heightInPixels ? gaugeHeight : LayoutHelper.convertDipToPixels(gaugeHeight), width, mIsEnabled, minValue, maxValue, nodeColl, showLimits);
	}
	/**
	 * Writes the height unquoted and maxVal unquoted, defaulting to 100, so maxVal needs to be
	 * numeric JSON text. The result also holds one blue range. Its "Value" entry is not read by
	 * createGaugeField, which takes the value from mFormatedValue in this branch.
	 */
	public String createDefaultNodes(int height, String maxVal)
	{
		StringBuffer jsonString = new StringBuffer();
		jsonString.append("{").append('"').append("Height").append('"').append(":").append(height).append(",");
		jsonString.append('"').append("MaxValue").append('"').append(":").append(Services.Strings.hasValue(maxVal)?maxVal:"100").append(",");
		jsonString.append('"').append("MinValue").append('"').append(":").append("0").append(",");
		jsonString.append('"').append("Value").append('"').append(":").append("9").append(",");
		jsonString.append('"').append("ShowMinMax").append('"').append(":").append("true").append(",");
		jsonString.append('"').append("Ranges").append('"').append(":").append("[{").append('"').append("Color").append('"').append(":").append('"').append("#0000FF").append('"').append(",");
		jsonString.append('"').append("Name").append('"').append(":").append('"').append("").append('"').append(",");
		jsonString.append('"').append("Length").append('"').append(":").append("20");
		jsonString.append("}]}");
		
		return jsonString.toString();
	}
	
	@Override
	public IGxEdit buildListUserControl() 
	{
		CellDefinition cell = (CellDefinition) mItemLayout.getParent();
		int width = cell.AbsoluteWidth;
		int height = cell.AbsoluteHeight;
		if (height < width) width = height;
		
		// The list variant always uses this fixed id and applies theme 0, and it never registers
		// the field as editable.
		GxGaugeField gaugeField = createGaugeField(3467771713075281920L,
												   this.getControlStringProperty("@MaxItems"));
		setTheme(gaugeField, 0);
		return createFieldManager(gaugeField);
		
	}
	
	@Override
	protected IGxEdit buildDetailUserControl() {
		long id = 3467771713075281920L;
		// Only an enabled detail gauge gets the second id and is registered through
		// addEditableField, which makes it an input field.
		if(mIsEnabled)
			id = 3481282511957393408L;
		GxGaugeField	gaugeField = createGaugeField(id,	   this.getControlStringProperty("@MaxItems"));
		if(mIsEnabled)
		{
			addEditableField(gaugeField);
		}
		return createFieldManager(gaugeField);
	}
	
	/**
	 * Every parse error is caught here, so the method returns null instead of throwing when
	 * nothing can be read. For example, {"Rows":[...]} returns that array, and {"Row":{...}}
	 * returns a one-element collection.
	 */
	public INodeCollection getCollectionFromResult(String responseData)	throws JSONException 
	{			
		INodeCollection nodes = null;
		try
		{
			INodeObject node = Services.Serializer.createNode(responseData);
			if (node.names().size() > 0)
			{
				//Data is inside a property.
				String name = (String) node.names().elementAt(0);
				try
				{
					// A failed lookup is swallowed so the single-object case below can still be
					// tried.
					nodes = node.getCollection(name);
				}
				catch (Exception e)
				{}
				
				if (nodes == null)
				{
					INodeObject nodeObj = node.getNode(name);
					if (nodeObj != null) 
					{ 
						nodes = Services.Serializer.createCollection();
						nodes.put(nodeObj);
					}
				} 
			}
		}
		catch (Exception ex)
		{}

		// Reached when the text is not an object or the object held no usable first property; the
		// whole text is then parsed as a bare array.
		if (nodes == null)
		{
			//Data are a collection.
			try
			{
				nodes = Services.Serializer.createCollection(responseData);
			}
			catch (Exception ex)
			{}
		}
	    return nodes;
	}
}
