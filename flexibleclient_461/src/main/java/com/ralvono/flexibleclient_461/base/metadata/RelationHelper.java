/*
 * Finds an attribute's foreign-key relation by building the relation name from the structure and
 * attribute names.
 */
package com.ralvono.flexibleclient_461.base.metadata;

public class RelationHelper 
{
    
    public static RelationDefinition GetFK(StructureDefinition recDef, AttributeDefinition att)
    {
        // Example: structure "Order:Line" and attribute "Product:Id" give "FKLineProductId"; only
        // the last colon-separated segment of the structure name is used, and all colons are
        // stripped from the attribute name.
        StringBuilder fkName = new StringBuilder("FK");
        String[] levels;
        levels = recDef.getName().split(":"); 
        fkName.append(levels[ levels.length - 1 ]);
        fkName.append(att.getName().replace(":", ""));

        return recDef.getRelations().getRelationDefinition(fkName.toString());
    }
}
