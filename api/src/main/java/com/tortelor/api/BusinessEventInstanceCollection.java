package com.tortelor.api;

/**
 * Typed collection of business event instances.
 */
public class BusinessEventInstanceCollection extends Collection
{
}
