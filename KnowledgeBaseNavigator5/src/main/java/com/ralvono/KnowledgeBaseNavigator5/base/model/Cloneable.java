/*
 * Declares its own clone method returning Object, with no checked exception in its signature.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.model;

public interface Cloneable
{
	Object clone();
}
