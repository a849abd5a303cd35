/*
 * Builds one restriction per organizational unit in the given list, keeping list order.
 */
package com.tortelor.api;

public class RestrictionCollection extends Collection {
	
	void Load(java.util.ArrayList oul) { 
		for(int i = 0; i < oul.size(); i++ ){
			OrganizationalUnit ou = (OrganizationalUnit)oul.get(i);
			add(new Restriction(ou)); 
		}
	}	
	
}
