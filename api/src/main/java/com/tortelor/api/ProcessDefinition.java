package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.ArrayList;
import java.util.Date;

/**
 * <p>
 * El objeto <b>ProcessDefinition</b> presenta la definición de un proceso.<br />
 * A partir del miembro <b>Version</b> se puede obtener la información de
 * versionado.
 * </p>
 * <p>
 * A partir del ProcessDefinition es posible obtener las definiciones de los
 * ProcessInstance que se deriven como así también las actividades de interés
 * que el mismo contenga.
 * </p>
 * <p>
 * Un ProcessDefinition contiene cero o varios objetos del tipo <b>Activity</b>.<br />
 * Un ProcessDefinition contiene cero o varios objetos del tipo <b>BusinessEvent</b> <br />
 * Un ProcessDefinition contiene cero o varios objetos del tipo <b>DocumentDefinition</b> <br />
 * Un ProcessDefinition contiene cero o varios objetos del tipo <b>ApplicationDataDefinition</b>
 * </p>
 */
public class ProcessDefinition extends LazyLoading
{

	private int _id;
	private String _name;
	private String _guid;
	private String _description;
	private short _version;
	private String _state;
	private Date _created, _updated;
	private boolean _isMain;
	private short _calendarId;
	private Calendar _calendar;
	private ActivityCollection _activities;
	private BusinessEventCollection _events;
	private AttributeCollection _extendedAttributes;
	private DocumentDefinitionCollection _documentDefinitions;
	private ApplicationDataDefinitionCollection _appData;

	public ProcessDefinition()
	{
		super();
	}

	public ProcessDefinition( ModelContext context, int remoteHandle )
	{
		super( context, remoteHandle );
	}

	ProcessDefinition( GXBase ctx )
	{
		super( ctx );
	}

	ProcessDefinition( GXBase ctx, int id )
	{
		super( ctx );
		this._id = id;
	}

	/**
	 * <b>ID del proceso.</b>
	 * 
	 * @return Retorna el id del proceso.
	 */
	public int getId()
	{
		return _id;
	}

	/**
	 * <b>Nombre del proceso.</b>
	 * 
	 * @return Retorna el nombre del proceso.
	 */
	public String getName()
	{
		LoadIfNeeded();
		return _name;
	}

	/**
	 * <b>GUID del proceso.</b>
	 * 
	 * @return Retorna el guid del proceso.
	 */
	public String getGUID()
	{
		LoadIfNeeded();
		return _guid;
	}

	/**
	 * <b>Descripción del proceso.</b>
	 * 
	 * @return Retorna la descripción del proceso.
	 */
	public String getDescription()
	{
		LoadIfNeeded();
		return _description;
	}

	/**
	 * <b>Versión del proceso.</b>
	 * 
	 * @return Retorna la versión del proceso.
	 */
	public short getVersion()
	{
		LoadIfNeeded();
		return _version;
	}

	/**
	 * <b>Estado del proceso</b>
	 * 
	 * @return Retorna el estado del proceso.
	 */

	public String getState()
	{
		LoadIfNeeded();
		return _state;
	}

	/**
	 * <b>Fecha de creación del proceso.</b>
	 * 
	 * @return Retorna la fecha de creación del proceso.
	 */
	public Date getCreated()
	{
		LoadIfNeeded();
		return _created;
	}

	/**
	 * <b>Fecha de la última actualización del proceso.</b>
	 * 
	 * @return Retorna la fecha de la última actualización del proceso.
	 */

	public Date getUpdated()
	{
		LoadIfNeeded();
		return _updated;
	}

	/**
	 * <b>Indica si el proceso es Principal</b>
	 * 
	 * @return Retorna el parámetro indicando si el proceso es principal.
	 */

	public boolean getisMain()
	{
		LoadIfNeeded();
		return _isMain;
	}

