/*
 * Builds a gauge field for a layout cell in two variants: a read-only one for lists and a detail
 * one that is editable when the control is enabled. Both call createGaugeField, which sizes the
 * gauge from the parent cell. It takes the gauge settings either from a generated default
 * definition or from the formatted value parsed as JSON. getCollectionFromResult turns a result
 * string into a node collection, trying an object wrapper first and a bare collection last.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxGaugeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;

import net.rim.device.api.system.Display;

public class GxGaugeBuilder extends GxUserControlBuilder
{
	private GxGaugeField createGaugeField(long pStyle, String pMaxItems)
	{
		GxGaugeField gxEdit = null;
		String value = "";

		// The parent must be a CellDefinition or the cast throws. Cell sizes are in dips and are
		// converted to pixels. A zero size counts as unset and falls back to the screen width less
		// 30 or to a height of 32.
		CellDefinition cell = (CellDefinition)mItemLayout.getParent();
		int width = LayoutHelper.convertDipToPixels(cell.AbsoluteWidth);
		if (width == 0)
			width = Display.getWidth() - 30;

		int height = LayoutHelper.convertDipToPixels(cell.AbsoluteHeight);
		if (height == 0)
			height = 32;

		int hght = 0;
		float maxValue = 0;
		float minValue = 0;
		boolean showMinMax = false;
		boolean defaultNodes = false;
		INodeCollection jsonRanges = null;
		INodeObject jsonNode = null;

		// Short plain values get a default gauge definition; anything else is parsed as the gauge JSON itself
		if (Services.Strings.hasValue(mFormatedValue) && mFormatedValue.length() <= 10)
		{
			String nodes = createDefaultNodes(height, pMaxItems);
			defaultNodes = true;
			jsonNode = Services.Serializer.createNode(nodes);
			// In this branch the generated definition supplies only the range and display
			// settings, and its fixed "Value" entry is never read. So a formatted value of "42"
			// with no @MaxItems gives a gauge at 42 on a 0 to 100 scale.
			value = mFormatedValue;
		}
		else
		{
			jsonNode = Services.Serializer.createNode(mFormatedValue);
			value = Services.Strings.hasValue(jsonNode.getString("Value")) ? jsonNode.getString("Value"):"0";
		}

		hght = Services.Strings.hasValue(jsonNode.getString("Height")) ? Integer.parseInt(jsonNode.getString("Height")):height;
		minValue = Float.parseFloat(Services.Strings.hasValue(jsonNode.getString("MinValue")) ? jsonNode.getString("MinValue"):"0");
		// Without a MaxValue the maximum falls back to the current value, so the gauge shows as
		// full. A non-numeric MinValue or MaxValue makes parseFloat throw.
		maxValue = Float.parseFloat(Services.Strings.hasValue(jsonNode.getString("MaxValue")) ? jsonNode.getString("MaxValue"):value);
		showMinMax = Services.Strings.hasValue(jsonNode.getString("ShowMinMax")) ? jsonNode.getString("ShowMinMax").equalsIgnoreCase("true"):false;
		jsonRanges = jsonNode.getCollection("Ranges");
		
		// A parsed node's height is in dips and is converted here; the default node already holds
		// the converted cell height, as does the cell height passed beside it.
		if (!defaultNodes)
			hght = LayoutHelper.convertDipToPixels(hght);
		gxEdit = new GxGaugeField(pStyle, value, height, hght, width, mIsEnabled, minValue, maxValue, jsonRanges, showMinMax);

		return gxEdit;
	}

	/**
	 * Writes the default gauge JSON as text: the given pixel height, MaxValue from pMaxValue or
	 * 100, MinValue 0, a fixed Value, ShowMinMax true and one unnamed range of length 20.
	 * pMaxValue is inserted unquoted, so it must be a numeric literal for the text to parse.
	 */
	public String createDefaultNodes(int pHeight, String pMaxValue)
	{
		StringBuffer nodes = new StringBuffer();
		nodes.append("{\"Height\":"); nodes.append(pHeight); nodes.append(","); nodes.append('"'); 
		nodes.append("MaxValue"); nodes.append('"'); nodes.append(":");
		nodes.append(Services.Strings.hasValue(pMaxValue) ? pMaxValue:"100"); nodes.append(",");
		nodes.append('"'); nodes.append("MinValue"); nodes.append('"'); nodes.append(":");
		nodes.append("0"); nodes.append(",");
		nodes.append('"'); nodes.append("Value"); nodes.append('"'); nodes.append(":");
		nodes.append("9"); nodes.append(",");
		nodes.append('"'); nodes.append("ShowMinMax"); nodes.append('"'); nodes.append(":");
		nodes.append("true"); nodes.append(",");
		nodes.append('"'); nodes.append("Ranges"); nodes.append('"'); nodes.append(":");
		nodes.append("["); 
		nodes.append("{"); nodes.append('"'); nodes.append("Color"); nodes.append('"'); nodes.append(":");
		nodes.append('"'); nodes.append("#0000FF"); nodes.append('"'); nodes.append(","); nodes.append('"'); 
		nodes.append("Name"); nodes.append('"'); nodes.append(":"); nodes.append('"'); nodes.append(""); nodes.append('"');  
		nodes.append(","); nodes.append('"'); nodes.append("Length"); nodes.append('"');
		nodes.append(":"); nodes.append("20"); nodes.append("}");
		nodes.append("]}");

		return nodes.toString();
	}

	@Override
	public IGxEdit buildListUserControl()
	{
		CellDefinition cell = (CellDefinition)mItemLayout.getParent();
		int width = cell.AbsoluteWidth;	
		int height = cell.AbsoluteHeight;
		if (height < width)
			height = cell.AbsoluteHeight;
		
		// field style flags
		GxGaugeField gauge = createGaugeField(3467771713075281920L, mItemLayout.getControlInfo().optStringProperty("@MaxItems"));
		setTheme(gauge, 0);
		return createFieldManager(gauge);
	}
	
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		// field style flags, editable variant when enabled
		long style = 3467771713075281920L;
		if (mIsEnabled)
			style = 3481282511957393408L;
		GxGaugeField gauge = createGaugeField(style, mItemLayout.getControlInfo().optStringProperty("@MaxItems"));
		// Only an enabled gauge is registered as an editable field, which matches the editable
		// style chosen above.
		if (mIsEnabled) 
			addEditableField(gauge);
		return createFieldManager(gauge);
	}

	@Override
	public INodeCollection getCollectionFromResult(String pResult) throws JSONException {
		INodeCollection collection = null;
		try
		{
			INodeObject result = Services.Serializer.createNode(pResult);
			String rootNode;
			if(result.names().size()>0)
			{
				rootNode = (String)result.names().elementAt(0);
				
				try
				{
					collection = result.getCollection(rootNode);
				}
				catch(Exception ex){}
				
				if(collection==null)
				{
					INodeObject rootNodeObj = result.getNode(rootNode);
					if(rootNodeObj!=null)
					{
						collection = Services.Serializer.createCollection();
						collection.put(rootNodeObj);
					}
				}
			}
			
		}
		catch(Exception ex){}
		if(collection==null)
		{
			try
			{
				collection = Services.Serializer.createCollection(pResult);
			}
			catch(Exception ex){}
		}
		return collection ;
	}
}
