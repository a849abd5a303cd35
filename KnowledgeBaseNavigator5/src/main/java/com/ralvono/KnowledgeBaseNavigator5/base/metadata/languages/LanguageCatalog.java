package com.ralvono.KnowledgeBaseNavigator5.base.metadata.languages;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Vector;

import net.rim.device.api.i18n.Locale;

/**
 * The languages of the application. The current one follows the device locale: the language of
 * the same language and country, else of the same language, else the default language.
 */
public class LanguageCatalog
{
	private final Vector mLanguages = new Vector();
	private Language mDefault;

	/**
	 * The first language added is the default unless another is added as default.
	 */
	public void add(Language language, boolean isDefault)
	{
		mLanguages.addElement(language);
		if (isDefault || mDefault == null)
			mDefault = language;
	}

	public Language getCurrentLanguage()
	{
		// Read on every call rather than cached.
		Locale locale = Services.Device.getLocale();
		if (locale != null)
		{
			Language sameLanguage = null;
			for (int i = 0; i < mLanguages.size(); i++)
			{
				Language language = (Language)mLanguages.elementAt(i);
				if (language.getLanguageCode().equalsIgnoreCase(locale.getLanguage()))
				{
					// An exact language and country match returns at once. Otherwise the first
					// entry with the same language is kept. For locale es-AR with es-UY listed
					// before es-AR, es-AR wins; with only es-UY listed, es-UY is used.
					if (language.getCountryCode().equalsIgnoreCase(locale.getCountry()))
						return language;
					if (sameLanguage == null)
						sameLanguage = language;
				}
			}
			if (sameLanguage != null)
				return sameLanguage;
		}
		// null when no language has been added.
		return mDefault;
	}

	/**
	 * The key itself when the current language has no translation for it.
	 */
	public String getTranslation(String key)
	{
		Language language = getCurrentLanguage();
		// A null key gives null, and with no current language every key comes back untranslated.
		String text = (language != null && key != null ? language.getTranslation(key) : null);
		return (text != null ? text : key);
	}

	/**
	 * A quoted text ('Hello' or "Hello") gives the translation of the text inside the quotes; any
	 * other expression is returned as it is.
	 */
	public String getExpressionTranslation(String expression)
	{
		if (expression != null && expression.length() >= 2)
		{
			char first = expression.charAt(0);
			// Both ends must be the same quote character, so 'Hello" is returned unchanged, and so
			// is a single quote character on its own.
			if ((first == '\'' || first == '"') && expression.charAt(expression.length() - 1) == first)
				return getTranslation(expression.substring(1, expression.length() - 1));
		}
		return expression;
	}
}
