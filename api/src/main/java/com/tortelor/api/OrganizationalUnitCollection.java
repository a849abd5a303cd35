/*
 * Empty subclass of Collection, giving organizational-unit lists their own type.
 */
package com.tortelor.api;

public class OrganizationalUnitCollection extends Collection
{
  public OrganizationalUnitCollection()
  {
    super();
  }
}