	/**
	 * <b>Calendario del proceso.</b>
	 * 
	 * @return Retorna la definición del calendario.
	 */
	public Calendar getCalendar()
	{
		LoadIfNeeded();
		if ( _calendar == null )
		{
			_calendar = new Calendar( this, _calendarId );
		}
		return _calendar;
	}

	/**
	 * <b>Listado de Actividades.</b>
	 * 
	 * @return Retorna el listado de las actividades.
	 */
	public ArrayList getActivities()
	{
		if ( _activities == null )
		{
			_activities = gxinterop.ProcessDefinitionGetActivities(this);
		}
		return _activities.toList();
	}
	/**
	 * <b>Listado de Eventos de Negocio.</b>
	 * 
	 * @return Retorna el listado de los eventos de negocio.
	 */

	public ArrayList getBusinessEvents()
	{
		if ( _events == null )
		{
			_events = gxinterop.ProcessDefinitionGetBusinessEvents(this);
		}
		return _events.toList();
	}

	/**
	 * <b>Listado de Atributos Adicionales.</b>
	 * 
	 * @return Retorna el listado de los atributos adicionales.
	 */

	public ArrayList getExtendedAttributes()
	{
		if ( _extendedAttributes == null )
		{
			_extendedAttributes = gxinterop.ProcessDefinitionGetExtendedAttributes(this);
		}
		return _extendedAttributes.toList();
	}

	/**
	 * <b>Listado de Definiciones de Documento.</b>
	 * 
	 * @return Retorna el listado de las definiciones de documento.
	 */

	public ArrayList getDocumentDefinitions()
	{
		if ( _documentDefinitions == null )
		{
			_documentDefinitions = gxinterop.ProcessDefinitionGetDocumentDefinitions(this);
		}
		return _documentDefinitions.toList();
	}

	/**
	 * Fixed list of the two state strings; it does not query the server.
	 */
	public ArrayList getStates()
	{
		StringCollection strCol = new StringCollection();
		strCol.add("enabled");
		strCol.add("disabled");
		return strCol.toList();
	}

	/**
	 * <b>Listado de Definiciones de Datos de Aplicación.</b>
	 * 
	 * @return Retorna el listado de las definiciones de datos de aplicación.
	 */

	public ArrayList getApplicationDataDefinitions()
	{
		if ( _appData == null )
		{
			_appData = gxinterop.ProcessDefinitionGetApplicationDataDefinitions(this);
		}
		return _appData.toList();
	}

	/**
	 * Used by LoadIfNeeded; the interop result is ignored here, unlike in Load(int).
	 */
	boolean Load()
	{
		gxinterop.ProcessDefinitionLoad(this);
		return super.Load();
	}

	/**
	 * Also drops the cached calendar and lists, so they are fetched again for the current id.
	 */
	void Invalidate()
	{
		super.Invalidate();
		_calendar = null;
		_activities = null;
		_events = null;
		_extendedAttributes = null;
		_documentDefinitions = null;
		_appData = null;
	}

	/**
	 * Bulk fill from interop: name, guid and description are trimmed, so null there throws;
	 * _loaded is set directly, and _calendarId is left unchanged.
	 */
	void Load( int id, String name, String description, short version, String state, 
                 Date created, Date updated, boolean isMain, String guid )
	{
		_id = id;
		_name = name.trim();
		_guid = guid.trim();
		_description = description.trim();
		_version = version;
		_state = state;
		_created = created;
		_updated = updated;
		_isMain = isMain;
		_loaded = true;
	}

	public void Load( int id )
	{
		_id = id;
		Invalidate();
		short result = gxinterop.ProcessDefinitionLoad(this);
		_error = new Error(this, result);
		super.Load();
	}
	
	/**
	 * Only the id is resolved and the lookup's result recorded; Invalidate makes the next getter
	 * reload.
	 */
	public void LoadByName( String name )
	{
    ProcessDefinition[] process = new ProcessDefinition[1];
    short error = gxinterop.ServerGetProcessDefinitionByName("", name, process);
    _error = new Error(this, error);
    _id = process[0].getId();
    Invalidate();
	}

