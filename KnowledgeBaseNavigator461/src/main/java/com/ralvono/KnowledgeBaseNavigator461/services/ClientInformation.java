/*
 * Gathers device and locale facts for the running handset: an SD card check, the device id, the OS
 * version, an IMEI-based network id, language strings and number separators. Every value lives in
 * a static field that is computed on first request and reused afterwards. Most getters catch
 * platform exceptions and fall back to an empty string or a default, so callers get a usable
 * value. getLanguage also refreshes the decimal and group separators, and setLanguage clears the
 * cached language name so that getGenexusLanguage recomputes it.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.languages.Language;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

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
    private static final String GenexusAgent  = "SmartDevice Application [BlackBerry]";
    private static String OSVersion;
    private static String NetworkId;
    private static String Language;
    private static String GenexusLanguage;

    /**
     * Holds a string instead of a boolean so that null can mean "not yet checked"; "true" means an
     * SD card root was found.
     */
    private static String HasSDCard;

    private static char DecimalSeparator;
    private static char GroupSeparator;

    public static boolean IsSDCardPresent()
    {
            // Roots are listed only while HasSDCard is null; once it is set, later calls reuse the
            // stored answer.
            if (HasSDCard == null)
            {
                Enumeration rootPaths = null;
                rootPaths = FileSystemRegistry.listRoots();

                while (rootPaths.hasMoreElements())
                {
                    String rootName = (String) rootPaths.nextElement();
                    // An "sdcard/" root wins even when "store/" came earlier, because the break
                    // happens only on a card match and overwrites any "" set before.
                    if (rootName.equalsIgnoreCase("sdcard/"))
                    {
                        HasSDCard = "true";
                        break;
                    }
                    else if (rootName.equalsIgnoreCase("store/"))
                    {
                        HasSDCard = "";
                    }
                }
            }
            return HasSDCard.equalsIgnoreCase("true");
    }

	public static String getId ()
	{
		try
		{
			// If the device id call throws, Id stays null and the next call tries again.
			if (Id == null)
            {
				Id = Integer.toHexString(DeviceInfo.getDeviceId());
			}
		} 
		catch (Exception exc)
		{
		}
		return Id;
	}
    
    public static String getOSName ()
    {
    	return  OSName;
    }
    
    public static String getOSVersion ()
    {
		try
		{
            if (OSVersion == null)
            {
				OSVersion = DeviceInfo.getPlatformVersion();
            }
		}
		catch (Exception exc)
		{
			OSVersion = "";
		}
		return OSVersion;
    }
    
    public static String getNetworkId ()
    {
    	try
		{
            if (NetworkId == null)
            {
            	// Produces "IMEI " followed by the formatted IMEI; a failure caches "" so it is
            	// not retried.
            	NetworkId = new StringBuffer().append("IMEI ").append(GPRSInfo.imeiToString(GPRSInfo.getIMEI() , true)).toString();
            }
		}
		catch (Exception exc)
		{
			NetworkId = "";
		}
		return NetworkId;
    }
    
    private static void setDecimalAndGroupSeparators()
    {
	    	try
			{
		    	Formatter formatter = new Formatter();
		    	// Formats 10.0 with one decimal and reads the character before the last digit. For
		    	// "10.0" that is '.', so the group separator becomes ','; for "10,0" the roles
		    	// swap. Any other character, or an exception, falls back to '.' and ','.
		    	String number = formatter.formatNumber(10.0, 1);
		    	DecimalSeparator = number.charAt(number.length() - 2);
		    	if (DecimalSeparator == '.')
		    	{
		    		GroupSeparator = ',';
		    	}
		    	else if (DecimalSeparator == ',')
		    	{
		    		GroupSeparator = '.';
		    	}
		    	else
		    	{
		    		DecimalSeparator = '.';
		    		GroupSeparator = ',';
		    	}
			}
			catch (Exception exc)
			{
		    	DecimalSeparator = '.';
		    	GroupSeparator = ',';
			}
    }
    
    /**
     * Separators are refreshed on this path; getDecimalSeparator and getGroupSeparator compute
     * them on first use if they are still unset.
     */
    public static String getLanguage ()
    {
		try
		{
	        // A non-empty cached value is returned directly, so the separators are refreshed only
	        // when the language is first computed or after setLanguage has cleared it.
	        if (Services.Strings.hasValue(Language))
	        {
            	return Language;
	        }
	        
            setDecimalAndGroupSeparators();
            
            Locale locale;
			Language language = Services.Resources.getCurrentGxLanguage();
			if (language != null)
			{
				Language = language.getLanguageCode();
				if (Services.Strings.hasValue(language.getCountryCode()))
				{
					// With a country code the result is "lang-COUNTRY,lang", for example language
					// "es" and country "UY" give "es-UY,es"; without one it is just "es".
					Language = new StringBuffer().append(Language)
							.append('-')
							.append(language.getCountryCode())
							.append(",").append(language.getLanguageCode()).toString();
				}
			}
			else
			{
				// The device default locale is used only when the resources report no current
				// language.
				locale = Locale.getDefault();
				Language = locale.getLanguage();
				if (Services.Strings.hasValue(locale.getCountry()))
				{
					Language = new StringBuffer().append(Language).append("-").append(locale.getCountry()).append(",").append(locale.getLanguage()).toString();
				}
			}
		}
		catch (Exception exc)
		{
	    	Language = "";
		}
		return Language;
    }
    
    public static void setLanguage (String language)
    {
    	Language = language;
    	// Clearing the language name here forces getGenexusLanguage to recompute it from the
    	// resources or the locale on its next call.
    	GenexusLanguage = "";
    }
    
    public static String getGenexusLanguage ()
    {
		try
		{
	        if (Services.Strings.hasValue(GenexusLanguage))
	        {
            	return GenexusLanguage;
	        }
	        
	        // The language reported by the resources takes priority; the locale table below is
	        // used only when it is empty.
	        GenexusLanguage = Services.Resources.getCurrentLanguage();
	        if(Services.Strings.hasValue(GenexusLanguage))
	        {
	        	return GenexusLanguage;
	        }
	        
	        Locale locale = Locale.getDefault();
	        switch (locale.getCode()) 
	        {
				case Locale.LOCALE_es:
				case Locale.LOCALE_es_MX:
					GenexusLanguage = "Spanish";
					break;
				case Locale.LOCALE_en:
				case Locale.LOCALE_en_US:
				case Locale.LOCALE_en_GB:
					GenexusLanguage = "English";
					break;
				case Locale.LOCALE_fr:
					GenexusLanguage = "French";
					break;
				case Locale.LOCALE_pt:
				case Locale.LOCALE_pt_BR:
					GenexusLanguage = "Portuguese";
					break;
				case Locale.LOCALE_zh:
				case Locale.LOCALE_zh_CN:
				case Locale.LOCALE_zh_HK:
					GenexusLanguage = "Chinese";
					break;
				case Locale.LOCALE_it:
					GenexusLanguage = "Italian";
					break;
				case Locale.LOCALE_de:
					GenexusLanguage = "German";
					break;
				case Locale.LOCALE_ja:
					GenexusLanguage = "Japanese";
					break;
				// Locales missing from the table fall back to the locale's display language.
				default:
					GenexusLanguage = locale.getDisplayLanguage();
					break;
			}
		}
		catch (Exception exc)
		{
			// On any failure the result becomes the language-code string from getLanguage, for
			// example "es-UY,es", rather than a language name.
			GenexusLanguage = getLanguage();
		}
		return GenexusLanguage;
    }
    
    public static String getGenexusAgent ()
    {
    	return GenexusAgent;
    }
    
    public static String getDeviceName ()
    {
    	return DeviceInfo.getDeviceName();
    }
    
    public static char getDecimalSeparator()
    {
    	// '\0' is the default of an unassigned char field and marks the separators as not yet
    	// computed.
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
