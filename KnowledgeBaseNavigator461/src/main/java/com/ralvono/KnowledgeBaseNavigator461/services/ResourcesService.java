/*
 * Answers image and language lookups by handing them to the image and language catalogs held in
 * the current application's definition. That definition is fetched afresh from MyApplication on
 * every call. initialize must run first to place both catalogs on the definition, and it also
 * resets the client language. Most lookups first check for a missing application and then fall
 * back to a neutral value: 0 for ids, null for languages, or the input string unchanged for names
 * and translations.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ApplicationDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.GenexusApplication;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.images.ImageCatalog;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.languages.Language;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.languages.LanguageCatalog;
import com.ralvono.KnowledgeBaseNavigator461.base.services.IResourcesService;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

public class ResourcesService implements IResourcesService {

    @Override
    public void initialize(LanguageCatalog languages, ImageCatalog images) {
        getAppDefinition().setImageCatalog(images);
        getAppDefinition().setLanguageCatalog(languages);
        ClientInformation.setLanguage(null);
    }

    @Override
    public int getImageResourceId(String resource) {
        // The id is the hash code of the resolved resource name, so equal names always give equal
        // ids. 0 means there is no application or the catalog returned no name.
        if (getApp() == null)
            return 0;

        String imgResource = getAppDefinition().getImageCatalog().getImageResourceName(resource);
        if (Services.Strings.hasValue(imgResource)) {
            return imgResource.hashCode();
        } else {
            return 0;
        }
    }

    @Override
    public String getImageResource(String resource) {
        // Without an application the caller's own key is handed back, so callers still get a
        // usable name. getTranslation and getExpressionTranslation follow the same rule.
        if (getApp() == null)
            return resource;

        return getAppDefinition().getImageCatalog().getImageResourceName(resource);
    }

    @Override
    public String getImageUri(String resource) {
        return getAppDefinition().getImageCatalog().getImageUri(resource);
    }

    @Override
    public String getCurrentLanguage() {
        if (getApp() == null)
            return null;

        Language currentLanguage = getAppDefinition().getLanguageCatalog().getCurrentLanguage();
        // Null both when there is no application and when the catalog has no current language.
        return (currentLanguage != null) ? currentLanguage.getName() : null;
    }

    @Override
    public Language getCurrentGxLanguage() {
        if (getApp() == null)
            return null;

        return getAppDefinition().getLanguageCatalog().getCurrentLanguage();
    }

    @Override
    public String getTranslation(String text) {
        if (getApp() == null)
            return text;

        return getAppDefinition().getLanguageCatalog().getTranslation(text);
    }

    @Override
    public String getExpressionTranslation(String expression) {
        if (getApp() == null)
            return expression;

        return getAppDefinition().getLanguageCatalog().getExpressionTranslation(expression);
    }

    private GenexusApplication getApp() {
        return MyApplication.getApp();
    }

    private ApplicationDefinition getAppDefinition() {
        // Assumes a non-null application; most public methods test getApp before reaching this.
        return getApp().getDefinition();
    }
}
