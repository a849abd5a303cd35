/*
 * These tests drive the seeded Purchase process through the API as the users alice and bob, who
 * connect through ServerTest.connect. startPurchase makes and starts an instance, and worklist
 * narrows a user's worklist to that one instance. The tests check state strings, work item counts
 * and the route Request, Approve and then a third activity. They also check that attributes,
 * subject, priority, calendar and state read back through GetProcessInstanceById, and that a
 * forbidden state change is reported through getError instead of being thrown.
 */
package com.tortelor.api;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import org.junit.Test;

/** Process instances and work items through the API, over the workflow stand-in. */
public class ProcessFlowTest
{
	/**
	 * After Start the instance is open.running and holds a Request work item.
	 */
	static ProcessInstance startPurchase(Server server)
	{
		ProcessInstance pi = server.GetProcessDefinitionByName("Purchase").CreateInstance();
		pi.Start();
		return pi;
	}

	/**
	 * The filter keeps work items of other instances, including those started by other tests, out
	 * of the counts; callers cast the raw list's elements to Workitem.
	 */
	static ArrayList worklist(Server server, ProcessInstance pi)
	{
		Filter filter = new Filter();
		filter.setProcessInstance(pi);
		return server.getConnectedUser().GetWorklist(filter);
	}

	@Test
	public void createAndStartAnInstance()
	{
		ProcessInstance pi = ServerTest.connect("alice").GetProcessDefinitionByName("Purchase").CreateInstance();
		assertEquals("open.notRunning.notStarted", pi.getState());
		pi.Start();
		assertEquals("open.running", pi.getState());
		assertEquals("Request", ((Workitem) pi.getWorkitems().get(0)).getActivity().getName());
	}

	@Test
	public void workitemsListedBeforeTheStartAreListedAgainAfterIt()
	{
		ProcessInstance pi = ServerTest.connect("alice").GetProcessDefinitionByName("Purchase").CreateInstance();
		// The same pi is read before and after Start, so the second count must come from the
		// started instance and not from the empty list seen here.
		assertEquals(0, pi.getWorkitems().size());
		pi.Start();
		assertEquals(1, pi.getWorkitems().size());
	}

	@Test
	public void attributesListedBeforeAnAddOrRemoveAreListedAgainAfterIt()
	{
		ProcessInstance pi = startPurchase(ServerTest.connect("alice"));
		assertEquals(0, pi.getExtendedAttributes().size());
		pi.AddAttribute(ExtendedAttributeTest.attribute("Budget", "1200"));
		assertEquals(1, pi.getExtendedAttributes().size());
		// Removal goes by name: an empty value still removes the Budget attribute added with 1200.
		pi.RemoveAttribute(ExtendedAttributeTest.attribute("Budget", ""));
		assertEquals(0, pi.getExtendedAttributes().size());
	}

	@Test
	public void worklistHoldsWhatTheUsersRolesMayTake()
	{
		Server alice = ServerTest.connect("alice");
		ProcessInstance pi = startPurchase(alice);
		assertEquals(1, worklist(alice, pi).size());
		// bob's roles do not offer the Request activity, so his list for this instance is empty.
		assertEquals(0, worklist(ServerTest.connect("bob"), pi).size());
	}

	@Test
	public void completingAWorkitemOffersTheNextActivity()
	{
		Server alice = ServerTest.connect("alice");
		Server bob = ServerTest.connect("bob");
		ProcessInstance pi = startPurchase(alice);
		((Workitem) worklist(alice, pi).get(0)).Complete();
		// Once alice completes Request, the next item, Approve, is on bob's list.
		Workitem approve = (Workitem) worklist(bob, pi).get(0);
		assertEquals("Approve", approve.getActivity().getName());
		assertEquals("Request", approve.getPreviousActivity().getName());
		approve.Complete();
		((Workitem) worklist(alice, pi).get(0)).Complete();
		// The third completion ends the route, and bob's session reads the instance by id as
		// closed.completed.
		assertEquals("closed.completed", bob.GetProcessInstanceById(pi.getId()).getState());
	}

	@Test
	public void subjectPriorityAndStateChanges()
	{
		Server server = ServerTest.connect("alice");
		ProcessInstance pi = startPurchase(server);
		pi.setSubject("Printer");
		pi.setPriority((byte)5);
		pi.Suspend();
		// A fresh read by id shows that subject, priority and the suspension were stored, not only
		// set on pi.
		ProcessInstance read = server.GetProcessInstanceById(pi.getId());
		assertEquals("Printer", read.getSubject());
		assertEquals(5, read.getPriority());
		assertEquals("open.notRunning.suspended", read.getState());
		pi.ChangeState("closed.aborted");
		// Asking the instance for closed.aborted leaves its work item in closed.abnormal.aborted.
		assertEquals("closed.abnormal.aborted", ((Workitem) pi.getWorkitems().get(0)).getState());
	}

	@Test
	public void aClosedInstanceCannotResume()
	{
		ProcessInstance pi = startPurchase(ServerTest.connect("alice"));
		pi.Abort();
		// Resume on an aborted instance does not throw; the refusal is left in getError's message.
		pi.Resume();
		assertEquals("The state change is not allowed.", pi.getError().getMessage());
	}

	@Test
	public void calendarIsStoredAsTheCalendar()
	{
		Server server = ServerTest.connect("alice");
		ProcessInstance pi = startPurchase(server);
		pi.setSubject("Calendar");
		// Calendar 3 is a seeded calendar; the subject set just before must survive the calendar
		// change.
		pi.setCalendar(server.GetCalendarById((short)3));
		ProcessInstance read = server.GetProcessInstanceById(pi.getId());
		assertEquals(3, read.getCalendar().getId());
		assertEquals("Calendar", read.getSubject());
	}
}
