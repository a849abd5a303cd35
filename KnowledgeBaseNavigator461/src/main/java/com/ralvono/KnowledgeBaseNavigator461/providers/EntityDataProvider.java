/*
 * Fetches, caches and saves entities through the app's HTTP service, keeping the current
 * structure, parent instance and relation as state that shapes each request. Callers set that
 * state with one of the setDefinition overloads, then list or fetch records. List results and
 * entities loaded by key or defaults go into the shared EntityCacheDataProvider. The list, fetch,
 * save, insert and delete methods start with clearErrors and copy server messages into mErrors, so
 * callers read getErrors and getResponse after each call instead of catching exceptions.
 */
package com.ralvono.KnowledgeBaseNavigator461.providers;

import com.ralvono.KnowledgeBaseNavigator461.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.LevelDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.services.UriBuilder;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ParametersStringUtil;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONArray;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator461.json.NodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.HttpHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.io.IOException;
import java.util.Vector;

import net.rim.device.api.system.EncodedImage;

public class EntityDataProvider
{
	/**
	 * Main structure; getDefinition returns mRelationStructure instead whenever one is set.
	 */
	private StructureDefinition mStructure;
	private StructureDefinition mRelationStructure;
	
	/**
	 * Parent entity when a relation is shown; its level supplies the level of each deserialized
	 * row.
	 */
	private Entity mInstance;
	/**
	 * Parent's key string; it is the default filter for relation lists and is set as parent keys
	 * on each deserialized row.
	 */
	private String mInstanceKeyParameters;
	private String mRelationName;

	/**
	 * Messages accumulate here across a call and are emptied only by clearErrors.
	 */
	private Vector mErrors;
	/**
	 * Last server response; each request replaces it, and it stays null until clearErrors or a
	 * request sets it.
	 */
	private ServiceResponse mResponse;

	/**
	 * Shared cache from the static getCache, so every provider reads and writes the same lists.
	 */
	private EntityCacheDataProvider mCache;

	public EntityDataProvider() { 
		mCache = EntityCacheDataProvider.getCache(); 
		mErrors = new Vector();
	}
	
	// Los errores se acumulan aca en lugar de generar una Exception en cada metodo.
	public Vector getErrors() { return mErrors; }
	/**
	 * Resets both the response and the error vector, so messages from an earlier call never show
	 * up in the next call's result.
	 */
	public void clearErrors() 
	{
		mResponse = new ServiceResponse(); // Cada vez que se limpia el error, se habilita el response para ser utilizado nuevamente
		mErrors.removeAllElements();
	}
	public ServiceResponse getResponse() { return mResponse; }
	
	/**
	 * Resets every relation and instance field; a null definition becomes an empty
	 * StructureDefinition so later code can read mStructure without null checks.
	 */
	public void setDefinition(StructureDefinition def)
	{
		mStructure = def;
		if (mStructure == null) mStructure = new StructureDefinition();
		mRelationStructure = null;
		mInstance = null;
		mInstanceKeyParameters = null;
		mRelationName = null;
	}

	/**
	 * Returns null when a relation name is set but no relation structure was given (the String
	 * overload), so callers can tell the relation's shape is unknown; otherwise the relation
	 * structure wins over the main one.
	 */
	public StructureDefinition getDefinition() 
	{
		if (mRelationName != null && mRelationStructure == null)
			return null;
		if (mRelationStructure != null)
			return mRelationStructure;
		return mStructure;
	}

	/**
	 * The name is read into mRelationName before the call because the nested setDefinition(def)
	 * clears every context field; the structure is stored afterwards, and only if the name
	 * survived, which needs a non-null entity.
	 */
	public void setDefinition(StructureDefinition definition, Entity entity, StructureDefinition relationDefinition)
	{
		if (relationDefinition != null)
			mRelationName = relationDefinition.getName();
		setDefinition(definition, entity, mRelationName);
		if (mRelationName != null)
			mRelationStructure = relationDefinition;
	}
		
