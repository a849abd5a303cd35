/*
 * Contract for setting a recipient and prefix, sending a message, and initialising screen
 * controls.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

public interface IAPIInteropExtension {
	void setTo(String a_sTo);
	void setPrefix (String a_sPrefix);
	void sendMessage ();
	void initializeScreenControls ();
}
