package com.tortelor.api;

/**
 * The engine's document store for one session: lists and looks up document definitions and
 * document instances.
 */
public class DocumentRepository extends Session
{
	/**
	 * All calls pass this session's id to the server.
	 */
	DocumentRepository(GXBase gxbase, String session) { super(gxbase, session); }

	public void setEnableDocuments(boolean value)
	{
		// No status comes back from this call, so the error is reset to 0.
		gxinterop.DRSetEnableDocuments(getSessionId(), value);
		_error = new Error(this, (short)0);
	}

	public java.util.ArrayList ListDocumentDefinitions(Filter filter)
	{
		// Same list with no ordering.
		return ListDocumentDefinitionsOrderBy(filter, gxinterop.getOrderNone());
	}

	public java.util.ArrayList ListDocumentDefinitionsOrderBy(Filter filter, short order)
	{
		// Prefilled with an empty collection, so if the server fills nothing, an empty list is
		// returned instead of null.
		DocumentDefinitionCollection[] documentDefinitions = new DocumentDefinitionCollection[] { new DocumentDefinitionCollection() };
		short error = gxinterop.DRListDocumentDefinitions(getSessionId(), filter, order, documentDefinitions);
		_error = new Error(this, error);
		// The returned list is the collection object itself.
		return documentDefinitions[0].toList();
	}

	public java.util.ArrayList ListDocumentInstances(Filter filter)
	{
		return ListDocumentInstancesOrderBy(filter, gxinterop.getOrderNone());
	}

	public java.util.ArrayList ListDocumentInstancesOrderBy(Filter filter, short order)
	{
		DocumentInstanceCollection[] documentInstances = new DocumentInstanceCollection[] { new DocumentInstanceCollection() };
		short error = gxinterop.DRListDocumentInstances(getSessionId(), filter, order, documentInstances);
		_error = new Error(this, error);
		return documentInstances[0].toList();
	}

	public DocumentDefinition GetDocumentDefinitionById(long id)
	{
		// Starts as null, so a definition that is not found comes back as null; the error code
		// tells why.
		DocumentDefinition[] documentDefinition = new DocumentDefinition[1];
		short error = gxinterop.DRGetDocumentDefinitionById(getSessionId(), id, documentDefinition);
		_error = new Error(this, error);
		return documentDefinition[0];
	}

	public DocumentDefinition GetDocumentDefinitionByName(String name)
	{
		DocumentDefinition[] documentDefinition = new DocumentDefinition[1];
		short error = gxinterop.DRGetDocumentDefinitionByName(getSessionId(), name, documentDefinition);
		_error = new Error(this, error);
		return documentDefinition[0];
	}

	public DocumentInstance GetDocumentInstanceById(long id, int version)
	{
		DocumentInstance[] documentInstance = new DocumentInstance[1];
		// Looks up one exact version; null comes back when nothing is found.
		short error = gxinterop.DRGetDocumentInstanceById(getSessionId(), id, version, documentInstance);
		_error = new Error(this, error);
		return documentInstance[0];
	}
}
