/*
 * Adds to the single-call contract a run over a Vector of parameters, also giving an OutputResult.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.application;

import java.util.Vector;

public interface IProcedure extends IGxObject{
	
	public OutputResult executeMultiple (Vector parameters);
	
}
