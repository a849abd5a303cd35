/*
 * Gathers device and locale facts: device id, OS version, network id, language strings and number
 * separators. Each is computed on first request and cached in a static field. Exceptions from the
 * platform calls are caught and become an empty string or a fallback value instead of propagating.
 * setLanguage shares the cached language state with getLanguage and getGenexusLanguage: it
 * overwrites the language and clears the second value so that it is recomputed. The constants at
 * the end are string keys for these values.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.languages.Language;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Enumeration;

import javax.microedition.global.Formatter;
import javax.microedition.io.file.FileSystemRegistry;

import net.rim.device.api.i18n.Locale;
import net.rim.device.api.system.DeviceInfo;
import net.rim.device.api.system.GPRSInfo;

public class ClientInformation 
{
	private static String Id;
	private static final String OSName = "Blackberry";
	private static final String GenexusAgent = "SmartDevice Application [BlackBerry]";
	private static String OSVersion;
	private static String NetworkId;
	private static String Language;
	private static String GenexusLanguage;
	
	/**
	 * Cached as a string: null means not checked yet, "true" means a card root was found, and an
	 * empty string means none was.
	 */
	private static String HasSDCard;

	public static boolean IsSDCardPresent()
	{
		if (HasSDCard == null)
		{
			boolean SDExists = false;
			Enumeration e = FileSystemRegistry.listRoots();
			while (e.hasMoreElements())
			{
				String root = (String) e.nextElement(); 
				// Stops at the first root named sdcard/, ignoring case; a store/ root alone leaves
				// the result false.
				if (root.equalsIgnoreCase("sdcard/"))
				{
					SDExists = true;
					break;
				}
				else if (root.equalsIgnoreCase("store/"))
				{
					SDExists = false;
				}
			}
			HasSDCard = SDExists ? "true" : "";
		}
		// Later calls reuse the cached answer, so a card inserted or removed afterwards is not
		// noticed.
		return HasSDCard.equalsIgnoreCase("true");
	}

    public static String getId()
    {
    	if (Id == null)
    	{
    		try 
    		{
    			// Hex form of the device id; if the call throws, Id stays null and the lookup is
    			// retried on the next call.
    			Id = Integer.toHexString(DeviceInfo.getDeviceId());
			}
    		catch (Exception ex)
    		{
			}
    	}
    	
    	return Id;
    	
    }
    
	public static String getOSName()
	{
		return OSName;
	}
	
	public static String getOSVersion() 
	{
		try {
			// Cached after the first read; an exception caches an empty string, which is not null
			// and so is not retried.
			if (OSVersion == null) OSVersion = DeviceInfo.getPlatformVersion();
		} catch (Exception e) {
			OSVersion = "";
		}
		return OSVersion;
	}
	
	public static String getNetworkId()
	{
		try {
			// Same caching as the OS version: the value carries a label prefix, and a failure
			// caches an empty string for good.
			if (NetworkId == null) NetworkId = "IMEI " + GPRSInfo.imeiToString(GPRSInfo.getIMEI(), true);
		} catch (Exception e) {
			NetworkId = "";
		}
		return NetworkId;
	}
	
	private static char DecimalSeparator;
	private static char GroupSeparator;
	
	private static void setDecimalAndGroupSeparators()
	{
		try 
		{
			Formatter formatter = new Formatter();
			// The separator is the character before the single decimal digit.
			String NumericPIDecimal = formatter.formatNumber(10.0, 1);
			
			// For example, "10.0" gives '.' and "10,0" gives ',' as the decimal separator, and the
			// other character becomes the group separator.
			DecimalSeparator = NumericPIDecimal.charAt(NumericPIDecimal.length() - 2);

			if (DecimalSeparator == '.') GroupSeparator = ',';
			else if (DecimalSeparator == ',') GroupSeparator = '.';
			else
			{
				// Any other character falls back to '.' for decimals and ',' for grouping, the
				// same pair used when formatting throws.
				DecimalSeparator = '.';
				GroupSeparator = ',';
			}
		}
		catch (Exception ex)
		{
			DecimalSeparator = '.';
			GroupSeparator = ',';
		}
	}
	
	public static String getLanguage()
	{
		try
		{
			// Separators are refreshed when the language is recomputed; the separator getters
			// compute them on first use if they are still unset.
			if (Services.Strings.hasValue(Language)) return Language;
			setDecimalAndGroupSeparators();
			// The app's current language is preferred; the result is "lang" or
			// "lang-COUNTRY,lang", e.g. language pt with country BR gives "pt-BR,pt".
			Language gxLanguage = Services.Resources.getCurrentGxLanguage();
			if (gxLanguage != null)
			{
				Language = gxLanguage.getLanguageCode();
				if (Services.Strings.hasValue(gxLanguage.getCountryCode()))
					Language = Language + '-' + gxLanguage.getCountryCode() + "," + gxLanguage.getLanguageCode();
			}
			else
			{
				// Without an app language, the device default locale is formatted the same way.
				Locale locale = Locale.getDefault();
				Language = locale.getLanguage();
				if (Services.Strings.hasValue(locale.getCountry())) 
					Language = Language +  "-" + locale.getCountry() + "," + locale.getLanguage();
			}
		}
		catch (Exception e) 
		{
			// A failure caches an empty string, which the hasValue check at the top does not
			// accept, so the next call computes it again.
			Language = "";
		}
		return Language;
	}
	
	public static void setLanguage(String value)
	{
		//The current language could have changed, reset the language information.
		Language = value;
		GenexusLanguage = "";		
	}

	public static String getGenexusLanguage()
	{
		try
		{
			// The app's current language name takes priority; the locale switch runs only when
			// that name is empty.
			if (Services.Strings.hasValue(GenexusLanguage)) return GenexusLanguage;
			GenexusLanguage = Services.Resources.getCurrentLanguage();
			if (Services.Strings.hasValue(GenexusLanguage)) return GenexusLanguage;
			
			Locale locale = Locale.getDefault();
			// Locale codes pack language and country characters into an int.
			switch (locale.getCode())
			{
				case 1684340736: // de
					GenexusLanguage = "German";
					break;
				case 1702035456: // es
				case 1702055256: // es_MX
					GenexusLanguage = "Spanish";
					break;
				case 1718747136: // fr
					GenexusLanguage = "French";
					break;
				case 1701707776: // en
				case 1701726018: // en_GB
				case 1701729619: // en_US
					GenexusLanguage = "English";
					break;
				case 1769209856: // it
					GenexusLanguage = "Italian";
					break;
				case 1784741888: // ja
					GenexusLanguage = "Japanese";
					break;
				case 1886650368: // pt
				case 1886667346: // pt_BR
					GenexusLanguage = "Portuguese";
					break;
				case 2053636096: // zh
				case 2053653326: // zh_CN
				case 2053654603: // zh_HK
					GenexusLanguage = "Chinese";
					break;
				default:
					// Locales not listed above use the locale's own display language name.
					GenexusLanguage = locale.getDisplayLanguage();
					break;
			}
		}
		catch (Exception e)
		{
			// On failure the value falls back to the language string built by getLanguage.
			GenexusLanguage = ClientInformation.getLanguage();
		}
		return GenexusLanguage;
	}

	
	public static String getGenexusAgent()
	{
		return GenexusAgent;
	}
	
	public static String getDeviceName()
	{
		return DeviceInfo.getDeviceName();
	}
	
	public static char getDecimalSeparator()
	{
		// '\0' marks separators that are not computed yet; both are set together by one call.
		if (DecimalSeparator == '\0') setDecimalAndGroupSeparators();
		return DecimalSeparator;
	}
	
	public static char getGroupSeparator()
	{
		if (GroupSeparator == '\0') setDecimalAndGroupSeparators();
		return GroupSeparator;
	}
	
	public static final String DeviceOSNameKey = "DeviceOSName";
	public static final String DeviceOSVersionKey = "DeviceOSVersion";
	public static final String DeviceIdKey = "DeviceId";
	public static final String DeviceNetworkIdKey = "DeviceNetworkId";

	public static final String GenexusAgentKey = "GeneXus-Agent";
	
}
