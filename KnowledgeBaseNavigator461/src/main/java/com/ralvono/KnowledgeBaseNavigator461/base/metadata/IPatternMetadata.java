/*
 * Contract for pattern metadata with a settable name and its instance properties.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

public interface IPatternMetadata {

	public String getName();
	public void setName(String value);

	public InstanceProperties getInstanceProperties();

}
