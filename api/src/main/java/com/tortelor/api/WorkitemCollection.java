/*
 * Typed collection for work items that adds nothing to Collection.
 */
package com.tortelor.api;

public class WorkitemCollection extends Collection
{
}
