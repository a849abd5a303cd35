package com.tortelor.api;

/**
 * 
 * <p>
 * Representa el listado de definiciones de procesos.
 * </p>
 * 
 */

public class ProcessDefinitionCollection extends Collection
{

	

	/**
	 * Constructor de ProcessDefinitionCollection
	 */
	public ProcessDefinitionCollection()
	{
		super();
	}

	

}
