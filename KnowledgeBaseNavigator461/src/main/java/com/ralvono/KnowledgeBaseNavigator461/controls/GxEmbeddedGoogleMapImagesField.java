/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

public class GxEmbeddedGoogleMapImagesField
{
}
