package com.genexus.db;

/**
 * Stand-in for the runtime's writer of a statement's parameters; no caller sets any.
 */
public interface IFieldSetter
{
}
