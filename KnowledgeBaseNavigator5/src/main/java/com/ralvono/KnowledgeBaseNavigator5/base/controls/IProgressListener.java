package com.ralvono.KnowledgeBaseNavigator5.base.controls;

/**
 * Implemented by components that gather notifications of
 * a progress bar.
 *
 */
public interface IProgressListener
{
	/**
	 * Called for the listener to register
	 * a new expected step count for the process.
	 * 
	 * @param progressCount Expected steps in the operation
	 */
	void setCount(int progressCount);
	
	/**
	 * Step up the progress bar.
	 * 
	 * It is implied that using this method after setCount
	 * will help showing progress of the operation.
	 */
	void step();
}
