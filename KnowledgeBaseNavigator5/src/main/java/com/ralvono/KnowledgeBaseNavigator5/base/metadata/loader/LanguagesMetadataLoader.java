/*
 * Turns a serialized languages node into a LanguageCatalog. loadFrom builds one Language per entry
 * from its name and its language and country codes. It then has loadLanguage copy the entry's
 * translations into that Language, and only after that adds the Language to the catalog with its
 * default flag.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.languages.Language;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.languages.LanguageCatalog;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IContext;

import java.util.Vector;

public class LanguagesMetadataLoader
{
	/**
	 * Builds a LanguageCatalog from a serialized node: its "Languages", each "Name", "@Language",
	 * "@Country", "@Default" and "Translations" (text by key). A null node gives an empty catalog.
	 */
	public static LanguageCatalog loadFrom(IContext context, INodeObject node)
	{
		LanguageCatalog catalog = new LanguageCatalog();
		INodeCollection languages = (node != null ? node.optCollection("Languages") : null);
		// The null check sits in the loop condition, so a node without a "Languages" collection
		// runs zero passes.
		for (int i = 0; languages != null && i < languages.length(); i++)
		{
			INodeObject languageNode = languages.getNode(i);
			Language language = new Language(languageNode.getString("Name"), languageNode.optString("@Language"), languageNode.optString("@Country"));
			loadLanguage(language, languageNode);
			// The language is filled before it is added, so the catalog never holds one with
			// missing texts.
			catalog.add(language, languageNode.optBoolean("@Default"));
		}
		return catalog;
	}

	private static void loadLanguage(Language language, INodeObject forObject)
	{
		INodeObject translations = forObject.getChild("Translations");
		// An entry without "Translations" still becomes a language in the catalog, just with no
		// texts.
		if (translations == null)
			return;

		// Each property name of the "Translations" node is taken as a key, and that property's
		// value as the key's text.
		Vector keys = translations.names();
		for (int i = 0; i < keys.size(); i++)
			language.putTranslation((String)keys.elementAt(i), translations.getProperty((String)keys.elementAt(i)));
	}
}
