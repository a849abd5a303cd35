/*
 * Gives a pattern a readable and writable name plus its instance properties.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

public interface IPatternMetadata
{
	String getName();
	void setName(String value);
	InstanceProperties getInstanceProperties();
}
