package com.genexus.db;

/**
 * Stand-in for the runtime's base class of data access helpers; the helpers need nothing from it.
 */
public abstract class DataStoreHelperBase
{
}
