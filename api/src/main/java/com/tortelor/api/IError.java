/*
 * Contract for objects that expose an Error describing their status.
 */
package com.tortelor.api;

public interface IError
{
	Error getError();
}
