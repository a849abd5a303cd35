package com.tortelor.api;

import com.genexus.GXProcedure;
import com.tortelor.GxObjectCollection;
import com.tortelor.SdtWFSDTAttributes_WFSDTAttribute;
import com.tortelor.SdtWFSDTCalendar;
import com.tortelor.SdtWFSDTDocumentTypes_WFSDTDocumentType;
import com.tortelor.SdtWFSDTDocuments_WFSDTDocument;
import com.tortelor.SdtWFSDTFilter;
import com.tortelor.pwfdocumentinstanceaddattribute;
import com.tortelor.pwfdocumentinstanceremoveattribute;
import com.tortelor.pwfdtcalfirstworkdayinmonth;
import com.tortelor.pwfdtcalisholiday;
import com.tortelor.pwfdtcalisweekend;
import com.tortelor.pwfdtcalisworkday;
import com.tortelor.pwfdtcallastworkdayinmonth;
import com.tortelor.pwfdtcalnextworkday;
import com.tortelor.pwfdtcalworkday;
import com.tortelor.pwfdtcalworkdayduration;
import com.tortelor.pwfdtcalworkdaysbetweendates;
import com.tortelor.pwfdtcalworktime;
import com.tortelor.pwfdtdicheckin;
import com.tortelor.pwfdtdicheckout;
import com.tortelor.pwfdtdiread;
import com.tortelor.pwfdtdishare;
import com.tortelor.pwfdtdiundocheckout;
import com.tortelor.pwfdtdoccreateinstance;
import com.tortelor.pwfdtdoccreateinstancefromfile;
import com.tortelor.pwfdtdrgetdocdefbyname;
import com.tortelor.pwfdtdrgetdocinstbyid;
import com.tortelor.pwfgetdocument;
import com.tortelor.pwfgetdocumentinstanceextendedattributes;
import com.tortelor.pwfgetdocumenttype;
import com.tortelor.pwfgeterrmsg;
import com.tortelor.pwfinternaldeletedocument;
import com.tortelor.pwflistdocumentversions;
import com.tortelor.pwfloadcalendar;
import com.tortelor.pwfrenamedocument;
import com.tortelor.pwfsaveserpref;
import java.util.Date;

/**
 * An internal class for handling calls to Engine procedures.
 */
final class GXInterop extends GXProcedure {
	/**
	 * Engine handle passed to each DocumentDefinition built from a looked-up id, so the object can
	 * load its own details later.
	 */
	private GXBase gxbase;

