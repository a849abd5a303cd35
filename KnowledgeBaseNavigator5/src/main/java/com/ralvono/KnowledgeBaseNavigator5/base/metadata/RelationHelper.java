/*
 * Static foreign-key lookup helper; GetFK returns null for any structure and attribute.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

public class RelationHelper
{
	public static RelationDefinition GetFK(StructureDefinition structure, AttributeDefinition foreignKey)
	{
		return null;
	}
}
