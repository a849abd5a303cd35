/*
 * Drives a control by string name: read or set properties, and run methods with a Vector of
 * arguments.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.controls;

import java.util.Vector;

public interface IGxControlRuntime
{
	public void setProperty(String name, Object value);
	public Object getProperty(String name);
	public void runMethod(String name, Vector pars);
}
