/*
 * These tests cover Server sessions, look-ups and filtered lists. connect logs a user in with a
 * password equal to the user id and fails the calling test at once if the login fails; the other
 * test classes use it as well. Errors come back through getError as a code and a message: 0 for
 * success, 1 without a session, 2 for a bad login and 4 when nothing is found. Filter is also
 * checked for surviving its round trip through ToXml and FromXml.
 */
package com.tortelor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import org.junit.Test;

/** Sessions, look-ups and filtered lists through Server, over the workflow stand-in. */
public class ServerTest
{
	static Server connect(String user)
	{
		Server server = new Server();
		// The user id doubles as the password.
		server.Connect(user, user);
		assertEquals(0, server.getError().getCode());
		return server;
	}

	@Test
	public void connectOpensASessionForTheUser()
	{
		Server server = connect("alice");
		assertEquals("alice", server.getConnectedUser().getId());
		assertEquals("Alice Clerk", server.getConnectedUser().getName());
	}

	@Test
	public void wrongPasswordGivesTheEngineMessage()
	{
		Server server = new Server();
		server.Connect("alice", "secret");
		assertEquals(2, server.getError().getCode());
		assertEquals("Invalid user or password.", server.getError().getMessage());
		// A failed login leaves the session as an empty string.
		assertEquals("", server.getSession());
	}

	@Test
	public void loadAdoptsAnOpenSessionOnly()
	{
		Server adopted = new Server();
		// A session string from another Server is adopted, and the user comes with it.
		adopted.Load(connect("bob").getSession());
		assertEquals("bob", adopted.getConnectedUser().getId());
		adopted.Load("no-such-session");
		assertEquals("The session is not valid.", adopted.getError().getMessage());
	}

	@Test
	public void listingNeedsASession()
	{
		Server server = new Server();
		// Without Connect, listing returns an empty list and sets code 1.
		assertTrue(server.ListProcessDefinitions(new Filter()).isEmpty());
		assertEquals(1, server.getError().getCode());
	}

	@Test
	public void looksUpDefinitionsActivitiesAndUsers()
	{
		Server server = connect("alice");
		ProcessDefinition purchase = server.GetProcessDefinitionByGUID("PROC-PURCHASE");
		assertEquals("Purchase", purchase.getName());
		// Approve is the second activity of Purchase, with id 2.
		assertEquals(2, purchase.GetActivityByName("Approve").getId());
		// An Activity built without a server can still load itself by GUID.
		Activity order = new Activity();
		order.LoadByGUID("ACT-ORDER");
		assertEquals("Order", order.getName());
		assertEquals("bob", server.GetOrganizationalModel().GetUserByName("Bob Manager").getId());
	}

	@Test
	public void loadByAnUnknownNameRecordsNotFound()
	{
		// ProcessDefinition is built with a connected server before loading by name.
		ProcessDefinition definition = new ProcessDefinition(connect("bob"));
		definition.LoadByName("No such process");
		assertEquals(4, definition.getError().getCode());
		Activity activity = new Activity();
		activity.LoadByGUID("NO-SUCH-ACTIVITY");
		assertEquals(4, activity.getError().getCode());
	}

	@Test
	public void anActivityLoadedByAnotherNameShowsItsOwnRoles()
	{
		Activity activity = connect("alice").GetProcessDefinitionByName("Purchase").GetActivityByName("Request");
		assertEquals("Clerk", ((Role) activity.getRoles().get(0)).getName());
		// Loading another name into the same object replaces the roles read before.
		activity.LoadByName("Approve");
		assertEquals("Manager", ((Role) activity.getRoles().get(0)).getName());
	}

	@Test
	public void listsWithAFilter()
	{
		Server server = connect("alice");
		ProcessInstance pi = server.GetProcessDefinitionByName("Purchase").CreateInstance();
		// Putting the id in the subject makes the filter match only this instance, whatever
		// earlier runs left behind.
		pi.setSubject("Filtered list " + pi.getId());
		Filter filter = new Filter();
		filter.setSubject("Filtered list " + pi.getId());
		assertEquals(pi.getId(), ((ProcessInstance) server.ListProcessInstances(filter).get(0)).getId());
		server.GetProcessDefinitionByName("Purchase").CreateInstance();
		// Clear drops the subject condition, and with the second instance made just before, more
		// than one instance is listed.
		filter.Clear();
		assertTrue(server.ListProcessInstances(filter).size() > 1);
		filter = new Filter();
		filter.setProcessDefinition(pi.getProcessDefinition());
		// Purchase has three activities: Request, Approve and Order.
		assertEquals(3, server.ListActivities(filter).size());
		filter = new Filter();
		filter.setRole(server.GetOrganizationalModel().GetRoleByName("Manager"));
		ArrayList users = server.GetOrganizationalModel().ListUsers(filter);
		// Two seeded users hold the Manager role.
		assertEquals(2, users.size());
	}

	@Test
	public void filterSurvivesItsXmlForm()
	{
		Server server = connect("alice");
		Filter filter = new Filter();
		filter.setProcessDefinition(server.GetProcessDefinitionByName("Purchase"));
		filter.setOrganizationalUnit(server.GetOrganizationalModel().GetOrganizationalUnitByName("North"));
		filter.setState("open.running");
		Filter read = new Filter();
		// A new Filter reads the XML; the definition comes back by id and the unit with its
		// definition name Region.
		read.FromXml(filter.ToXml());
		assertEquals(1, read.getProcessDefinition().getId());
		assertEquals("Region", read.getOrganizationalUnit().getOrganizationalUnitDefinitionName());
		assertEquals("North", read.getOrganizationalUnit().getName());
		assertEquals("open.running", read.getState());
	}
}
