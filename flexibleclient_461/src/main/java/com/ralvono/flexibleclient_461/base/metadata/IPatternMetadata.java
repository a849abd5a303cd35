/*
 * Contract for pattern metadata with a changeable name and its instance properties.
 */
package com.ralvono.flexibleclient_461.base.metadata;

public interface IPatternMetadata
{
	String getName();
	void setName(String name);

	InstanceProperties getInstanceProperties();
}
