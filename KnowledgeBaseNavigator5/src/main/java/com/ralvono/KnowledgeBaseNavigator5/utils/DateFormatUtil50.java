/*
 * Replaces the device format styles with SimpleDateFormat patterns whose lengths match the lengths
 * of the incoming format strings. The constructor formats 1984-12-22 with a device style. When
 * "12" appears before "22" in the result, it switches the day-first patterns to month-first. These
 * patterns are static, so the switch is shared by every instance.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Date;

import net.rim.device.api.i18n.DateFormat;
import net.rim.device.api.i18n.Format;
import net.rim.device.api.i18n.SimpleDateFormat;

public class DateFormatUtil50 extends DateFormatUtil
{

	/**
	 * getDateTimeFormat picks patterns by length: "dd/MM/yy HH" is 11 characters, "dd/MM/yyyy HH"
	 * 13, "dd/MM/yyyy HH:mm" 16, "dd/MM/yy HH:mm:ss" 17 and "dd/MM/yyyy HH:mm:ss" 19.
	 */
	private static String StandarDateTime = "yyyy-MM-dd HH:mm:ss";
	private static String Standardate = "yyyy-MM-dd";
	private static String Date1 = "dd/MM/yyyy HH:mm";
	private static String Date2 = "dd/MM/yy HH";
	private static String Date3 = "dd/MM/yyyy HH";
	private static String Date4 = "dd/MM/yyyy HH:mm";
	private static String Date5 = "dd/MM/yy HH:mm:ss";
	private static String Date6 = "dd/MM/yyyy HH:mm:ss";

	public DateFormatUtil50()
	{
		Format format = DateFormat.getInstance(56);
		try {
	    	Date date = DateUtil.parseDate("1984-12-22");		
			String formatted = format.format(date);
			int dayPos = formatted.indexOf("22");
	    	int monthPos = formatted.indexOf("12");
	    	// If either number is missing from the formatted text, the order cannot be told, so
	    	// the day-first patterns stay and a debug line is logged.
	    	if (dayPos != -1 && monthPos != -1)
	    	{
	    		if (monthPos < dayPos)
	    			setEnglishCulture();
	    	}
	    	else
	    	{
	    		Services.Log.debug("Cannot get current culture");
	    	}

		} 
		catch (Exception e) 
		{
			Services.Log.debug("Cannot get current culture");
		}

	}
	
	private void setEnglishCulture()
    {
		// For example, "dd/MM/yyyy HH:mm" becomes "MM/dd/yyyy HH:mm"; the time parts are
		// untouched.
		Date1 = Services.Strings.replace(Date1, "dd/MM","MM/dd");
		Date2 = Services.Strings.replace(Date2, "dd/MM","MM/dd");
		Date3 = Services.Strings.replace(Date3, "dd/MM","MM/dd");
		Date4 = Services.Strings.replace(Date4, "dd/MM","MM/dd");
		Date5 = Services.Strings.replace(Date5, "dd/MM","MM/dd");
		Date6 = Services.Strings.replace(Date6, "dd/MM","MM/dd");
    }

	public DateFormat getDateTimeStandarFormat()
	{
		return new SimpleDateFormat(StandarDateTime);
	}

	public DateFormat getDateStandarFormat()
	{
		return new SimpleDateFormat(Standardate);
	}

	public DateFormat getDateTimeFormat(String format)
	{
        SimpleDateFormat standardFormat = new SimpleDateFormat(Date1);
        // A null format keeps Date1, and so does a length with no case, such as 10.
        if (format != null)
		{
			switch (format.length()) 
			{         
				case 2:
					standardFormat = new SimpleDateFormat("HH");
					break;

				case 5: 
					standardFormat = new SimpleDateFormat("HH:mm");
					break;

				case 8:  
					standardFormat = new SimpleDateFormat("HH:mm:ss");
					break;

				case 11: 
					standardFormat = new SimpleDateFormat(Date2);
					break;

				case 13: 
					standardFormat = new SimpleDateFormat(Date3);
					break;

				case 16: 
					standardFormat = new SimpleDateFormat(Date4);
					break;

				case 17: 
					standardFormat = new SimpleDateFormat(Date5);
					break;

				case 19: 
					standardFormat = new SimpleDateFormat(Date6);
					break;

				default: 
					standardFormat = new SimpleDateFormat(Date1);
					break;
			}
		}
        
        return standardFormat;
	}
}
