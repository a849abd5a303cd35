/*
 * Contract for a messaging extension that sets up screen controls, takes a recipient and prefix,
 * and sends.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

public interface IAPIInteropExtension {
	void initializeScreenControls();

	void setTo(String to);

	void setPrefix(String p);

	void sendMessage();
}
