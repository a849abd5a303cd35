/*
 * Declares a resource service that is set up through initialize with a language catalog and an
 * image catalog. It is then queried to check resource names, map images to names, ids or URIs, and
 * report or translate text for the current language.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.services;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.images.ImageCatalog;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.languages.Language;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.languages.LanguageCatalog;

public interface IResourcesService {
	
	void initialize(LanguageCatalog languages, ImageCatalog imageCatalog);

	boolean isResource(String resourceName);

	String getImageResource(String resource);

	int getImageResourceId(String resource);

	String getImageUri(String imageFile);

	String getCurrentLanguage();

	String getTranslation(String stringValue);

	String getExpressionTranslation(String stringValue);

	Language getCurrentGxLanguage();

}
