package com.tortelor.api;

/**
 * Collection of process instances. 
 *
 */
public class ProcessInstanceCollection extends Collection
{
}