	/**
	 * Resolves the guid through the by-GUID lookup.
	 */
	public void LoadByGUID( String guid )
	{
    ProcessDefinition[] process = new ProcessDefinition[1];
    short error = gxinterop.ServerGetProcessDefinitionByGUID("", guid, process);
    _error = new Error(this, error);
    _id = process[0].getId();
    Invalidate();
  }


	/**
	 * <b>Crea una instancia de un proceso.</b>
	 * 
	 * @return Retorna una instancia de un proceso.
	 */

	public ProcessInstance CreateInstance()
	{
		ProcessInstance[] instance = new ProcessInstance[1];
		short result = gxinterop.ProcessDefinitionCreateInstance(this, instance);
			_error = new Error(this, result);
		Invalidate();
		return instance[0];
	}
	/**
	 * <b>Obtiene una actividad a través de su ID.</b>
	 * 
	 * @param id
	 *            ID de la actividad a obtener.
	 * @return Retorna una actividad.
	 */
	public Activity GetActivityById( short id )
	{
		Activity[] activity = new Activity[1];
		short result = gxinterop.ProcessDefinitionGetActivityById(this, id, activity);
	    _error = new Error(this, result);
		return activity[0];
	}
  /**
   * <b>Obtiene un Evento de Negocio a través de su ID.</b>
   * 
   * @param id
   *            ID del Evento de Negocio a obtener.
   * @return Retorna un evento de negocio.
   */
	public BusinessEvent GetBusinessEventById( short id )
	{
		Activity[] activity = new Activity[1];
		short result = gxinterop.ProcessDefinitionGetActivityById(this, id, activity);
		_error = new Error(this, result);
		return new BusinessEvent(activity[0]);
	}

	/**
	 * <b>Obtiene una actividad a través de su nombre.</b>
	 * 
	 * @param name
	 *            Nombre de la actividad a obtener.
	 * @return Retorna una actividad.
	 */
	public Activity GetActivityByName( String name )
	{
		Activity[] activity = new Activity[1];
		short result = gxinterop.ProcessDefinitionGetActivityByName(this, name, activity);
		_error = new Error(this, result);
		return activity[0];
	}

	/**
	 * <b>Obtiene un Evento de Negocio a través de su nombre.</b>
	 * 
	 * @param name
	 *            Nombre del Evento de Negocio a obtener.
	 * @return Retorna un evento de negocio.
	 */

	public BusinessEvent GetBusinessEventByName( String name )
	{
		Activity[] activity = new Activity[1];
		short result = gxinterop.ProcessDefinitionGetActivityByName(this, name, activity);
    _error = new Error(this, result);
		return new BusinessEvent(activity[0]);
	}

	/**
	 *  <b>Cambia el estado del proceso.</b>
	 * @param state
	 *            Nuevo estado del proceso.
	 */

	public void ChangeState( String state )
	{
		short result = gxinterop.ProcessDefinitionChangeState(this, state);
	  _error = new Error(this, result);
		Invalidate();
	}
	
	/**
	 * <b>Habilita el proceso.</b>
	 * 
	 */

	public void Enable()
	{
		short result = gxinterop.ProcessDefinitionEnable(this);
		_error = new Error(this, result);
		Invalidate();
	}

	/**
	 * <b>Deshabilita el proceso.</b>
	 * 
	 */

	public void Disable()
	{
		short result = gxinterop.ProcessDefinitionDisable(this);
		_error = new Error(this, result);
		Invalidate();
	}
  /**
   * <b>Indica que tipo de manipulación se puede restringir sobre un documento</b>
   * @param document
   *            Definición de documento a consultar.
   */
  
  public ArrayList GetDocumentDefinitionAllowedActions(DocumentDefinition document)
	{
		NumericCollection numCol = new NumericCollection();
		short result = gxinterop.ProcessGetDocumentDefinitionAllowedActions(this, document, false, numCol);
		_error = new Error(this, result);
		return numCol.toList();
	}


}