	/**
	 * Relation name and key string are kept only with a non-null entity; an empty relation name
	 * becomes null, so getDefinition and the list fetch treat it as no relation.
	 */
	public void setDefinition(StructureDefinition definition, Entity entity, String relationName)
	{
		setDefinition(definition);
		mInstance = entity;
		if (mInstance != null)
		{
			mInstanceKeyParameters = mInstance.GetKeyStringParameters();
			if (!Services.Strings.hasValue(relationName))
				relationName = null;
			mRelationName = relationName; 
		}
	}

	public void setInstanceKeyParameters(String keys) { mInstanceKeyParameters = keys; }
	public String getInstanceKeyParameters() { return mInstanceKeyParameters; }

	/**
	 * Appends the entity to the cache list stored under its level's name.
	 */
	public void CacheEntity(Entity entity) {
		EntityList temp = (EntityList) mCache.GetList(entity.getLevel().getName(), true);
		temp.AddEntity(entity);
	}
	

	// Carga la entidad desde el servidor (si no esta cargada) y la guarda en la cache.
	private void GetEntity(String keys, StructureDefinition def, Entity entity)
	{
		INodeObject data = null;
		// An already loaded entity is left as it is and no request is made.
		if (!entity.IsLoaded())
		{
			ServiceHelper http = (ServiceHelper) Services.HttpService;
			try
			{
				// Keys arrive comma-separated, e.g. "5,A" becomes the parameter vector [5, A] for
				// GetOneData.
				String[ ] p = Services.Strings.split(keys,',',true); 
				Vector parms = new Vector();
				for (int i=0;i<p.length;i++)
					parms.addElement(p[i]); 
				mResponse = new ServiceResponse();
				data = http.GetOneData(def.Root.getName(), parms, mResponse);
			}
			catch(Exception e)
			{
				Services.Log.Error("GetEntity: ", "Error", e);
			}
			// If the request failed or threw, data stays null and the entity stays unloaded;
			// SaveEntity relies on IsLoaded to notice this.
			if (data!=null)
			{
				entity.load(data);
				CacheEntity(entity);
			}	
		}	
	}

	// Obtiene la entidad con los valores por defecto del BC asociado.
	public Entity GetDefaultEntity(DataSourceDefinition def, String parameters)
	{
		// Returned even when the request fails, in which case it holds no server values.
		Entity entity = new Entity(def.getStructure());

		INodeObject data = null;
		mResponse = new ServiceResponse();
		ServiceHelper http = (ServiceHelper) Services.HttpService;
		try {
			String s = http.GetStringFromGet(MyApplication.getApp().UriMaker.MakeGetDefaultUriBC(def.getAssociatedBCName()), mResponse, HttpHelper.CURRENT_TIMEOUT);
			if (s != null) {
				data = Services.Serializer.createNode(s);
			}
		} catch (Exception e) {
			Services.Log.Error("GetEntity: ", "Error", e);
		}
		if (data != null)
		{
			entity.load(data);
			// Caller parameters are applied after the server defaults are loaded, so they override
			// them.
			ParametersStringUtil.setValuesFromParametersString(parameters, entity);
			CacheEntity(entity);
		}
		return entity;
	}

	/**
	 * Builds one header-only entity per node; with a parent instance and relation name, each row
	 * gets the relation's level from the parent's level. Returns an empty list, never null, when d
	 * is null.
	 */
	private EntityList deserializeNode(INodeCollection d, StructureDefinition def) throws JSONException
	{
		EntityList entities = new EntityList();

		LevelDefinition ld = null;
		
		if ((mInstance != null) && (mRelationName != null))
		{
			ld = mInstance.getLevel().getLevel(mRelationName);
		}
		
		if (def == null)
			def = new StructureDefinition();
			
		if (d!=null)
		{
			for (int i = 0; i < d.length(); i++)
			{	
				INodeObject t = d.getNode(i);
				Entity e = new Entity(def, ld, null);
				// ParentKeys
				if (mInstanceKeyParameters != null)
					ParametersHelper.setParentKeys(mInstanceKeyParameters, e);
				e.loadHeader(t);
				entities.addElement(e);
			}	
		}
		return entities;
	}

	
	/**
	 * Copies only context fields; the copy gets its own new error vector, and its response stays
	 * null until a request or clearErrors sets it.
	 */
	public EntityDataProvider SaveState()
	{
		EntityDataProvider temp = new EntityDataProvider();
		temp.mInstance = mInstance;
		temp.mInstanceKeyParameters = mInstanceKeyParameters;
		temp.mStructure = mStructure;
		temp.mRelationStructure = mRelationStructure;
		temp.mRelationName = mRelationName;

		return temp;
	}

