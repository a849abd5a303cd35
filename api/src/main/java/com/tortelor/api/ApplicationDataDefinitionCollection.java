/*
 * Adds no members; its behavior is inherited unchanged from Collection.
 */
package com.tortelor.api;

public class ApplicationDataDefinitionCollection extends Collection {

}
