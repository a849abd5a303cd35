package com.tortelor.api;

/**
 * Typed collection of document instances.
 */
public class DocumentInstanceCollection extends Collection
{
}
