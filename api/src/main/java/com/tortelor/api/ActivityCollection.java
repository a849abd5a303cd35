/*
 * Adds no members; Activity caches successive activities in this type.
 */
package com.tortelor.api;

public class ActivityCollection extends Collection {

}
