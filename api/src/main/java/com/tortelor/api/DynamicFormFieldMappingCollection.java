/*
 * Has no members of its own; all behavior is inherited from Collection.
 */
package com.tortelor.api;

public class DynamicFormFieldMappingCollection extends Collection
{
}
