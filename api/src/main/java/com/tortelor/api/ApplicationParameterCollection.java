/*
 * Adds no members; Application caches its parameters in this type.
 */
package com.tortelor.api;

public class ApplicationParameterCollection extends Collection {

}
