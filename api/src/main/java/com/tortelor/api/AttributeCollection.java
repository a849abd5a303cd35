package com.tortelor.api;

/**
 * Typed collection of attributes.
 */
public class AttributeCollection extends Collection
{
}
