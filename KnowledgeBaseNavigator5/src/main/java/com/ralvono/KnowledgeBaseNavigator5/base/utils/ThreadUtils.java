/*
 * Sleeps the current thread, returning false instead of throwing when interrupted.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.utils;

public class ThreadUtils {
	
	public static boolean sleep(long timeInMs)
	{
		  try {
			  Thread.sleep(timeInMs);
			  return true;
		  	} catch (InterruptedException e) {
		  		return false;
		  	}		
	}

}
