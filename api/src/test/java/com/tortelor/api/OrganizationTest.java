package com.tortelor.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Users, roles and restrictions through OrganizationalModel, over the workflow stand-in. */
public class OrganizationTest
{
	@Test
	public void addAndRemoveUsersAndRoles()
	{
		OrganizationalModel om = ServerTest.connect("admin").GetOrganizationalModel();
		User carol = om.AddUser("carol", "Carol Auditor", "carol@localhost", "carol");
		Role auditor = om.AddRole("Auditor");
		carol.AssignRole(auditor);
		assertEquals("carol", ((User) auditor.getUsers().get(0)).getId());
		assertEquals("Auditor", ((Role) ServerTest.connect("carol").getConnectedUser().getRoles().get(0)).getName());
		// The role is removed before the user, which undoes the setup so that later tests see the
		// seed unchanged.
		om.RemoveRole(auditor);
		om.RemoveUser(carol);
		om.GetUserById("carol");
		assertEquals(4, om.getError().getCode());
	}

	@Test
	public void anActivitysRolesFollowAssignAndUnassign()
	{
		Server admin = ServerTest.connect("admin");
		Role inspector = admin.GetOrganizationalModel().AddRole("Inspector");
		Activity order = admin.GetProcessDefinitionByName("Purchase").GetActivityByName("Order");
		// Counts are compared to the starting size, so roles the seed already gives the activity
		// do not matter.
		int roles = order.getRoles().size();
		order.AssignRole(inspector);
		assertEquals(roles + 1, order.getRoles().size());
		order.UnassignRole(inspector);
		assertEquals(roles, order.getRoles().size());
		admin.GetOrganizationalModel().RemoveRole(inspector);
	}

	@Test
	public void aUsersRolesFollowAssignAndUnassign()
	{
		OrganizationalModel om = ServerTest.connect("admin").GetOrganizationalModel();
		Role reviewer = om.AddRole("Reviewer");
		User bob = om.GetUserById("bob");
		int roles = bob.getRoles().size();
		bob.AssignRole(reviewer);
		assertEquals(roles + 1, bob.getRoles().size());
		bob.UnassignRole(reviewer);
		assertEquals(roles, bob.getRoles().size());
		om.RemoveRole(reviewer);
	}

	@Test
	public void anExistingUserIdIsRefused()
	{
		OrganizationalModel om = ServerTest.connect("admin").GetOrganizationalModel();
		om.AddUser("alice", "Another Alice", "alice2@localhost", "x");
		// The id is taken by a seeded user, so nothing is added.
		assertEquals("The object already exists.", om.getError().getMessage());
	}

	@Test
	public void restrictionsNarrowTheWorklist()
	{
		Server alice = ServerTest.connect("alice");
		OrganizationalModel om = ServerTest.connect("admin").GetOrganizationalModel();
		Restriction south = new Restriction();
		south.setName("Region");
		south.setValue("South");
		ProcessInstance pi = alice.GetProcessDefinitionByName("Purchase").CreateInstance();
		// Added while the instance is only created, before Start.
		pi.AddRestriction(south);
		pi.Start();
		// The restricted instance is hidden from alice until her Clerk role carries the same
		// restriction.
		assertEquals(0, ProcessFlowTest.worklist(alice, pi).size());
		User user = om.GetUserById("alice");
		Role clerk = om.GetRoleByName("Clerk");
		user.AddRestriction(south, clerk);
		assertEquals(1, ProcessFlowTest.worklist(alice, pi).size());
		// Includes a restriction alice already held for Clerk, so one add gives 2.
		assertEquals(2, user.GetRoleRestrictions(clerk).size());
		user.RemoveRestriction(south, clerk);
		assertEquals(0, ProcessFlowTest.worklist(alice, pi).size());
	}

	@Test
	public void restrictionDefinitionsKeepTheirValues()
	{
		OrganizationalModel om = ServerTest.connect("admin").GetOrganizationalModel();
		RestrictionDefinition plant = om.AddRestrictionDefinition("Plant", "Production plant", (byte)1);
		plant.AddValue("P1");
		assertEquals("P1", plant.getValues().get(0));
		// Adding a restriction definition also gives an organizational unit definition of the same
		// name, with each value as a unit.
		OrganizationalUnitDefinition definition = om.GetOrganizationalUnitDefinitionByName("Plant");
		assertEquals("P1", definition.GetOrganizationalUnitByName("P1").getName());
		om.RemoveOrganizationalUnitDefinition(definition);
		om.GetOrganizationalUnitDefinitionByName("Plant");
		// After removal the name is unknown, like any other missing unit.
		assertEquals(4, om.getError().getCode());
		om.GetOrganizationalUnitByName("Atlantis");
		assertEquals(4, om.getError().getCode());
	}
}
