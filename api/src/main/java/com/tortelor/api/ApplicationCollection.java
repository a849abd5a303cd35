/*
 * Declares no members; all of its behavior comes from Collection.
 */
package com.tortelor.api;

public class ApplicationCollection extends Collection {

}
