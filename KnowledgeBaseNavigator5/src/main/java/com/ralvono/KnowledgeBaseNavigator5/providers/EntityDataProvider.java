/*
 * Fetches, saves and deletes entities through the shared HTTP service and keeps list results in
 * the process-wide entity cache. Each public operation resets or replaces mResponse, and server
 * messages are copied into mErrors, so callers read getResponse and getErrors after the call. The
 * definition, relation name and instance decide how list rows are built: setDefinition clears the
 * relation state, and SaveState copies it into a fresh provider. SaveEntity first loads the stored
 * record, copies the caller's properties onto it and sends that, while InsertEntity sends the
 * caller's entity directly.
 */
package com.ralvono.KnowledgeBaseNavigator5.providers;

import com.ralvono.KnowledgeBaseNavigator5.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.LevelDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.services.UriBuilder;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ParametersStringUtil;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxComboChoice;
import org.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.HttpHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class EntityDataProvider {
    private static final String lTag = "[DP]";
	private StructureDefinition mStructure;
	private StructureDefinition mRelationStructure;
	private Entity mInstance;
	private String mRelationName;
	/**
	 * Messages gathered from server responses of the last operation; emptied by clearErrors, which
	 * most operations call first.
	 */
	private Vector mErrors;
	
	private ServiceResponse mResponse;
	
	private EntityCacheDataProvider mCache;
	
	public EntityDataProvider()
	{
		mCache = EntityCacheDataProvider.getCache();
		mErrors = new Vector();
	}
	
	public Vector getErrors()
	{
		return mErrors;
	}
	/**
	 * Replaces the response as well as emptying the errors, so no earlier result leaks into the
	 * next operation.
	 */
	public void clearErrors()
	{
		mResponse = new ServiceResponse();
		mErrors.removeAllElements();
	}
	public ServiceResponse getResponse()
	{
		return mResponse;
	}
	/**
	 * A null structure is replaced by an empty one, and the relation fields are reset so
	 * getDefinition falls back to this structure.
	 */
	public void setDefinition(StructureDefinition structure)
	{
		mStructure = structure;
		if (mStructure == null)
		{
			mStructure = new StructureDefinition();
		}
		
		mRelationStructure = null;
			
		mInstance = null;
		mRelationName = null;		
	}
	/**
	 * With a relation name but no relation structure, null is returned; otherwise the relation
	 * structure takes precedence over the base one.
	 */
	public StructureDefinition getDefinition()
	{
		if ( mRelationName != null && mRelationStructure == null) 
			return null;
		else if (mRelationStructure!=null) 
			return mRelationStructure;
		else return mStructure;
	}
	
	/**
	 * Appends to the cached list for the entity's level name, creating that list if missing; when
	 * the name is not a cacheable URI the list is a throwaway and nothing is kept.
	 */
	public void CacheEntity(Entity entity)
	{
		EntityList list = mCache.GetList(entity.getLevel().getName(),true);
		list.AddEntity(entity);
	}
	/**
	 * Returns at once when result is already loaded. keyString is a comma-separated key list, for
	 * example "7,A" splits into the keys "7" and "A" for the single-record request; a non-null
	 * reply is loaded into result and cached, while failures are only logged and leave result
	 * untouched.
	 */
	private void GetEntity(String keyString, StructureDefinition structure, Entity result)
	{
		INodeObject jobj = null;
		
		if (result.IsLoaded()) return;
		
		ServiceHelper helper = (ServiceHelper)Services.HttpService;
		
		try
		{
			String[] parms = Services.Strings.split(keyString, ',', true);
			Vector keys = new Vector();
			for (int i=0; i<parms.length;i++)
			{	
				keys.addElement(parms[i]);
			}
			mResponse = new ServiceResponse();
			jobj = helper.GetOneData(structure.Root.getName(), keys, mResponse);
		}
		catch(Exception e)
		{
			Services.Log.Error("GetEntity: ","Error",e);
		}
		
		if (jobj != null)
		{
			result.load(jobj);
			CacheEntity(result);
		}		
	}
	/**
	 * Fills a new entity of the definition's structure from the business component's
	 * default-values URI; if the request or parsing fails, the unfilled entity is still returned
	 * and the details are in mResponse.
	 */
	public Entity GetDefaultEntity(DataSourceDefinition bcDefinition)
	{		
		Entity result = new Entity(bcDefinition.getStructure());
		
		INodeObject jobj = null;
		
		mResponse = new ServiceResponse();
		ServiceHelper helper = (ServiceHelper)Services.HttpService;
		try
		{
			String url = MyApplication.getApp().UriMaker.MakeGetDefaultUriBC(bcDefinition.getAssociatedBCName());
			
			String urlResult = helper.GetStringFromGet(url,mResponse,HttpHelper.CURRENT_TIMEOUT);
			
			if (urlResult != null)
			{
				jobj = Services.Serializer.createNode(urlResult);
			}
		}
		catch(Exception e)
		{
			Services.Log.Error("GetEntity: ","Error",e);
		}
		
		if (jobj != null)
		{
			result.load(jobj);
			CacheEntity(result);
		}		
		
		return result;
	}
	/**
	 * Builds one header-only entity per node, all sharing the structure and, when an instance and
	 * relation name are set, that relation's level definition. A null structure becomes an empty
	 * one and a null collection gives an empty list, so the result is never null.
	 */
	private EntityList deserializeNode(INodeCollection collection, StructureDefinition structure) throws JSONException
	{
		EntityList result = new EntityList();
		LevelDefinition level = null;
		if (mInstance != null && mRelationName != null)
		{
			level = mInstance.getLevel().getLevel(mRelationName);
		}
		
		if (structure == null)
		{
			structure = new StructureDefinition();
		}
		
		if (collection != null)
		{	
			for (int i = 0; i < collection.length(); i++)
			{
				INodeObject rowData = collection.getNode(i);
				Entity rowDef = new Entity(structure, level, null);
				
				rowDef.loadHeader(rowData);
				
				result.addElement(rowDef);
			}
		}
		return result;
	}
	/**
	 * Copies only the definition and relation fields into a new provider; errors and response are
	 * not carried over.
	 */
	public EntityDataProvider SaveState()
	{
		EntityDataProvider state = new EntityDataProvider();
		state.mInstance = mInstance;
		state.mStructure = mStructure;
		state.mRelationStructure = mRelationStructure;
		state.mRelationName = mRelationName;		
		return state;
	}
	/**
	 * Loads the stored record into a ServerEntity, copies the caller's properties onto it and
	 * sends that. If the load leaves the instance unloaded, no request is made and null is
	 * returned.
	 */
	public ServiceResponse SaveEntity(Entity entity, String structName)
	{
		clearErrors();
		
		StructureDefinition def = Services.Application.getBusinessComponent(structName);
		Entity instance = new ServerEntity(def);
		
		GetEntity(entity.GetKeyString(),def,instance);
		ParametersHelper.copyBCProperies(entity, instance);
		
		if (instance.IsLoaded())
		{
			INodeObject jobj = null;
			try
			{
				jobj = instance.serialize();
			}
			catch(Exception e)
			{	
				Services.Log.Error("Error ", "Deserializing Entity", e);
				Services.Exceptions.printStackTrace(e);
			}
			
			Vector keys = instance.getKeys();
			mResponse = Services.HttpService.saveEntityData(structName,keys,jobj);
			
			// On success the reply is loaded back into the server instance, not into the caller's
			// entity.
			Utils.copyVector(mResponse.getMessages(), mErrors, true);
			if (mResponse.getResponseOk())
			{
				instance.deserialize(mResponse.getNodeData());
			}
			return mResponse;
		}
		return null;	
	}
	/**
	 * Splits the comma-separated key string into the key vector for the delete request, so "3,B"
	 * sends the keys "3" and "B".
	 */
	public ServiceResponse DeleteEntity(String keyString, String structName)
	{
		clearErrors();
		
		String[] parms = Services.Strings.split(keyString, ',', true);
		Vector keys = new Vector();
		for (int i=0; i<parms.length;i++)
		{	
			keys.addElement(parms[i]);
		}
		mResponse = Services.HttpService.deleteEntityData(structName,keys);
		
		Utils.copyVector(mResponse.getMessages(), mErrors, true);
		return mResponse;
	}
	public ServiceResponse DeleteEntity(Entity entity, String structName)
	{
		clearErrors();
		
		Vector keys = entity.getKeys();
		mResponse = Services.HttpService.deleteEntityData(structName,keys);
		Utils.copyVector(mResponse.getMessages(), mErrors, true);
		return mResponse;	
	}
	public ServiceResponse InsertEntity(Entity entity, String structName)
	{
		clearErrors();
		
		INodeObject jobj = null;
		try
		{
			jobj = entity.serialize();
		}
		catch(Exception e)
        {	
			Services.Log.Error("Error ", "Deserializing Entity", e);
			Services.Exceptions.printStackTrace(e);
        }
		
		Vector keys = entity.getKeys();
		mResponse = Services.HttpService.insertEntityData(structName,keys,jobj);
		
		Utils.copyVector(mResponse.getMessages(), mErrors, true);
		if (mResponse.getResponseOk())
		{
			// On success the reply is loaded back into the caller's entity.
			entity.deserialize(mResponse.getNodeData());
		}
		
		return mResponse;	
	}
	
	/**
	 * Builds the list URI (relation or full list) plus the search and order filter, then adds
	 * paging and an optional gxid only to the URL actually requested. The cache key is the unpaged
	 * URI, and every cached list whose key starts with it is dropped before the request, so each
	 * page fetch replaces the stored list.
	 */
	public EntityList GetListFromDataProvider(DataSourceDefinition definition,String theRelation, Enumeration sortFields, int filterId, int gridPagingValue, int loadedValues, boolean enableFilters, int gxid) throws JSONException, IOException
	{
		clearErrors();
		boolean readFromCache = false;
		
		UriBuilder builder = Services.Application.getUriMaker();
		
		String strUri = null;
		if (theRelation != null)
		{
			strUri = builder.MakeGetRelationUriParametersDP(definition.getName(), theRelation);
		}
		else
		{
			strUri = builder.MakeGetAllUriDPList(definition.getName());
		}
		
		String prefix_sufix = UriBuilder.MakeSearchAndOrderFilter(sortFields, filterId);
		
		strUri += prefix_sufix;
		
		String urlToCall = strUri;
		urlToCall = UriBuilder.makeUriWithPaging(urlToCall, gridPagingValue, loadedValues);
		
		if(gxid != 0){
			urlToCall += "&gxid="+gxid;
		}

		
		String uriToCache = strUri;
		
		if (!readFromCache)
		{
			mCache.Refresh(uriToCache);
		}
		else
		{		
			uriToCache = UriBuilder.makeUriWithPaging(uriToCache, gridPagingValue, loadedValues);
			
			EntityList cachedList = mCache.GetList(uriToCache,false);
			if (cachedList != null)
			{				
				return cachedList;
			}
		}
	
		ServiceHelper helper = (ServiceHelper)Services.HttpService;
		
		Services.Log.info("Data Provider: ", "Calling url: " + urlToCall);
		
		mResponse = new ServiceResponse();
		
		String result = helper.GetStringFromGet(urlToCall, mResponse, HttpHelper.CURRENT_TIMEOUT);		
		
		INodeCollection jobj = null;
		
		// Rows use the relation structure when one is set, otherwise the definition's structure;
		// the list is stored under the unpaged URI, which keeps it only for URI kinds the cache
		// accepts.
		if (result != null && mResponse.getResponseOk())
		{
			jobj = StringUtil.getCollectionFromResult(result);
			
			EntityList tmp = null;
			
			if (mRelationName != null && mRelationStructure != null)
			{
				tmp = this.deserializeNode(jobj, mRelationStructure);
			}
			if (tmp == null)
			{
				tmp = this.deserializeNode(jobj, definition.getStructure());
			}
			if (tmp == null)
			{
				tmp = this.deserializeNode(jobj, this.mStructure);
			}
			if (tmp != null)
			{
				mCache.SetList(uriToCache,tmp);
			}
			return tmp;
		}
		else
		{
			
			// On failure callers get an empty list, not null, and mErrors holds either the server
			// messages or a generic text.
			Services.Log.Error(lTag, "Error Getting data from url: " + urlToCall);
			
	        if (mResponse.getMessages().size() == 0)
	        {
	        	mErrors.addElement("Error getting data");
	        }
	        else 
	        {
	        	Utils.copyVector(mResponse.getMessages(), mErrors, true);
	        }
			
			return new EntityList();
		}
	}

	/**
	 * Requests a single record through a relation URI; since cacheList is false, the request is
	 * always made and the fetched entity is not stored. The entity is first seeded from the
	 * parameters in theRelation, then loaded from the reply, and null is returned when the request
	 * fails or the reply does not parse into a node.
	 */
	public Entity GetFromDataProvider(DataSourceDefinition definition,String theRelation, int gxid) throws JSONException, IOException
	{
		this.clearErrors();
		boolean cacheList = false;
		Entity result = null;
		String url = null;
		url = Services.Application.getUriMaker().MakeGetRelationUriParametersDP(definition.getName(), theRelation);
		
		Services.Log.info("Data Provider: ", "Calling url: " + url);
		
		EntityList list = mCache.GetList(url,true);
		if (list.size() > 0)
		{
			result = (Entity)list.elementAt(0);
		}
		
		if (result == null || cacheList == false)
		{
			result = new Entity(definition.getStructure());
			
			ParametersStringUtil.setValuesFromParametersString(theRelation, result);
			
			mResponse = new ServiceResponse();
			ServiceHelper helper = (ServiceHelper)Services.HttpService;
			
			// gxid is appended after the cache lookup, so the cache key never includes it.
			if (gxid != 0){
				url += "&gxid="+gxid;
			}
			
			String strResult = helper.GetStringFromGet(url,mResponse,HttpHelper.CURRENT_TIMEOUT );
			Utils.copyVector(mResponse.getMessages(), mErrors, true);
			if (mResponse.getResponseOk())
			{
				INodeObject jobj = Services.Serializer.createNode(strResult);
				if (jobj != null)
				{
					result.load(jobj);
				}
				else result = null;
			}
			else
			{
				result = null;	
				Services.Log.Error(lTag, "error calling: " + url);
			}
			
			if (cacheList && result != null)
			{
				list.AddEntity(result);
				mCache.SetList(url, list);
			}	
		}
		
		return result;
	}
	/**
	 * Uploads the bytes to the images server URI and returns the id from the reply, or null when
	 * the upload fails or the reply has no node data.
	 */
	public String saveBlobOnServer(byte[] picture)
	{
		mResponse = ((ServiceHelper)Services.HttpService).saveBlob(Services.Application.getUriMaker().MakeImagesServer(), picture);
		if (mResponse.getResponseOk())
		{
			// Reads object_id from the node data when the server returned one.
			if (mResponse.getNodeData() != null)
			{
				return mResponse.getNodeData().getString("object_id");
			}
		}
		return null;
		
	}

	/**
	 * Forwards the flag to the HTTP service; getDynamicComboDataByService turns it on only around
	 * its own request.
	 */
	public void setServerCacheHeader(boolean activate)
	{
		((ServiceHelper)Services.HttpService).setServerCacheHeader(activate);
	}

	/**
	 * Each reply element is read as a pair, and the translated second item and the first item are
	 * passed to GxComboChoice in that order; for the row ["1","Red"] the arguments are the
	 * translation of "Red" and "1". The result is an empty array when the request or parsing
	 * fails.
	 */
	public GxComboChoice[] getDynamicComboDataByService(String comboName, Vector parms)
	{
		String url = MyApplication.getApp().UriMaker.getUriDynamicComboBox(comboName, parms);
		Services.Log.warning("URL DynamicComboBox", url);
		mResponse = new ServiceResponse();
		ServiceHelper helper = (ServiceHelper)Services.HttpService;
		String strResult = null;
		INodeCollection jobjColl = null;

		try {
			setServerCacheHeader(true);
			strResult = helper.GetStringFromGet(url, mResponse, HttpHelper.CURRENT_TIMEOUT);
			jobjColl = StringUtil.getCollectionFromResult(strResult);
		} catch (Exception e) {

		}
		// The header is switched off again even after a failed request, because the exception
		// above is swallowed.
		setServerCacheHeader(false);
		GxComboChoice[] dataList = new GxComboChoice[0];
		if(jobjColl != null)
		{
			dataList = new GxComboChoice[jobjColl.length()];
			for(int i = 0;i < jobjColl.length(); i++)
			{
				// A placeholder is stored first, so a malformed row leaves an empty choice instead
				// of a null slot.
				dataList[i] = new GxComboChoice("","");
				try
				{
					INodeCollection jobj = jobjColl.optCollection(i);
					dataList[i] = new GxComboChoice(Services.Resources.getTranslation(jobj.getString(1)),jobj.getString(0));

				} catch (Exception e)
				{

				}
			}

		}
		return dataList;
	}

	
}
