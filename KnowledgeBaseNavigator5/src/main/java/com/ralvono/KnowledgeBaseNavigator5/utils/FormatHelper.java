/*
 * Turns raw string values into display text according to a data item's type and picture. The
 * DataItem overload resolves enumerations to their descriptions and otherwise passes the type and
 * input picture to the string overload. That overload dispatches on the type to HTML processing,
 * date, datetime or time formatting, or numeric picture formatting with the client's decimal and
 * group separators; any other type comes back unchanged.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ParametersStringUtil;
import com.ralvono.KnowledgeBaseNavigator5.services.ClientInformation;

import java.util.Date;

public class FormatHelper 
{
	public static String formatValue(String value, DataItem src)
	{
		// Null becomes "" here, while the string overload returns null for a null value.
		if (value == null) return "";
		if (src == null) return value;
		
		if (src.getIsEnumeration())
		{
			return ParametersStringUtil.getDescriptionOfEnum(src.getBaseType().getEnumValues(), value);
		}
		return formatValue(value, src.getType(), src.getInputPicture());
	}
	
	public static String formatValue(String value, String type, String picture)
	{
		if (value == null) return value;
		
		if (type.equals("html"))
		{
			return Services.Strings.processHtml(value);
		} 
		else if (type.equals("date"))
		{
			Date date = Services.Strings.getDate(value);
			return Services.Strings.getDateString(date, picture);
		} 
		else if (type.equals("dtime") || type.equals("datetime"))
		{                                           
            Date date = Services.Strings.getDateTime(value);
            return Services.Strings.getDateTimeString(date, picture);
		} 
		else if (type.equals("time"))
		{
            // Time values are parsed as full date-times, and only their time part is rendered.
            Date date = Services.Strings.getDateTime(value);
            return Services.Strings.getTimeString(date, picture);
		} 
		else if (type.equals("numeric") && Services.Strings.hasValue(picture))
		{
			return formatNumber(value, picture);
		}
		return value;
	}
	
	public static String formatNumber(String value, String picture) 
	{
		// An empty number is treated as "0", so it still takes the picture's format.
		if (!Services.Strings.hasValue(value))
		{
			value = "0";
		}
		
		if (!Services.Strings.hasValue(picture))
		{
			return value;
		}
		return GXFormatNumber.FormatNumber(value, picture, ClientInformation.getDecimalSeparator(), ClientInformation.getGroupSeparator());
	}
}
