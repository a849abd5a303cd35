package com.tortelor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import org.junit.Test;

/** The event log, business events, signals and error codes through the API, over the workflow stand-in. */
public class EventTest
{
	/**
	 * Event type codes as used below: 2 state change, 3 priority, 4 assignment, 5 data change.
	 */
	static ArrayList events(EventRepository er, ProcessInstance pi, int type)
	{
		Filter filter = new Filter();
		filter.setProcessInstance(pi);
		filter.setEventType((byte) type);
		return er.ListEvents(filter);
	}

	@Test
	public void changesAreLoggedInTheirKindWhileLoggingIsOn()
	{
		Server alice = ServerTest.connect("alice");
		EventRepository er = alice.GetEventRepository();
		er.setEnableEvents(true);
		assertTrue(er.getEnableEvents());
		ProcessInstance pi = ProcessFlowTest.startPurchase(alice);
		pi.setPriority((byte) 5);
		pi.GetApplicationDataByName("Amount").setNumericValue(new BigDecimal("40"));
		Workitem request = (Workitem) ProcessFlowTest.worklist(alice, pi).get(0);
		request.Assign(alice.getConnectedUser());
		request.Complete();

		PriorityChangeEvent priority = (PriorityChangeEvent) events(er, pi, 3).get(0);
		assertEquals(5, priority.getNewPriority());
		assertEquals(pi.getId(), priority.getTarget().ToProcessInstance().getId());
		DataChangeEvent data = (DataChangeEvent) events(er, pi, 5).get(0);
		assertEquals("Amount: 0 -> 40", data.getData() + ": " + data.getOldValue() + " -> " + data.getNewValue());
		AssignmentChangeEvent assignment = (AssignmentChangeEvent) events(er, pi, 4).get(0);
		assertEquals("alice", assignment.getNewAssignedEntity());
		ArrayList states = events(er, pi, 2);
		// Loaded by id on a fresh object to check that Load fills the event.
		StateChangeEvent completed = new StateChangeEvent();
		// The last state event follows the completion, so the one before it is read.
		completed.Load(((Event) states.get(states.size() - 2)).getId());
		assertEquals("closed.completed", completed.getNewState());
		assertEquals("alice", completed.getUser().getId());
		assertEquals(request.getId(), completed.getTarget().ToWorkitem().getId());

		er.setEnableEvents(false);
		assertFalse(er.getEnableEvents());
		pi.setPriority((byte) 2);
		// Still 1: the second priority change was made with logging off.
		assertEquals(1, events(er, pi, 3).size());
	}

	@Test
	public void anErrorCodeStartsTheAttachedBusinessEvent()
	{
		Server alice = ServerTest.connect("alice");
		ProcessInstance pi = ProcessFlowTest.startPurchase(alice);
		((Workitem) ProcessFlowTest.worklist(alice, pi).get(0)).Complete();
		Workitem approve = (Workitem) ProcessFlowTest.worklist(ServerTest.connect("bob"), pi).get(0);
		BusinessEvent returned = (BusinessEvent) approve.getActivity().getAttachedBusinessEvents().get(0);
		// Name, trigger and target are joined with spaces, and each is checked as it stands.
		assertEquals("Returned SI 2", returned.getName() + " " + returned.getTrigger() + " " + returned.getTarget());
		approve.ThrowError("REJECTED");
		// The error was caught by the attached business event, so the call itself reports 0.
		assertEquals(0, approve.getError().getCode());
		assertEquals("Returned", ((BusinessEventInstance) pi.getBusinessEventInstances().get(0)).getActivity().getName());
		Workitem again = (Workitem) ProcessFlowTest.worklist(alice, pi).get(0);
		assertEquals("Request", again.getActivity().getName());
		assertEquals("Returned", again.getPreviousActivity().getName());
	}

	@Test
	public void aSignalIsCaughtOnlyByName()
	{
		Server alice = ServerTest.connect("alice");
		ProcessInstance pi = ProcessFlowTest.startPurchase(alice);
		((Workitem) ProcessFlowTest.worklist(alice, pi).get(0)).Complete();
		pi.ThrowSignal("stop");
		// A name no catcher listens for gives code 4. Only the matching name "return" moves the
		// flow.
		assertEquals(4, pi.getError().getCode());
		pi.ThrowSignal("return");
		assertEquals(0, pi.getError().getCode());
		assertEquals("Request", ((Workitem) ProcessFlowTest.worklist(alice, pi).get(0)).getActivity().getName());
	}
}