	// Guarda un Entity en el servidor.
	public ServiceResponse SaveEntity(Entity entity, String bcName)
	{
		clearErrors();
		
		StructureDefinition def;
		def = Services.Application.getBusinessComponent(bcName);
	
		// The server's current copy is loaded by key first, so fields the caller's entity lacks
		// keep their server values when it is sent back.
		ServerEntity entityServer = new ServerEntity(def);
		//copia el entity al xentity filtrando las caracteristicas que no sean tocadas, las MD por ejemplo
		GetEntity(entity.GetKeyString(),def,entityServer);
		ParametersHelper.copyBCProperies(entity, entityServer);

		// Returns null rather than a response when the server copy could not be loaded, so callers
		// must check for null before getResponseOk.
		if (!entityServer.IsLoaded())
			return null;
		else
		{
			INodeObject data = null;
			try {
				data = entityServer.serialize();
			}
			catch(Exception e)
			{
				Services.Log.Error("Error ", "Deserializing Entity", e); Services.Exceptions.printStackTrace(e);
			}

			// Operation state 2 is set while the save is pending and reset to 0 only on success,
			// so a failed save leaves it at 2.
			entityServer.setInOperation(2);
			Vector params = entityServer.getKeys();
			
			// The save response replaces mResponse and its messages are appended to the
			// just-cleared mErrors.
			mResponse = Services.HttpService.saveEntityData(bcName, params, data);
			Utils.copyVector(mResponse.getMessages(), mErrors, true);

			if (mResponse.getResponseOk())
			{
				// On success the server's returned node is written back into the server copy.
				entityServer.deserialize(mResponse.getNodeData());
				entityServer.setInOperation(0);
			}
			return mResponse;
		}
	}

	public ServiceResponse DeleteEntity(String entityKeys, String bcName)
	{
		clearErrors();
		
		// Same comma split as GetEntity: "5,A" is sent as [5, A].
		String[] p = Services.Strings.split(entityKeys,',',true); 
		Vector parm = new Vector();
		for (int i=0; i<p.length;i++)
			parm.addElement(p[i]); 
		
		mResponse = Services.HttpService.deleteEntityData(bcName, parm);
		Utils.copyVector(mResponse.getMessages(), mErrors, true);

		return mResponse;
	}

	public ServiceResponse DeleteEntity(Entity entity, String bcName)
	{
		clearErrors();

		// Operation state 3 marks the pending delete and is reset to 0 only when the server
		// accepts it.
		entity.setInOperation(3);
		Vector vec = entity.getKeys();
		mResponse = Services.HttpService.deleteEntityData(bcName, vec);
		Utils.copyVector(mResponse.getMessages(), mErrors, true);
		if (mResponse.getResponseOk())
		{
			entity.setInOperation(0);
		}
		return mResponse;
	}

	public ServiceResponse InsertEntity(Entity entity, String bcName)
	{
		clearErrors();

		INodeObject data = null;
		try {
			data = entity.serialize();
		}
		catch(Exception e)
		{
			Services.Log.Error("Error ", "Deserializing Entity", e); Services.Exceptions.printStackTrace(e);
		}

		// Keys come from the entity itself; on success the returned node is deserialized into the
		// same entity so it reflects what the server stored.
		Vector vec = entity.getKeys();
		mResponse = Services.HttpService.insertEntityData(bcName, vec, data);
		Utils.copyVector(mResponse.getMessages(), mErrors, true);
		if (mResponse.getResponseOk())
		{
			entity.deserialize(mResponse.getNodeData());
		}
		return mResponse;
	}

