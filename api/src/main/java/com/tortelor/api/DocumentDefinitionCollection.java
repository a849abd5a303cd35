package com.tortelor.api;

/**
 * Typed collection of document definitions.
 */
public class DocumentDefinitionCollection extends Collection
{
}
