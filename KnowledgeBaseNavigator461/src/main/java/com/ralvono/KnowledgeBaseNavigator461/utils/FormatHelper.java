/*
 * Turns raw stored values into display text. Enumeration values become their descriptions, and
 * other values are formatted by base type and picture through Services.Strings and GXFormatNumber.
 * The DataItem overload picks the path and the string overload dispatches on the type name.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ParametersStringUtil;
import com.ralvono.KnowledgeBaseNavigator461.services.ClientInformation;

import java.util.Date;

public class FormatHelper
{
	public static String formatValue(String value, DataItem dataItem)
	{
		// A null value gives empty text; without a DataItem the raw value comes back.
		if (value == null)
			return "";
		
		if (dataItem == null)
			return value;

		if (dataItem.getIsEnumeration())
		{
			return ParametersStringUtil.getDescriptionOfEnum(dataItem.getBaseType().getEnumValues(), value);
		}
		else
		{
			return FormatHelper.formatValue(value, dataItem.getType(), dataItem.getInputPicture());
		}
	}
	
	/**
	 * Unknown types, and numerics without a picture, come back unchanged; baseType must be
	 * non-null whenever value is non-null.
	 */
	public static String formatValue(String value, String baseType, String pictureFormat)
	{
		if (value != null)
		{
			if (baseType.equals("html"))
			{
				return Services.Strings.processHtml(value);
			}
			else if (baseType.equals("date"))
			{
				Date dt = Services.Strings.getDate(value);
				return Services.Strings.getDateString(dt, pictureFormat);
			}
			else if (baseType.equals("dtime") ||  baseType.equals("datetime") )
			{
				Date dt = Services.Strings.getDateTime(value);
				return Services.Strings.getDateTimeString(dt, pictureFormat);
			}
			else if (baseType.equals("time"))
			{
				Date dt = Services.Strings.getDateTime(value);				
				return Services.Strings.getTimeString(dt, pictureFormat);
			}
			else if (baseType.equals("numeric") && Services.Strings.hasValue(pictureFormat))
				return formatNumber(value, pictureFormat);
		}
		return value;
	}
	
	public static String formatNumber(String value, String pic)
	{
		// Empty input is formatted as zero, with the client's decimal and group separators.
		if (!Services.Strings.hasValue(value))
			value = "0";
		
		return GXFormatNumber.FormatNumber(value, pic, ClientInformation.getDecimalSeparator(), ClientInformation.getGroupSeparator());
	}
}