	// Obtiene una lista de Entities del servidor.
	public EntityList GetListFromDataProvider(DataSourceDefinition def, String filterParms, Vector filterAtts, String orderByAtts, int searchOperator, int startRecord, int recordsQty, boolean refresh, int instanceId) throws JSONException, IOException 
	{
		clearErrors();
		
		// La cache siempre se refresca, independientemente del parametro refresh
		boolean forceRefresh = true;

		EntityList temp;

		String uri;
		String queryString;

		// With a relation and no explicit filter, the parent's key string becomes the filter, so
		// the relation URI is built from the parent's keys.
		if ((mRelationName != null) && (mRelationStructure != null) && (filterParms == null))		
			filterParms = mInstanceKeyParameters;

		// A filter selects the relation URI built from it; otherwise the URI for all instances is
		// used.
		if (filterParms != null)
			uri = Services.Application.getUriMaker().MakeGetRelationUriParametersDP(def.getName(), filterParms);
		else
          // Si no se pasaron parametros que pueden definir el maestro, devuelve todas las instancias.
          uri = Services.Application.getUriMaker().MakeGetAllUriDPList(def.getName());


		queryString = UriBuilder.MakeSearchAndOrderFilter(filterAtts, orderByAtts, searchOperator);

           //To cache the query to DataProvider 
          String cacheKey = uri + queryString;

            // The request URL is the cache key plus paging; the key itself excludes paging and
            // gxid, so every page of one query is stored under the same key and each fetch
            // replaces the previous page's list.
            queryString = UriBuilder.makeUriWithPaging(cacheKey, startRecord, recordsQty);


	// El parametro gxid identifica la instancia que hace el pedido (0 si no hay).
		if(instanceId != 0)
		  queryString = queryString + "&gxid=" + instanceId;

		if (forceRefresh) 
        {
            mCache.Refresh(cacheKey);
        } 
        else 
        { 
            String pagedCacheKey = UriBuilder.makeUriWithPaging(cacheKey, startRecord, recordsQty);

            temp = (EntityList) mCache.GetList(pagedCacheKey, false);
            if (temp!=null) 
            {
            	return temp;
            }
        }
		ServiceHelper http = (ServiceHelper) Services.HttpService;
		
		Services.Log.info("Data Provider: ", "Calling url: " + queryString);
		mResponse = new ServiceResponse();
		String s = http.GetStringFromGet(queryString, mResponse, HttpHelper.CURRENT_TIMEOUT);
		// Success needs both a non-null body and an ok response.
		if ((s!= null) && (mResponse.getResponseOk()))
		{
			INodeCollection dd= StringUtil.getCollectionFromResult(s);
			temp = null;
			// The relation structure is used when a relation is set; otherwise rows use the data
			// source's structure.
			if ((mRelationName != null) && (mRelationStructure!=null))
				temp = deserializeNode(dd,mRelationStructure);
			if (temp==null)
				temp = deserializeNode(dd,def.getStructure());		
			if (temp==null)
				temp = deserializeNode(dd,mStructure);
			if (temp!=null)
				mCache.SetList(cacheKey, temp);
		}
		else
		{
			Services.Log.Error("Error Getting data from url: ", queryString);
			// With no server message, a generic one is added so getErrors is never empty after a
			// failed fetch.
			if (mResponse.getMessages().size() == 0)
				mErrors.addElement("Error getting data");
			else	
				Utils.copyVector(mResponse.getMessages(), mErrors, true);
			
			// A failed fetch returns an empty list, not null.
			temp = new EntityList();
		}
		return temp;
	}

