/*
 * Declares a message sender: set up its controls, recipient number and prefix, then send.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

public interface IAPIInteropExtension {

	public void initializeScreenControls();
	public void setTo(String phoneNumber);
	public void setPrefix(String prefix);
	public void sendMessage();

}
