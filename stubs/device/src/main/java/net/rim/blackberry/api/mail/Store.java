// Stand-in for the handheld's API class net.rim.blackberry.api.mail.Store.
package net.rim.blackberry.api.mail;

public class Store extends Service
{
	Store()
	{
	}
}
