package com.tortelor.api;

/**
 * Collection of role objects.
 *
 */
public class RoleCollection extends Collection
{
}
