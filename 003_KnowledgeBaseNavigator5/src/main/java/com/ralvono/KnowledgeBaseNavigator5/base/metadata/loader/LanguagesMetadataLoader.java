package com.ralvono.flexibleclient_461.base.metadata.loader;

import com.ralvono.flexibleclient_461.base.metadata.languages.Language;
import com.ralvono.flexibleclient_461.base.metadata.languages.LanguageCatalog;
import com.ralvono.flexibleclient_461.base.serialization.INodeObject;
import com.ralvono.flexibleclient_461.base.services.IContext;

public class LanguagesMetadataLoader
{
	/**
	 * Builds a LanguageCatalog from a serialized node. The work is done natively.
	 */
	public static native LanguageCatalog loadFrom(IContext context, INodeObject node);

	/**
	 * Fills an existing Language from a node instead of creating one.
	 */
	private static native void loadLanguage(Language language, INodeObject forObject);
}