	/**
	 * Retrieves a document definition given its name.
	 * 
	 * @param name the name of the document definition.
	 * @param documentDefinition the document definition object to hold the retrieved document definition.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DRGetDocumentDefinitionByName(String session, String name, DocumentDefinition[] documentDefinition) {
		try {
			// The engine procedures return results through their arguments, so every output is a
			// one-element array read back at index zero after execute.
			short error[] = new short[1];
			long id[] = new long[1];
	
			new pwfdtdrgetdocdefbyname(remoteHandle, context).execute(session, name, id, error);
			
			// The definition is built from whatever id came back, even when error[0] is nonzero,
			// so callers must check the returned code before using it.
			documentDefinition[0] = new DocumentDefinition(gxbase, id[0]);
			
			return error[0];

		} catch (RuntimeException ex) {
			// Runtime failures are printed to standard error and reported as zero, the same value
			// the documentation gives for success; the out slot is left unset.
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Retrieves a document instance given its id and version.
	 * 
	 * @param id the id of the document instance.
	 * @param version the version of the document instance.
	 * @param documentInstance the document instance object to hold the retrieved document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DRGetDocumentInstanceById(String session, long id, int version, DocumentInstance[] documentInstance) {
		try {
			short error[] = new short[1];
			String gxdocinst[] = new String[1];
	
			new pwfdtdrgetdocinstbyid(remoteHandle, context).execute(session, id, version, gxdocinst, error);
			
			// The engine hands the instance back as a string, which is turned into a
			// DocumentInstance here; this runs even when error[0] is nonzero.
			documentInstance[0] = ConvertDocumentInstanceFromString(gxdocinst[0]);
			
			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Loads a document definition given its id.
	 * 
	 * @param document defines the document definition identifier and holds the retrieved document definition.
	 */
	void DocumentDefinitionLoad(DocumentDefinition document) {
		try {
			short error[] = new short[1];
			SdtWFSDTDocumentTypes_WFSDTDocumentType gxdoc[] = new SdtWFSDTDocumentTypes_WFSDTDocumentType[1];
	
			// An empty string is passed where other calls take a session, and the id is read from
			// the object that receives the loaded fields.
			new pwfgetdocumenttype(remoteHandle, context).execute("", document.getId(), gxdoc, error);
			
			// The fields are copied into the object the caller passed in, so no new definition is
			// created; on a runtime failure that object is left as it was.
			LoadDocumentDefinitionFromSdt(gxdoc[0], document);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * The document definition creates an instance of itself.
	 * 
	 * @param document the identifier of the document definition to instantiate.
	 * @param workitem the workitem reference to associate the new document instance with.
	 * @param name the name of the new document instance.
	 * @param documentInstance the document instance object to hold the retrieved document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentDefinitionCreateInstance(DocumentDefinition document, Workitem workitem, String name, DocumentInstance[] documentInstance) {
		try {
			short error[] = new short[1];
			String gxdocinst[] = new String[1];
	
			// The workitem is dereferenced without a null check, so a workitem is required here,
			// unlike Read, CheckIn and CheckOut.
			new pwfdtdoccreateinstance(remoteHandle, context).execute(document.getId(), workitem.getId(), name, gxdocinst, error);
			
			// Commit runs right after the engine call, before the instance is converted, so the
			// new instance is persisted even if the conversion later throws.
			Commit();

			documentInstance[0] = ConvertDocumentInstanceFromString(gxdocinst[0]);
			
			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * The document definition creates an instance of itself.
	 * 
	 * @param document the identifier of the document definition to instantiate.
	 * @param workitem the workitem reference to associate the new document instance with.
	 * @param name the name of the new document instance.
	 * @param file the path of the file associated with the new document instance.
	 * @param documentInstance the document instance object to hold the retrieved document instance.

	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentDefinitionCreateInstanceFromFile(DocumentDefinition document, Workitem workitem, String name, String file, DocumentInstance[] documentInstance) {
		try {
			short error[] = new short[1];
			String gxdocinst[] = new String[1];
	
			// Same as DocumentDefinitionCreateInstance, with the path of the file to attach to the
			// new instance added.
			new pwfdtdoccreateinstancefromfile(remoteHandle, context).execute(document.getId(), workitem.getId(), name, file, gxdocinst, error);
			
			Commit();

			documentInstance[0] = ConvertDocumentInstanceFromString(gxdocinst[0]);
			
			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Loads a document instance based on its identifier and version.
	 * 
	 * @param document defines the identifier and version of the document instance to be loaded.
	 */
	void DocumentInstanceLoad(DocumentInstance document) {
		try {
			short error[] = new short[1];
			SdtWFSDTDocuments_WFSDTDocument gxdoc[] = new SdtWFSDTDocuments_WFSDTDocument[1];

			// Instances are keyed by id and version together, so both must be set on the object
			// before loading.
			new pwfgetdocument(remoteHandle, context).execute("", document.getId(), document.getVersion(), gxdoc, error);
			
			LoadDocumentInstanceFromSdt(gxdoc[0], document);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * Renames the document instance.
	 * 
	 * @param documentInstance the document instance to be renamed.
	 * @param name the new name of the document.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceRename(DocumentInstance documentInstance, String name) {
		try {
			short error[] = new short[1];

			// The rename targets the exact id and version pair held by the instance.
			new pwfrenamedocument(remoteHandle, context).execute("", documentInstance.getId(), documentInstance.getVersion(), name, error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Reads the current document instance.
	 * 
	 * @param documentInstance the document instance to be read.
	 * @param user the user performing the read.
	 * @param workitem the workitem reference associated with the read.
	 * @param targetDirectory the directory where to save the file associated with the retrieved document version.
	 * @param file the filename of the retrieved document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceRead(DocumentInstance documentInstance, User user, Workitem workitem, String targetDirectory, String[] file) {
		try {
			short error[] = new short[1];
			// The whole instance is sent to the engine as a string, not just its id.
			String gxdocinst = ConvertDocumentInstanceToString(documentInstance);

			// A null workitem is sent as 0, meaning the read is not tied to a workitem; file is an
			// out slot that receives the retrieved file name.
			new pwfdtdiread(remoteHandle, context).execute(gxdocinst, user.getId(), (workitem == null) ? 0L : workitem.getId(), targetDirectory, file, error);
			
			// Each write operation commits straight after its engine call, so every method here is
			// its own unit of work and cannot be rolled back together with other calls.
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Checks-in the document instance.
	 * 
	 * @param documentInstance the document instance to be checked in.
	 * @param user the user performing the check in.
	 * @param workitem the workitem reference to associate with the new document instance.
	 * @param file the filename to associate with the new document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceCheckIn(DocumentInstance documentInstance, User user, Workitem workitem, String file) {
		try {
			short error[] = new short[1];
			String gxdocinst = ConvertDocumentInstanceToString(documentInstance);

			// A null workitem is sent as 0, as in DocumentInstanceRead.
			new pwfdtdicheckin(remoteHandle, context).execute(gxdocinst, user.getId(), (workitem == null) ? 0L : workitem.getId(), file, error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Checks-out the document instance.
	 * 
	 * @param documentInstance the document instance to be checked out.
	 * @param user the user performing the check out.
	 * @param workitem the workitem reference to associate with the document instance.
	 * @param targetDirectory the directory where to save the file associated with the document version to be checked out.
	 * @param file the filename of the document instance to be checked out.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceCheckOut(DocumentInstance documentInstance, User user, Workitem workitem, String targetDirectory, String[] file) {
		try {
			short error[] = new short[1];
			String gxdocinst = ConvertDocumentInstanceToString(documentInstance);
	
			// A null workitem is sent as 0; file receives the name of the checked-out file in the
			// target directory.
			new pwfdtdicheckout(remoteHandle, context).execute(gxdocinst, user.getId(), (workitem == null) ? 0L : workitem.getId(), targetDirectory, file, error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Undoes the current check out of the document instance.
	 * 
	 * @param documentInstance the checked out document instance.
	 * @param user the user performing the check out undo.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceUndoCheckOut(DocumentInstance documentInstance, User user) {
		try {
			short error[] = new short[1];
			String gxdocinst = ConvertDocumentInstanceToString(documentInstance);
	
			new pwfdtdiundocheckout(remoteHandle, context).execute(gxdocinst, user.getId(), error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Removes the document instance.
	 * 
	 * @param documentInstance the document instance to be removed.
	 * @param user the user removing the document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceRemove(DocumentInstance documentInstance, User user) {
		try {
			short error[] = new short[1];
	
			// The second argument is always 0 here; the user and the id and version pair pick what
			// is deleted.
			new pwfinternaldeletedocument(remoteHandle, context).execute(user.getId(), 0L, documentInstance.getId(), documentInstance.getVersion(), error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Associates the document instance with a process instance.
	 * 
	 * @param documentInstance the document instance to be associated.
	 * @param processInstance the process instance to associate with the document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceShare(DocumentInstance documentInstance, ProcessInstance processInstance) {
		try {
			short error[] = new short[1];
			String gxdocinst = ConvertDocumentInstanceToString(documentInstance);
	
			// Only the process instance id is sent along with the serialized document instance.
			new pwfdtdishare(remoteHandle, context).execute(gxdocinst, processInstance.getId(), error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Retrieves the collection of versions for the document instance.
	 * 
	 * @param documentInstance the document instance whose versions will be retrieved.
	 * 
	 * @return returns a collection of document instances. 
	 */
	DocumentInstanceCollection DocumentInstanceGetVersions(DocumentInstance documentInstance) {
		try {
			short error[] = new short[1];
			GxObjectCollection gxcol[] = new GxObjectCollection[1];
	
			// Versions are listed by id alone, so the version on the passed instance is ignored.
			new pwflistdocumentversions(remoteHandle, context).execute("", documentInstance.getId(), gxcol, error);
			
			DocumentInstanceCollection docs = LoadDocumentInstanceCollectionFromSdt(gxcol[0]);
			
			return docs;

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			// A runtime failure returns null rather than an empty collection, so callers must
			// check for null.
			return null;
		}
	}

	/**
	 * Retrieves the collection of extended attributes for the document instance.
	 * 
	 * @param documentInstance the document instance whose extended attributes will be retrieved.
	 * 
	 * @return returns a collection of extended attributes. 
	 */
	AttributeCollection DocumentInstanceGetExtendedAttributes(DocumentInstance documentInstance) {
		try {
			short error[] = new short[1];
			GxObjectCollection gxcol[] = new GxObjectCollection[1];
	
			// Attributes belong to one version, so both id and version are sent.
			new pwfgetdocumentinstanceextendedattributes(remoteHandle, context).execute("", documentInstance.getId(), documentInstance.getVersion(), gxcol, error);
			
			AttributeCollection atts = LoadAttributeCollectionFromSdt(gxcol[0]);
			
			return atts;

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return null;
		}
	}

	/**
	 * Adds an attribute to a document instance.
	 * 
	 * @param documentInstance the document instance to add the attribute to.
	 * @param attribute the attribute to add.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceAddAttribute(DocumentInstance documentInstance, Attribute attribute) {
		try {
			short error[] = new short[1];
			// Name and value are both sent on add and on remove.
			SdtWFSDTAttributes_WFSDTAttribute gxatt = new SdtWFSDTAttributes_WFSDTAttribute();
			
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name(attribute.getName());
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value(attribute.getValue());
	
			new pwfdocumentinstanceaddattribute(remoteHandle, context).execute("", documentInstance.getId(), documentInstance.getVersion(), gxatt, error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Removes an attribute from a document instance.
	 * 
	 * @param documentInstance the document instance to remove the attribute from.
	 * @param attribute the attribute to remove.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceRemoveAttribute(DocumentInstance documentInstance, Attribute attribute) {
		try {
			short error[] = new short[1];
			SdtWFSDTAttributes_WFSDTAttribute gxatt = new SdtWFSDTAttributes_WFSDTAttribute();
			
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name(attribute.getName());
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value(attribute.getValue());
	
			new pwfdocumentinstanceremoveattribute(remoteHandle, context).execute("", documentInstance.getId(), documentInstance.getVersion(), gxatt, error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Loads a calendar given its identifier.
	 * 
	 * @param calendar defines the calendar identifier and holds the retrieved calendar.
	 */
	void CalendarLoad(Calendar calendar) {
		try {
			SdtWFSDTCalendar gxcal[] = new SdtWFSDTCalendar[1];

			// This engine call returns no error code; the only failure seen here is a runtime
			// exception.
			new pwfloadcalendar(remoteHandle, context).execute(calendar.getId(), gxcal);
			
			LoadCalendarFromSdt(gxcal[0], calendar);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * Indicates whether a certain date is an holiday or not according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to check.
	 * 
	 * @return returns whether the date is an holiday or not.
	 */
	boolean CalendarIsHoliday(Calendar calendar, Date date) {
		try {
			byte gxboolean[] = new byte[1];
	
			new pwfdtcalisholiday(remoteHandle, context).execute(calendar.getId(), date, gxboolean);
			
			// The engine gives a byte flag that is turned into a Java boolean; a runtime failure
			// yields false, which reads the same as "not a holiday".
			return ConvertGXBoolToBool(gxboolean[0]);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return false;
		}
	}

	/**
	 * Indicates whether a certain date is a weekend or not according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to check.
	 * 
	 * @return returns whether the date is a weekend or not.
	 */
	boolean CalendarIsWeekend(Calendar calendar, Date date) {
		try {
			byte gxboolean[] = new byte[1];
	
			new pwfdtcalisweekend(remoteHandle, context).execute(calendar.getId(), date, gxboolean);
			
			return ConvertGXBoolToBool(gxboolean[0]);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return false;
		}
	}

	/**
	 * Indicates whether a certain date is a workday or not according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to check.
	 * 
	 * @return returns whether the date is a workday or not.
	 */
	boolean CalendarIsWorkday(Calendar calendar, Date date) {
		try {
			byte gxboolean[] = new byte[1];
	
			new pwfdtcalisworkday(remoteHandle, context).execute(calendar.getId(), date, gxboolean);
			
			return ConvertGXBoolToBool(gxboolean[0]);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return false;
		}
	}

	/**
	 * Retrieves the first workday in a certain month and year according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param month the month to check.
	 * @param year the year to check.
	 * 
	 * @return returns the first workday.
	 */
	Date CalendarFirstWorkdayInMonth(Calendar calendar, byte month, short year) {
		try {
			Date date[] = new Date[1];
	
			new pwfdtcalfirstworkdayinmonth(remoteHandle, context).execute(calendar.getId(), month, year, date);
			
			return date[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			// On a runtime failure the current date and time is returned, which cannot be told
			// apart from a real result.
			return new Date();
		}
	}

	/**
	 * Retrieves the last workday in a certain month and year according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param month the month to check.
	 * @param year the year to check.
	 * 
	 * @return returns the last workday.
	 */
	Date CalendarLastWorkdayInMonth(Calendar calendar, byte month, short year) {
		try {
			Date date[] = new Date[1];
	
			new pwfdtcallastworkdayinmonth(remoteHandle, context).execute(calendar.getId(), month, year, date);
			
			return date[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return new Date();
		}
	}

	/**
	 * Retrieves the next workday from a certain date according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to look up for the next workday.
	 * 
	 * @return returns the next workday.
	 */
	Date CalendarNextWorkday(Calendar calendar, Date date) {
		try {
			Date next[] = new Date[1];
	
			new pwfdtcalnextworkday(remoteHandle, context).execute(calendar.getId(), date, next);
			
			return next[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return new Date();
		}
	}

	/**
	 * Retrieves the workday duration (in seconds) for a certain date according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to get the work duration for.
	 * 
	 * @return returns the day duration expressed in seconds.
	 */
	long CalendarWorkdayDuration(Calendar calendar, Date date) {
		try {
			long duration[] = new long[1];
	
			// Duration is in seconds; a runtime failure gives 0.
			new pwfdtcalworkdayduration(remoteHandle, context).execute(calendar.getId(), date, duration);
			
			return duration[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Count the number of workdays between two dates according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param from the date range lower bound.
	 * @param to the date range upper bound.
	 * 
	 * @return returns the number of workdays between two dates.
	 */
	short CalendarWorkdaysBetweenDates(Calendar calendar, Date from, Date to) {
		try {
			short workdays[] = new short[1];
	
			// The count comes back as a short.
			new pwfdtcalworkdaysbetweendates(remoteHandle, context).execute(calendar.getId(), from, to, workdays);
			
			return workdays[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Retrieves the workday relative to an offset in days from a certain date according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to count from.
	 * @param days the number of days relative to the date to obtain the workday from.
	 * 
	 * @return returns the result workday date.
	 */
	Date CalendarWorkday(Calendar calendar, Date date, short days) {
		try {
			Date workday[] = new Date[1];
	
			// days is an offset in workdays from date, resolved by the calendar.
			new pwfdtcalworkday(remoteHandle, context).execute(calendar.getId(), date, days, workday);
			
			return workday[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return new Date();
		}
	}

	/**
	 * Retrieves the worktime relative to an offset of seconds from a certain date according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to count from.
	 * @param seconds the number of seconds relative to the date to obtain the worktime from.
	 * 
	 * @return returns the result worktime date.
	 */
	Date CalendarWorktime(Calendar calendar, Date date, long seconds) {
		try {
			Date worktime[] = new Date[1];
	
			// seconds is an offset in work time from date, resolved by the calendar.
			new pwfdtcalworktime(remoteHandle, context).execute(calendar.getId(), date, seconds, worktime);
			
			return worktime[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return new Date();
		}
	}

	/**
	 * Serializes the filter as XML with root element WFSDTFilter in the TorteLor namespace;
	 * FilterLoad reads this format back.
	 */
	public String FilterSave(Filter filter) {
		return ConvertFilterToGXFilter(filter).toxml("WFSDTFilter", "TorteLor");
	}

	/**
	 * Only fields that are set in the XML are applied to the filter; ids of zero or less and empty
	 * strings count as not set and leave the current values alone.
	 */
	public void FilterLoad(Filter filter, String xml) {
		SdtWFSDTFilter gxfilter = new SdtWFSDTFilter(context);

		gxfilter.fromxml(xml);

		// An activity is identified by its process definition together with its own id, so it is
		// set only when both ids are positive.
		if ((gxfilter.getgxTv_SdtWFSDTFilter_Activityid() > 0) &&
			(gxfilter.getgxTv_SdtWFSDTFilter_Processdefinitionid() > 0)) {
			filter.setActivity(new Activity(filter, gxfilter.getgxTv_SdtWFSDTFilter_Processdefinitionid(), gxfilter.getgxTv_SdtWFSDTFilter_Activityid()));
		}

		if (gxfilter.getgxTv_SdtWFSDTFilter_Processdefinitionid() > 0) {
			filter.setProcessDefinition(new ProcessDefinition(filter, gxfilter.getgxTv_SdtWFSDTFilter_Processdefinitionid()));
		}

		if (gxfilter.getgxTv_SdtWFSDTFilter_Documenttypeid() > 0) {
			filter.setDocumentDefinition(new DocumentDefinition(filter, gxfilter.getgxTv_SdtWFSDTFilter_Documenttypeid()));
		}

		if (gxfilter.getgxTv_SdtWFSDTFilter_Processinstanceid() > 0) {
			filter.setProcessInstance(new ProcessInstance(filter, gxfilter.getgxTv_SdtWFSDTFilter_Processinstanceid()));
		}

		// An organizational unit needs both the restriction name and the restriction value; the
		// name alone still sets the unit definition below.
		if ((!"".equals(gxfilter.getgxTv_SdtWFSDTFilter_Restrictionname())) && (!"".equals(gxfilter.getgxTv_SdtWFSDTFilter_Restrictionvalue()))) {
			filter.setOrganizationalUnit(new OrganizationalUnit(filter, gxfilter.getgxTv_SdtWFSDTFilter_Restrictionname(), gxfilter.getgxTv_SdtWFSDTFilter_Restrictionvalue()));
		}

		if (!"".equals(gxfilter.getgxTv_SdtWFSDTFilter_Restrictionname())) {
			filter.setOrganizationalUnitDefinition(new OrganizationalUnitDefinition(filter, gxfilter.getgxTv_SdtWFSDTFilter_Restrictionname()));
		}

		if (gxfilter.getgxTv_SdtWFSDTFilter_Roleid() > 0) {
			filter.setRole(new Role(filter, gxfilter.getgxTv_SdtWFSDTFilter_Roleid()));
		}

		// User ids are strings, so an empty string means no user.
		if (!"".equals(gxfilter.getgxTv_SdtWFSDTFilter_Userid())) {
			filter.setUser(new User(filter, gxfilter.getgxTv_SdtWFSDTFilter_Userid()));
		}

		// The remaining scalar fields are always copied, including empty or default values, and
		// they overwrite what the filter held.
		filter.setState(gxfilter.getgxTv_SdtWFSDTFilter_State());
		filter.setPriority(gxfilter.getgxTv_SdtWFSDTFilter_Priority());
		filter.setSubject(gxfilter.getgxTv_SdtWFSDTFilter_Subject());
		filter.setName(gxfilter.getgxTv_SdtWFSDTFilter_Name());
		filter.setEventType(gxfilter.getgxTv_SdtWFSDTFilter_Eventtype());
		filter.setFrom(gxfilter.getgxTv_SdtWFSDTFilter_From());
		filter.setTo(gxfilter.getgxTv_SdtWFSDTFilter_To());
		filter.setCreatedFrom(gxfilter.getgxTv_SdtWFSDTFilter_Createdfrom());
		filter.setCreatedTo(gxfilter.getgxTv_SdtWFSDTFilter_Createdto());
		filter.setEndedFrom(gxfilter.getgxTv_SdtWFSDTFilter_Endedfrom());
		filter.setEndedTo(gxfilter.getgxTv_SdtWFSDTFilter_Endedto());

		// Only the exact string "Y" turns on the warning flag; any other value, including
		// lowercase "y", turns it off.
		if ("Y".equals(gxfilter.getgxTv_SdtWFSDTFilter_Warning())) {
			filter.setWithWarning(true);
		} else {
			filter.setWithWarning(false);
		}
	}

	/**
	 * Stores the value of a personal setting.
	 * 
	 * @param id the id of the setting.
	 * @param value the value of the setting.
	 * 
	 * @return returns zero.
	 */
	short SettingSetValue(String session, short id, String value) {
		try {
			// This engine call reports no error code, so zero is returned on every path.
			new pwfsaveserpref(remoteHandle, context).execute(session, id, value);
			
			Commit();

			return 0;

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Represents a GXInterop exception.
	 */
	public static class Exception extends java.lang.Exception {
		/**
		 * Keeps the interop that raised the exception so handlers can reach it.
		 */
		final GXInterop interop;
		
		public Exception(GXInterop interop) {
			this.interop = interop;
		}
		
		public Exception(GXInterop interop, String message) {
			super(message);
			this.interop = interop;
		}
		
		/**
		 * The inner cause must be this nested type, not any Throwable.
		 */
		public Exception(GXInterop interop, String message, Exception inner) {
			super(message, inner);
			this.interop = interop;
		}
	}

	/**
	 * Retrieves the message corresponding to one of the defined error codes. 
	 * 
	 * @param code one of the defined error codes.
	 * @param lang the codename of the language to be used in the resulting message.
	 * @return returns the retrieved error message.
	 */
	String ErrorGetMessage(short code, String lang) {
		try {
			String msg[] = new String[1];
			
			// lang selects the language of the returned message.
			new pwfgeterrmsg(remoteHandle, context).execute(code, lang, msg);

			return msg[0];
		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			// A runtime failure gives an empty message rather than null.
			return "";
		}
	}
}