	public Entity GetFromDataProvider(DataSourceDefinition def, String parameters, int instanceId) throws JSONException, IOException
	{
		clearErrors();
		
		boolean cacheEnabled = false;
		Entity temp=null;
		INodeObject d = null;
		
		String queryString;
		// The URI is built from the parameters and is looked up in the cache before gxid is
		// appended.
		queryString = Services.Application.getUriMaker().MakeGetRelationUriParametersDP(def.getName(), parameters);
		
		Services.Log.info("Data Provider: ", "Calling url: " + queryString);
		EntityList list = (EntityList) mCache.GetList(queryString, true);
		if (list.size() > 0)
			temp = (Entity)list.elementAt(0);
		
		if ((temp == null) || (!cacheEnabled))
		{
			temp = new Entity(def.getStructure());	
			// Parameter values are set first and the server data is then loaded on top of them.
			ParametersStringUtil.setValuesFromParametersString(parameters, temp);
			
			mResponse = new ServiceResponse();
			ServiceHelper http = (ServiceHelper) Services.HttpService;
			// Realizo el GET. 
			if(instanceId != 0)
			  queryString = queryString + "&gxid=" + instanceId;

			String s = http.GetStringFromGet(queryString, mResponse, HttpHelper.CURRENT_TIMEOUT);
			Utils.copyVector(mResponse.getMessages(), mErrors, true);
			// A failed response or an unparseable body yields null; server messages were already
			// copied into mErrors just above.
			if (mResponse.getResponseOk())
			{
				d = Services.Serializer.createNode(s);
				if (d!=null)
					temp.load(d);
				else
					temp = null;
			}
			else
				temp = null;
			
			if ((cacheEnabled) && (temp != null))
			{
				list.AddEntity(temp);
				mCache.SetList(queryString, list);
			}
		}
		return temp;
	}

	public String saveImageOnServer(EncodedImage image)
	{
		ServiceHelper temp = (ServiceHelper) Services.HttpService;
		// Uploads to the image server; returns the response's object_id, or null when the upload
		// fails or returns no data.
		ServiceResponse response = temp.saveImage(Services.Application.getUriMaker().MakeImagesServer(), image);
		if (response.getResponseOk())
		{
			if (response.getCollectionData() != null)
			{
				INodeObject node = response.getNodeData();
				return node.getString("object_id");
			}					
		}
		return null;
	}

	
	// Guarda el blob en el servidor.
	// Devuelve el objectid con el cual se guardó el blob en el server.
	/***
	 * Uploads the blob and returns the key to recover it.
	 * @return String object_id for the uploaded file.
	 */
	// Los archivos (pdf, etc) se guardan en el Image Server.
	public String saveBlobOnServer(byte[] data)
	{
		ServiceHelper temp = (ServiceHelper) Services.HttpService;
		// Same flow as saveImageOnServer, but uploads raw bytes.
		ServiceResponse response = temp.saveBlob(Services.Application.getUriMaker().MakeImagesServer(), data);
		if (response.getResponseOk())
		{
			if (response.getCollectionData() != null)
			{
				INodeObject node = response.getNodeData();
				return node.getString("object_id");
			}					
		}
		return null;
	}

	// Dynamic Combos. 
	public Vector getDynamicComboData(String datasource, String depattr, String depval, String filter)
	{
		// Please note that depval and filter (and other parameters passed to this method) MUST be
		// already encoded (we are not re-encoding them here).
		String url = MyApplication.getApp().UriMaker.getUriDynamicComboBox(datasource,depattr,depval,filter);
		Services.Log.warning("URL DynamicComboBox", url); 
		
		mResponse = new ServiceResponse();
		ServiceHelper sh = (ServiceHelper) Services.HttpService;
		// Any failure in the request or parsing leaves nc null, and the method then returns an
		// empty vector, never null.
		INodeCollection nc = null; Vector v;
		try
		{
			String res = sh.GetStringFromGet(url, mResponse, HttpHelper.CURRENT_TIMEOUT);
			nc = StringUtil.getCollectionFromResult(res);
		}
		catch(Exception e)
		{ }
		v = new Vector();
		if (nc != null)
		{
			// Se accede directamente al JSONArray subyacente de NodeCollection.
		    JSONArray mJSONArray = (JSONArray)((NodeCollection)nc).getCollection();
			for(int i =0; i < nc.length(); i++)
			{
				try
				{
					// Each row is a JSON array read by position: element 0 and element 1, with
					// element 1 passed for both of the last two arguments; a malformed row is
					// skipped and the loop goes on.
					JSONArray arr = (JSONArray)mJSONArray.get(i);
					v.addElement(new EnumValuesDefinition(arr.getString(0), arr.getString(1), arr.getString(1)));
				}
				catch(Exception e)
				{ }
			}
		}
		return v;
	}
}
