/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.ralvono.flexibleclient_461.controls;

public class GxEmbeddedGoogleMapImagesField
{
}
