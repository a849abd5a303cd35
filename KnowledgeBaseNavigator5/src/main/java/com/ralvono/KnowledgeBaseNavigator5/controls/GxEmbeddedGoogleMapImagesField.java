/*
 * Declares an empty class; it has no fields or methods.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

public class GxEmbeddedGoogleMapImagesField {
}
