/*
 * Adds no members; ActivityApplication caches parameter mappings in this type.
 */
package com.tortelor.api;

public class ApplicationParameterMappingCollection extends Collection {

}
