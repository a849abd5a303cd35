/*
 * Static helper whose GetFK method returns null for every structure and attribute.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

public class RelationHelper {

    public static RelationDefinition GetFK(StructureDefinition Structure, AttributeDefinition Attribute)
    {
        return null;
    }
}
