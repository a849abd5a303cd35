/*
 * Declares nothing itself; all operations are those of Collection.
 */
package com.tortelor.api;

public class NumericCollection extends Collection
{
}
