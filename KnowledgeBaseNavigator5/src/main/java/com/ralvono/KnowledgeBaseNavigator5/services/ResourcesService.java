/*
 * Answers image and language lookups from the catalogs stored on the current application's
 * definition, which is fetched again from MyApplication.getApp() on every call. initialize stores
 * both catalogs there and clears the client language, so it needs an application to exist. Most
 * lookups fall back to 0, false, null or the unchanged input when no application exists, but
 * getImageUri and initialize read the definition without that check.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ApplicationDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.GenexusApplication;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.images.ImageCatalog;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.languages.Language;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.languages.LanguageCatalog;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IResourcesService;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

public class ResourcesService implements IResourcesService {

	public void initialize(LanguageCatalog langs, ImageCatalog images) {
		
		getAppDefinition().setImageCatalog(images);
		getAppDefinition().setLanguageCatalog(langs);
		
		// Reset the client language.
		ClientInformation.setLanguage(null);		
	}
	public int getImageResourceId(String image)
	{
		if (getApp() == null)
			return 0;

		String resource = getAppDefinition().getImageCatalog().getImageResourceName(image);
		// The resource name's hash serves as the id, so equal names give equal ids; a name that
		// Services.Strings.hasValue rejects gives 0.
		return Services.Strings.hasValue(resource) ? resource.hashCode() : 0;
	}

	public String getImageResource(String image) {
		
        // Without an application, the input name is returned unchanged as the resource name.
        if (getApp() == null)
            return image;
        else
            return getAppDefinition().getImageCatalog().getImageResourceName(image);		
	}
	
	public String getImageUri(String image) {
		return getAppDefinition().getImageCatalog().getImageUri(image);
	}

	public String getCurrentLanguage() {
		
		if (getApp() == null)
			return null;

		Language currentLang = getAppDefinition().getLanguageCatalog().getCurrentLanguage();
		// Null when the catalog has no current language.
		return currentLang != null ? currentLang.getName() : null;
		
	}

	public Language getCurrentGxLanguage() {
		if (getApp() == null)
			return null;
		
        return getAppDefinition().getLanguageCatalog().getCurrentLanguage();
	}
	
	public String getTranslation(String key)
	{
		if (getApp() == null)
			return key;
		
		return getAppDefinition().getLanguageCatalog().getTranslation(key);
	}

	public String getExpressionTranslation(String expression)
	{
		if (getApp() == null)
			return expression;

		return getAppDefinition().getLanguageCatalog().getExpressionTranslation(expression);
	}

	private GenexusApplication getApp()
	{
		return MyApplication.getApp();
	}

	private ApplicationDefinition getAppDefinition()
	{
		// Assumes getApp() is not null; the public methods that check first return before reaching
		// here.
		return getApp().getDefinition();		
	}
	
	public boolean isResource(String image)
	{
		if (getApp() == null)
			return false;

		return getAppDefinition().getImageCatalog().isResource(image);
	}

}
