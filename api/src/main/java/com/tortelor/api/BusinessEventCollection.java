package com.tortelor.api;

/**
 * Typed collection of business events.
 */
public class BusinessEventCollection extends Collection
{
}
