/*
 * JUnit makes a new RoutingTest for each test, so every test gets its own alice and bob sessions,
 * a freshly started Purchase instance and alice's Request work item. The tests delegate,
 * collaborate, assign roles, undo and fail post-conditions on that work item and watch each user's
 * filtered worklist. The rest add users through an admin session, reset passwords or set out of
 * office, and remove those users at the end so that later runs can add them again.
 */
package com.tortelor.api;

import static com.tortelor.api.ProcessFlowTest.startPurchase;
import static com.tortelor.api.ProcessFlowTest.worklist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Work item routing, password resets, activity properties and substitutes, over the workflow stand-in. */
public class RoutingTest
{
	/**
	 * Each test gets an empty folder; the engine is pointed at it through the workflow.mail
	 * property so the reset mail can be read back.
	 */
	@Rule
	public TemporaryFolder mail = new TemporaryFolder();

	/**
	 * Field initializers run in order, so pi can use alice and request can use pi.
	 */
	private final Server alice = ServerTest.connect("alice"), bob = ServerTest.connect("bob");
	private final ProcessInstance pi = startPurchase(alice);
	private final Workitem request = (Workitem) worklist(alice, pi).get(0);

	/**
	 * Id of the first work item on the user's list for pi; an empty list throws
	 * IndexOutOfBoundsException.
	 */
	private long first(Server server)
	{
		return ((Workitem) worklist(server, pi).get(0)).getId();
	}

	@Test
	public void delegatingHandsTheWorkitemOn()
	{
		// Delegating returns a new work item, whose id is the one bob now sees.
		Workitem delegated = request.Delegate(bob.getConnectedUser());
		assertEquals(0, request.getError().getCode());
		assertEquals(delegated.getId(), first(bob));
		assertEquals(0, worklist(alice, pi).size());
		// Handing it to the Clerk role puts it back on alice's list and off bob's.
		Workitem toClerks = delegated.DelegateToRole(alice.GetOrganizationalModel().GetRoleByName("Clerk"));
		assertEquals(toClerks.getId(), first(alice));
		assertEquals(0, worklist(bob, pi).size());
		// request was already delegated, so a second delegation is refused with code 6.
		request.Delegate(bob.getConnectedUser());
		assertEquals(6, request.getError().getCode());
	}

	@Test
	public void collaboratorsAndAnAssignedRoleGetTheWorkitem()
	{
		// Collaborating creates a separate work item for bob while request lists bob as a
		// collaborator.
		Workitem help = request.Collaborate(bob.getConnectedUser());
		assertEquals("bob", ((User) request.getCollaborators().get(0)).getId());
		assertEquals(help.getId(), first(bob));
		request.AssignRole(alice.GetOrganizationalModel().GetRoleByName("Manager"));
		List<String> candidates = new ArrayList<String>();
		for (java.lang.Object user : request.getParticipantCandidates())
			candidates.add(((User) user).getId());
		assertTrue(candidates.contains("bob") && !candidates.contains("alice"));
		// bob now holds two items: the collaboration item and request itself through the Manager
		// role.
		assertEquals(2, worklist(bob, pi).size());
		assertEquals(0, worklist(alice, pi).size());
	}

	@Test
	public void undoReopensAndAFailedPostConditionKeepsTheWorkitemOpen()
	{
		request.Complete();
		assertEquals(1, worklist(bob, pi).size());
		// Undo takes back the completion, so the Approve item disappears from bob's list.
		request.Undo();
		assertEquals(0, request.getError().getCode());
		assertEquals(0, worklist(bob, pi).size());
		request.PostConditionFailed("The amount is missing.");
		// A failed post-condition keeps the work item open on alice's list and stores the message
		// as its comments.
		assertEquals(request.getId(), first(alice));
		assertEquals("The amount is missing.", request.getComments());
	}

	@Test
	public void resetPasswordsEndTheOldOne() throws Exception
	{
		OrganizationalModel om = ServerTest.connect("admin").GetOrganizationalModel();
		// The password equals the user id, the same rule connect uses.
		User dana = om.AddUser("dana", "Dana Reset", "dana@localhost", "dana");
		dana.ResetPassword();
		Server server = new Server();
		server.Connect("dana", "dana");
		// After ResetPassword the old password fails with code 2.
		assertEquals(2, server.getError().getCode());
		// The property is set only around ResetPasswordByEmail so that no other test writes mail
		// files.
		System.setProperty("workflow.mail", mail.getRoot().getPath());
		dana.ResetPasswordByEmail();
		System.clearProperty("workflow.mail");
		// The only file in the folder is the mail, read as UTF-8.
		String text = new String(Files.readAllBytes(mail.getRoot().listFiles()[0].toPath()), "UTF-8");
		assertTrue(text, text.contains("dana@localhost"));
		// The new password is the text after "is now: " (8 characters), trimmed.
		server.Connect("dana", text.substring(text.indexOf("is now: ") + 8).trim());
		assertEquals(0, server.getError().getCode());
		om.RemoveUser(dana);
	}

	@Test
	public void activityPropertiesComeFromTheSeed()
	{
		Activity approve = alice.GetProcessDefinitionByName("Purchase").GetActivityByName("Approve");
		assertEquals("5000", approve.GetPropertyValue("ApprovalLimit"));
		assertEquals("", approve.GetPropertyValue("Colour"));
		// An unknown property returns an empty string and sets code 4.
		assertEquals(4, approve.getError().getCode());
	}

	@Test
	public void theSubstituteOfAnAbsentUserGetsTheirWork()
	{
		OrganizationalModel om = ServerTest.connect("admin").GetOrganizationalModel();
		User fay = om.AddUser("fay", "Fay Clerk", "fay@localhost", "fay");
		User gus = om.AddUser("gus", "Gus Helper", "gus@localhost", "gus");
		// As a Clerk, fay may take Request; gus has no role for it, so his list stays empty until
		// he stands in for her.
		fay.AssignRole(om.GetRoleByName("Clerk"));
		Server substitute = ServerTest.connect("gus");
		assertEquals(0, worklist(substitute, pi).size());
		// Start and end are both now, and the test expects this to count as absent.
		fay.SetOutOfOffice(new Date(), new Date(), "On leave", gus);
		assertEquals(1, worklist(substitute, pi).size());
		om.RemoveUser(fay);
		om.RemoveUser(gus);
	}

	@Test
	public void aUserReadBeforeGoingOutOfOfficeShowsItAfterwards()
	{
		OrganizationalModel om = ServerTest.connect("admin").GetOrganizationalModel();
		User hal = om.AddUser("hal", "Hal Clerk", "hal@localhost", "hal");
		assertEquals(false, hal.getisOutOfOffice());
		hal.SetOutOfOffice(new Date(), new Date(), "On leave", bob.getConnectedUser());
		// The same hal object, read before the change, reports it afterwards.
		assertEquals(true, hal.getisOutOfOffice());
		assertEquals("bob", hal.getSubstitute().getId());
		hal.DisableOutOfOffice();
		assertEquals(false, hal.getisOutOfOffice());
		om.RemoveUser(hal);
	}
}
