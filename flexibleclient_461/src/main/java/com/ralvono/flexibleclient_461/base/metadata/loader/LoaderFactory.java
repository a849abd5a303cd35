/*
 * Picks a metadata loader by pattern name: null for names ending in ".android", a
 * WebMetadataLoader for any other.
 */
package com.ralvono.flexibleclient_461.base.metadata.loader;

public class LoaderFactory
{
	

	public static MetadataLoader Create(String patternName) {
		if(patternName.endsWith(".android")){
			return null;
		}
		else{
			return new WebMetadataLoader();
		}
	}


}
