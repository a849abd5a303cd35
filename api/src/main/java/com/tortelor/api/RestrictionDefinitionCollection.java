/*
 * Wraps each organizational unit definition in the list as a restriction definition with the same
 * name, in order; any other element type throws ClassCastException.
 */
package com.tortelor.api;

public class RestrictionDefinitionCollection extends Collection {
        
	RestrictionDefinitionCollection(java.util.ArrayList oul) {		 
		for(int i = 0; i < oul.size(); i++){
			OrganizationalUnitDefinition ou = (OrganizationalUnitDefinition) oul.get(i);
			add(new RestrictionDefinition(ou)); 
		}
	}
}
