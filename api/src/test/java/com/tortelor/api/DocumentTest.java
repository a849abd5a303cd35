package com.tortelor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Document definitions and document instances through the API, over the workflow stand-in. */
public class DocumentTest
{
	/**
	 * Document action codes as the seed uses them.
	 */
	private static final short CREATE = 1, READ = 2;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String content(String file) throws IOException
	{
		return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
	}

	private static void write(String file, String content) throws IOException
	{
		Files.write(Paths.get(file), content.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void definitionsAndTheirActionsComeFromTheSeed()
	{
		Server server = ServerTest.connect("alice");
		DocumentRepository repository = server.GetDocumentRepository();
		DocumentDefinition quote = repository.GetDocumentDefinitionByName("Quote");
		assertEquals("text/plain", repository.GetDocumentDefinitionById(quote.getId()).getMimeType());
		Filter filter = new Filter();
		filter.setName("quo");
		assertEquals("Quote", ((DocumentDefinition) repository.ListDocumentDefinitions(filter).get(0)).getName());
		ProcessDefinition purchase = server.GetProcessDefinitionByName("Purchase");
		Activity approve = purchase.GetActivityByName("Approve");
		assertEquals(quote.getId(), ((DocumentDefinition) approve.getDocumentDefinitions().get(0)).getId());
		assertEquals(Arrays.asList(READ), approve.GetDocumentDefinitionAllowedActions(quote));
		assertEquals(Arrays.asList(CREATE), purchase.GetActivityByName("Request").GetDocumentDefinitionRequiredActions(quote));
		// The process definition allows actions 1 to 5 on the Quote document.
		assertEquals(Arrays.asList((short) 1, (short) 2, (short) 3, (short) 4, (short) 5), purchase.GetDocumentDefinitionAllowedActions(quote));
		repository.GetDocumentDefinitionByName("Invoice");
		// Code 4 is the not-found code. No Invoice definition exists.
		assertEquals(4, repository.getError().getCode());
	}

	@Test
	public void createCheckOutCheckInAndRead() throws IOException
	{
		Server alice = ServerTest.connect("alice");
		User bob = ServerTest.connect("bob").getConnectedUser();
		Workitem request = (Workitem) ProcessFlowTest.startPurchase(alice).getWorkitems().get(0);
		DocumentDefinition quote = alice.GetDocumentRepository().GetDocumentDefinitionByName("Quote");
		assertTrue(request.IsDocumentActionRequired(quote, CREATE));
		assertTrue(request.IsDocumentActionAuthorized(quote, CREATE, alice.getConnectedUser()));
		assertFalse(request.IsDocumentActionAuthorized(quote, CREATE, bob));

		File draft = folder.newFile("draft.txt");
		write(draft.getPath(), "100 chairs");
		DocumentInstance doc = quote.CreateInstanceFromFile(request, "Chairs", draft.getPath());
		assertEquals(1, doc.getVersion());
		// Once the instance exists, the create action is no longer required.
		assertFalse(request.IsDocumentActionRequired(quote, CREATE));
		assertEquals(doc.getId(), ((DocumentInstance) request.getDocumentInstances().get(0)).getId());

		String file = doc.CheckOut(alice.getConnectedUser(), request, folder.newFolder("out").getPath());
		assertEquals("100 chairs", content(file));
		assertEquals("alice", doc.getCheckOutResponsible().getId());
		write(file, "120 chairs");
		// Bob is not the check-out responsible, so the check-in is refused with code 7 and the
		// document stays checked out.
		doc.CheckIn(bob, null, file);
		assertEquals(7, doc.getError().getCode());
		doc.CheckIn(alice.getConnectedUser(), request, file);
		assertEquals("checkedIn", doc.getState());
		// The first version plus the one created by the check-in.
		assertEquals(2, doc.getVersions().size());
		// Version 2 is requested explicitly to read the checked-in content.
		DocumentInstance second = alice.GetDocumentRepository().GetDocumentInstanceById(doc.getId(), 2);
		assertEquals("120 chairs", content(second.Read(alice.getConnectedUser(), null, folder.newFolder("read").getPath())));

		second.CheckOut(alice.getConnectedUser(), null, folder.getRoot().getPath());
		second.UndoCheckOut(alice.getConnectedUser());
		// After UndoCheckOut the responsible user has an empty id rather than none.
		assertEquals("", second.getCheckOutResponsible().getId());
	}

	@Test
	public void renameShareRemoveAndDisable()
	{
		Server alice = ServerTest.connect("alice");
		ProcessInstance pi = ProcessFlowTest.startPurchase(alice);
		ProcessInstance other = ProcessFlowTest.startPurchase(alice);
		Workitem request = (Workitem) pi.getWorkitems().get(0);
		DocumentRepository repository = alice.GetDocumentRepository();
		DocumentDefinition quote = repository.GetDocumentDefinitionById(1);
		DocumentInstance doc = quote.CreateInstance(request, "Desks");
		doc.Rename("Desks and lamps");
		doc.Share(other);
		Filter filter = new Filter();
		filter.setProcessInstance(other);
		assertEquals("Desks and lamps", ((DocumentInstance) repository.ListDocumentInstances(filter).get(0)).getName());

		doc.Remove(alice.getConnectedUser());
		// The removed document can no longer be found, even by its version.
		repository.GetDocumentInstanceById(doc.getId(), 1);
		assertEquals(4, repository.getError().getCode());
		// Removing the document also drops it from the instance it was shared with.
		assertTrue(other.getDocumentInstances().isEmpty());

		repository.setEnableDocuments(false);
		quote.CreateInstance(request, "Chairs");
		// The error is read and documents are re-enabled before asserting, so a failure does not
		// leave them disabled for other tests.
		short error = quote.getError().getCode();
		repository.setEnableDocuments(true);
		assertEquals(7, error);
	}
}
