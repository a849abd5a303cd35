/*
 * Declares a public clone method returning Object, a separate type from java.lang.Cloneable.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.model;

public interface Cloneable {
	Object clone();
}
