package com.tortelor.api.example;

import com.tortelor.api.Filter;
import com.tortelor.api.ProcessInstance;
import com.tortelor.api.Server;
import com.tortelor.api.Workitem;

import java.util.ArrayList;

/**
 * Example of the workflow API: connect, start a purchase request, take it from the worklist,
 * complete it and show the work items that came back.
 */
public class ApiExample
{
	public static void main(String[] args)
	{
		Server server = new Server();
		server.Connect("alice", "alice");
		// Any code other than 0 stops here, before any call that needs a session.
		if (server.getError().getCode() != 0)
		{
			System.out.println("Connect failed: " + server.getError().getMessage());
			return;
		}

		ProcessInstance purchase = server.GetProcessDefinitionByName("Purchase").CreateInstance();
		purchase.setSubject("New laptop");
		purchase.Start();
		System.out.println("Started '" + purchase.getSubject() + "': " + purchase.getState());

		Filter filter = new Filter();
		filter.setProcessInstance(purchase);
		// The filter keeps only this purchase's items, so get(0) is its Request item.
		ArrayList worklist = server.getConnectedUser().GetWorklist(filter);
		Workitem request = (Workitem) worklist.get(0);
		System.out.println("Worklist of alice: " + request.getActivity().getName() + " (" + request.getState() + ")");

		// Completing creates the next activity's item, so the loop below shows it next to the
		// completed one.
		request.Complete();
		System.out.println("Completed " + request.getActivity().getName() + ": " + request.getState());
		for (java.lang.Object item : purchase.getWorkitems())
		{
			Workitem workitem = (Workitem) item;
			System.out.println("  work item " + workitem.getId() + ": " + workitem.getActivity().getName() + " (" + workitem.getState() + ")");
		}
	}
}
