package com.ralvono.KnowledgeBaseNavigator5.base.metadata.languages;

import java.util.Hashtable;

/**
 * A language of the application and its translations.
 */
public class Language
{
	private final String mName;
	private final String mLanguageCode;
	private final String mCountryCode;
	private final Hashtable mTranslations = new Hashtable();

	/**
	 * Neither code may be null, because LanguageCatalog calls equalsIgnoreCase on both.
	 */
	public Language(String name, String languageCode, String countryCode)
	{
		mName = name;
		mLanguageCode = languageCode;
		mCountryCode = countryCode;
	}

	public String getName()
	{
		return mName;
	}

	public String getLanguageCode()
	{
		return mLanguageCode;
	}

	/**
	 * "" when the language is not tied to a country.
	 */
	public String getCountryCode()
	{
		return mCountryCode;
	}

	public void putTranslation(String key, String text)
	{
		// A later translation for the same key replaces the earlier one; Hashtable rejects a null
		// key or text.
		mTranslations.put(key, text);
	}

	/**
	 * null when the language has no translation for the key.
	 */
	public String getTranslation(String key)
	{
		return (String)mTranslations.get(key);
	}
}
