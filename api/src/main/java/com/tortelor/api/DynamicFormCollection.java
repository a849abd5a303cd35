/*
 * Declares no members; every operation comes from the inherited Collection type.
 */
package com.tortelor.api;

public class DynamicFormCollection extends Collection
{
}
