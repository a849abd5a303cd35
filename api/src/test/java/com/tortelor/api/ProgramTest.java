/*
 * These tests read the program linked to the Purchase process's Request activity, reaching it
 * through a worklist item or building it from its key parts: the activity, its process definition
 * id, its activity id and the program GUID. A parameter mapping adds a short mapping number to
 * that key. Look-ups that find nothing set error code 4 on the activity and return an empty
 * object, not null. Filters by name list programs and application roles; the tests expect "form"
 * to find RequestForm and "purch" to find the Purchasing application role but no ordinary role.
 */
package com.tortelor.api;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import org.junit.Test;

/** Programs (applications), their parameters and mappings, and application roles, over the workflow stand-in. */
public class ProgramTest
{
	@Test
	public void theWorkitemsActivityRunsTheSeededProgram()
	{
		Server alice = ServerTest.connect("alice");
		Activity request = ((Workitem) ProcessFlowTest.worklist(alice, ProcessFlowTest.startPurchase(alice)).get(0)).getActivity();
		ActivityApplication run = request.GetApplicationByPlatformAndAction("Web", "Execute");
		// Code 0 shows the platform and action look-up found a program; failures are reported only
		// through getError.
		assertEquals(0, request.getError().getCode());
		assertEquals("PROG-REQUESTFORM", run.getGUID());
		assertEquals(1, run.getVersion());
		Application program = run.getApplication();
		assertEquals("RequestForm", program.getName());
		assertEquals("WebPanel", program.getType());
		// Index 1 is the program's second parameter, so the test depends on the seeded parameter
		// order.
		ApplicationParameter amount = (ApplicationParameter) program.getParameters().get(1);
		assertEquals("Amount", amount.getName());
		assertEquals("inout", amount.getInOut());
		ArrayList mappings = run.getParameterMappings();
		// The Execute program maps two parameters, the first to the Requester data field.
		assertEquals(2, mappings.size());
		assertEquals("Requester", ((ApplicationParameterMapping) mappings.get(0)).getApplicationDataDefinition().getName());
		DynamicFormFieldMapping field = (DynamicFormFieldMapping) run.getDynamicFieldMappings().get(0);
		assertEquals("FIELD-AMOUNT", field.getDynamicField().getGUID());
		assertEquals("Amount", field.getApplicationDataDefinition().getName());
	}

	@Test
	public void anActivityProgramMadeFromItsKeyLoadsTheRest()
	{
		Activity request = ServerTest.connect("bob").GetProcessDefinitionByName("Purchase").GetActivityByName("Request");
		// Only the key is given; the constructor loads platform, action and version from it.
		ActivityApplication run = new ActivityApplication(request, request.getProcessDefinitionId(), request.getId(), "PROG-REQUESTFORM");
		assertEquals("Web", run.getPlatform());
		assertEquals("Execute", run.getAction());
		assertEquals(1, run.getVersion());
	}

	@Test
	public void aMappingMadeFromItsKeyLoadsItsData()
	{
		Activity request = ServerTest.connect("bob").GetProcessDefinitionByName("Purchase").GetActivityByName("Request");
		// Mapping number 2 is the one bound to the Amount data field.
		ApplicationParameterMapping amount = new ApplicationParameterMapping(request, request.getProcessDefinitionId(), request.getId(), "PROG-REQUESTFORM", (short) 2);
		assertEquals("Amount", amount.getApplicationDataDefinition().getName());
	}

	@Test
	public void aMappingsParameterAndDataLoadTheRest()
	{
		Activity request = ServerTest.connect("bob").GetProcessDefinitionByName("Purchase").GetActivityByName("Request");
		// The second mapping in the list is the same Amount mapping built by number above.
		ApplicationParameterMapping amount = (ApplicationParameterMapping) new ActivityApplication(request, request.getProcessDefinitionId(), request.getId(), "PROG-REQUESTFORM").getParameterMappings().get(1);
		assertEquals("Amount", amount.getParameter().getName());
		assertEquals("Numeric", amount.getParameter().getType());
		// Type and length are joined so that one assertion checks both: N and 10.
		assertEquals("N/10", amount.getApplicationDataDefinition().getType() + "/" + amount.getApplicationDataDefinition().getLength());
	}

	@Test
	public void activityProgramsByNameAndPlatform()
	{
		ProcessDefinition purchase = ServerTest.connect("bob").GetProcessDefinitionByName("Purchase");
		Activity request = purchase.GetActivityByName("Request");
		assertEquals(1, request.getApplications().size());
		assertEquals("Web", request.GetApplicationByName("RequestForm").getPlatform());
		assertEquals(0, purchase.GetActivityByName("Approve").getApplications().size());
		// No Win program exists for Execute; the return value is ignored and only the error code
		// is checked.
		request.GetApplicationByPlatformAndAction("Win", "Execute");
		assertEquals(4, request.getError().getCode());
		// A missing name gives back an object with an empty GUID, not null, and sets code 4 again.
		assertEquals("", request.GetApplicationByName("OrderForm").getGUID());
		assertEquals(4, request.getError().getCode());
	}

	@Test
	public void listsProgramsAndApplicationRolesByFilter()
	{
		Server server = ServerTest.connect("bob");
		Filter filter = new Filter();
		filter.setName("form");
		assertEquals("PROG-REQUESTFORM", ((Application) server.ListApplications(filter).get(0)).getGUID());
		filter.setName("purch");
		// The same filter is reused for three lists: "purch" matches no program, one application
		// role and no ordinary role.
		assertEquals(0, server.ListApplications(filter).size());
		OrganizationalModel om = server.GetOrganizationalModel();
		ArrayList roles = om.ListApplicationRoles(filter);
		assertEquals(0, om.getError().getCode());
		assertEquals("Purchasing", ((Role) roles.get(0)).getName());
		assertEquals(0, om.ListRoles(filter).size());
	}
}
