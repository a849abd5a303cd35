/*
 * Empty subclass of Collection, giving definition lists their own type.
 */
package com.tortelor.api;

public class OrganizationalUnitDefinitionCollection extends Collection
{
  public OrganizationalUnitDefinitionCollection()
  {
    super();
  }
}
