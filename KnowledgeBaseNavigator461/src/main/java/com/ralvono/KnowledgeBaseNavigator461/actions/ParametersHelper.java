/*
 * Builds the key and parameter strings that actions pass to the next object, maps foreign-key
 * attribute names between related business components, and keeps context in a GxIntHashtable.
 * Parameter values flow through getParameterValue. It first returns literals as constants and
 * otherwise looks names up in two property objects, where the first takes precedence. The WW key
 * builder falls back to the BC builder when the action has no parameters. The context helpers
 * share integer slots in the table passed in, and getOpendEntity expects a MergedEntity in slot
 * 10004.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.LevelDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ObjectParameterDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.RelationDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import net.rim.device.api.ui.Screen;

public final class ParametersHelper
{

	/**
	 * Reads each key of the level from root in key order and joins the bare values with commas,
	 * without names, unlike the name=value pairs joined with & below; each property must be a
	 * String or null, or the cast fails.
	 */
	public static String GetKeyStringFromOtherLevelDefinition(LevelDefinition rootLDFK, Entity root) 
	{
		Vector keyvalues = new Vector();
		Vector keys = rootLDFK.GetKeys();					
		for (int j = 0; j < keys.size(); j++)
		{
			DataItem key = (DataItem)keys.elementAt(j);
			
			String val = (String) root.getProperty(key.getName());
			
			keyvalues.addElement(val);
		}
		return Services.Strings.join(keyvalues, ",");
	}
	
	
	/**
	 * A null vector counts as empty.
	 */
	public static boolean hasElements(Vector v){
		if(v != null && v.size() > 0) return true;
		return false;
	}
	
	/*
	 * Obtenemos la clave desde los parametros que nos pasan por la V1 o desde los datos
	 * definidos en el servidor para la la action
	 */
	public static String GetKeyStringFromEntytiesAndParametersForWW(ActionDefinition actionDef,
			PropertiesObject entity, PropertiesObject entity2, Vector dvParams,LevelDefinition targetWWLD)
	{
		// With no action parameters there is nothing to pair with level keys, so values come from
		// the target level's keys by name; that path returns an empty string when targetWWLD is
		// null.
		if (actionDef == null || actionDef.getParameters() == null || actionDef.getParameters().size() == 0)
			return GetKeyStringFromEntytiesAndParametersForBc(actionDef, entity, entity2, targetWWLD);

		Vector keyValues = new Vector();				

		Vector actionDef_params = actionDef.getParameters();
		Vector params;

		// Data-view parameters win when present; otherwise, if a target level is known, its keys
		// are paired with the action parameters by position.
		if(!hasElements(dvParams) && targetWWLD != null)
		{	
						
			Vector keysLDWW= targetWWLD.GetKeys();
			params = getKeysFromLevelKeys(keysLDWW, actionDef_params, entity, entity2);
		}
		else
		{
			params = getKeysFromDVParameters(dvParams, entity, entity2); 
		}

		// Pairs are joined with &, for example CustomerId=5&Name=abc.
		return Services.Strings.join(params, "&");	
	}
	
	/**
	 * Each data-view parameter name is both the output name and the expression looked up, and
	 * pairs whose value is null are left out entirely.
	 */
	private static Vector getKeysFromDVParameters(Vector dvParams, PropertiesObject entity, PropertiesObject entity2)
	{
		Vector keyValues = new Vector(); 
		//Esto viene de un Data view
		//actionDef no va a tener parametros
		for (int i = 0; i < dvParams.size(); i++)
		{				
			ObjectParameterDefinition parameter = (ObjectParameterDefinition)dvParams.elementAt(i);								
			Object value = getParameterValue(entity, entity2, parameter.getName());			
			if(value != null)
				keyValues.addElement(parameter.getName() + "=" + value);
		}
		
		return keyValues;
	}
	
	/*
	 * Obtiene los valores del nivel
	 */
	private static Vector getKeysFromLevelKeys(Vector levelKeys, Vector actionParams, PropertiesObject entity, PropertiesObject entity2)
	{
		Vector keyValues = new Vector();				
		
		// Key i uses action parameter i when one exists, else a parameter named and valued after
		// the key itself, and the output name is the parameter's, not the key's. With keys
		// CustomerId and OrderId and one parameter Cust valued &CustomerId, this yields
		// Cust=<value of &CustomerId> and OrderId=<value of OrderId>.
		for(int index=0; index < levelKeys.size(); index++)
		{
			ActionParameter parameter = null;
			
			if(actionParams.size() > index)
			{
				ActionParameter av1Param  = (ActionParameter)actionParams.elementAt(index);			
				parameter = new ActionParameter(av1Param.getName(), av1Param.getValue());
			}
			else
			{
				DataItem dataItem= (DataItem)levelKeys.elementAt(index);
				parameter = new ActionParameter(dataItem.getName(), dataItem.getName());
			}
			Object value = getParameterValue(entity, entity2, parameter);			
			// Unlike the data-view path, a null value is kept and string concatenation writes it
			// as the text null.
			keyValues.addElement(parameter.getName() + "=" + value);
		}
		
		return keyValues;
	}

	public static String GetKeyStringFromEntytiesAndParametersForBc(ActionDefinition actionDef,
			PropertiesObject entity, PropertiesObject entity2,LevelDefinition targetWWLD)
	{		
		// Without a target level there are no keys to emit, so the result is an empty string
		// rather than null.
		if(targetWWLD == null)
		{
			return "";
		}
		
		Vector wwKeys = targetWWLD.GetKeys();
		Vector keyValues = new Vector();
		
		// One pair per target level key, in key order; the value comes from a same-named action
		// parameter if there is one, else from the entities directly.
		for(int i=0; i < wwKeys.size(); i++)
		{
			DataItem keyDataItem = (DataItem) wwKeys.elementAt(i);
			String value = getParameterValueForBc(keyDataItem.getName(), actionDef, entity, entity2);
			keyValues.addElement(keyDataItem.getName()+ "=" + value);
		}
		
		String rel = "";
		rel = Services.Strings.join(keyValues, "&");
		return rel;
	}
	
	public static String GetParameterStringExtrasForBc(ActionDefinition actionDef,
			PropertiesObject entity, PropertiesObject entity2)
	{		
		// Emits every action parameter in order as name=value, null values included; actionDef and
		// its parameter vector must be non-null.
		Vector actionParams = actionDef.getParameters();
		Vector keyValues = new Vector();					
		for (int i = 0; i < actionParams.size(); i++)
		{				
			ActionParameter parameter = (ActionParameter)actionParams.elementAt(i);				
			Object value = getParameterValue(entity, entity2, parameter);
			keyValues.addElement(parameter.getName()+ "=" + value);
		}
		
		String rel = "";
	
		rel = Services.Strings.join(keyValues, "&");
		return rel;
	}
	
	private static String getParameterValueForBc(String parameterName, ActionDefinition actionDef,
			PropertiesObject entity, PropertiesObject entity2)
	{
		Vector params = (actionDef != null) ? actionDef.getParameters() : null;		
		ActionParameter parameter = null;
		
		// Names match case-insensitively and the first match wins; params may be null, in which
		// case the loop is skipped and the key name is looked up in the entities.
		for (int i = 0; params != null && i < params.size(); i++)
		{				
			parameter = (ActionParameter)params.elementAt(i);			
			
			if(parameter.getName().equalsIgnoreCase(parameterName))
			{
				Object value = getParameterValue(entity, entity2, parameter);
				return value == null ? null : value.toString();
			}
				
		}
		
		Object value = getValueFromEntities(parameterName, entity, entity2);
		return value == null ? null : value.toString();
		
	}	
	
	public static Object getParameterValue(PropertiesObject entity, PropertiesObject entity2,
			ActionParameter parameter)
	{
		// Constants short-circuit, so literal numbers, booleans, quoted text and the status and
		// nowait markers reach the URL unchanged instead of being looked up as attribute names.
		String constantValue = evaluateAsConstantExpression(parameter);
		if (constantValue != null)
			return constantValue;
		
		return getParameterValue(entity, entity2, parameter.getValue());
	}
	
	/**
	 * Evalua si el parametro es una constante, (un valor por ejemplo "4" o "ABC")
	 * En este caso, se le pasa a la URL directamente.
	 * Si tiene comillas, devuelve un dato constante.
	 * @param parameter
	 * @return Un dato constante o null si no es un valor de esta manera..
	 */
	private static String evaluateAsConstantExpression(ActionParameter parameter)
	{
		// The internal value decides whether the parameter counts as a constant, but every
		// non-null result is the text of getValue().
		String internalValue = parameter.getInternalValue();
		String value = parameter.getValue();

		// Dos valores no numericos que pasamos directamente.
		if (internalValue.equalsIgnoreCase("status") || internalValue.equalsIgnoreCase("nowait"))
			return value;
		
		// Valores entre comillas simples o dobles
    	for(String quotes : new String[] { "\"", "'" })
    		if(internalValue.startsWith(quotes) && internalValue.endsWith(quotes))
    			return value;

    	// Si es true o false, lo dejo pasar.
    	if (internalValue.equalsIgnoreCase("true") || internalValue.equalsIgnoreCase("false"))
    		return value;

    	// Si se puede transformar a numero, lo dejo pasar.
    	try
    	{
    		// The numeric test parses the value, not the internal value: 4 or 4.5 are returned as
    		// they are, while ABC throws and yields null, and a null value also throws and yields
    		// null.
    		Double.parseDouble(value);
    		return value;
    	}
    	catch(Exception ex)
    	{
    		// Es todo un caso especial. De hecho no hace falta ponerlo de nuevo. Lo pongo por claridad.
        	if (internalValue.equalsIgnoreCase("nowait"))
        		return value;
    		
    		return null;
    	}
    }
	
	
	public static Object getParameterValue(PropertiesObject entity, PropertiesObject entity2, String paramValue)
	{
		Object paramValueFinal = null;
		
		// Quoted text is a literal resolved by StringUtil.getStaticValue; anything else is treated
		// as an attribute name.
		if(paramValue.startsWith("\"") || paramValue.startsWith("'"))
		{
			paramValueFinal = StringUtil.getStaticValue(paramValue);
		}
		else
		{	
			paramValueFinal = getValueFromEntities(paramValue, entity, entity2);
			
			String strParamValueFinal = null;
			if(paramValueFinal != null)
				strParamValueFinal = paramValueFinal.toString();
			
			// A name starting with & is first looked up whole, and only if that gives no value per
			// hasValue is it looked up again without the &, so for &CustomerId the second lookup
			// uses CustomerId.
			if(paramValue.startsWith("&") && 
				!Services.Strings.hasValue(strParamValueFinal))
			{
				paramValueFinal = getValueFromEntities(paramValue.substring(1), entity, entity2);
			}
		}
		return paramValueFinal;
	}
	
	private static Object getValueFromEntities(String parameterName, PropertiesObject obj1, PropertiesObject obj2)
	{
		Object paramValue = null;  
		
		// obj1 takes precedence; obj2 is consulted only when obj1 is null or has no such property,
		// and the result is null when neither has it.
		if(obj1 != null) 
			paramValue = obj1.getProperty(parameterName);
		if(obj2 != null && paramValue == null) 
				paramValue = obj2.getProperty(parameterName);
				
		return paramValue;
	}
	
	private static boolean MatchRelation(RelationDefinition relDef, Entity soursebc)  
	{
		// The relation matches unless some key is absent from the source structure and that key's
		// non-empty supertype is absent too; a missing key with an empty supertype does not block
		// the match.
		Vector relKeys = relDef.getKeys();

		for (int j = 0; j < relKeys.size(); ++j)
		{
			String rell = (String) relKeys.elementAt(j);
			if (soursebc.getStructureDefinition().getAttribute(rell) == null )
			{					
				AttributeDefinition attrDef = Services.Application.getAttribute(rell);													
				if (attrDef.getSupertype().length() > 0)
				{							
					if (soursebc.getStructureDefinition().getAttribute(attrDef.getSupertype()) == null )							
						return false; //Salgo no tengo la misma estructura
				}
			}
		}
		return true;
	}


	public static RelationDefinition GetFKRelation(Entity targetWW, Entity target)  
	{
		if(target != null)
		{
			// Returns the first many-to-one relation of targetWW that matches target's structure,
			// so relation order decides ties; a null target or no match gives null.
			for (int i = 0; i < targetWW.getStructureDefinition().ManyToOneRelations.size(); ++i)
			{

				RelationDefinition relDef = (RelationDefinition)targetWW.getStructureDefinition().ManyToOneRelations.elementAt(i);										
				if(MatchRelation(relDef,  target) == true)
				{
					return relDef;
				}
			}							
		}
		return null;
	}

	public static void setFKAttributes(WorkWithDefinition targetWW,
			RelationDefinition relDef, Entity soursebc, Entity target) 
	{
		
		// Each root key of the target business component is read from the source under the name
		// calculateAttName maps it to and written under the key's own name, even when the value is
		// null.
		Vector keys = targetWW.getBusinessComponent().Root.GetKeys();
	
		int nKeys = keys.size();
		for (int i = 0; i < nKeys; i++)
		{
			DataItem keydataitem = (DataItem) keys.elementAt(i);
			String calculatedAtt = ParametersHelper.calculateAttName(keydataitem, relDef);
			Object value = soursebc.getProperty(calculatedAtt);						
			target.setProperty(keydataitem.getName(), value);						
		}
	
		// Inferred attributes are read from the source under their own name and written under the
		// name resolved against the root's attributes.
		for (int i = 0; i < relDef.getInferredAtts().size(); ++i)
		{
			String inferredAtt = (String) relDef.getInferredAtts().elementAt(i);
			String attNameToSet = calculateAttNameFromInfered(inferredAtt, targetWW.getBusinessComponent().Root.getAttributes()); 
			
			if (inferredAtt != null)
			{
				Object value = soursebc.getProperty(inferredAtt);					
				target.setProperty(attNameToSet, value);	
			}
		}
	}

	public static String calculateAttName(DataItem keydataitem, RelationDefinition relDef)
	{
		return calculateAttName(keydataitem.getName(), relDef);
	}
	
	/**
	 * Searches the relation keys, then the inferred attributes, for the name itself or an
	 * attribute whose supertype is that name, and falls back to the name unchanged. For root key
	 * CustomerId and relation key InvoiceCustomerId with supertype CustomerId, it returns
	 * InvoiceCustomerId.
	 */
	public static String calculateAttName(String keydataitemName, RelationDefinition relDef)
	{
		// Hay el caso especial en que la ParentKey se llama como la relacion lo cual en el SC se contempla tranquilamente.
		for (int i = 0; i < relDef.getKeys().size(); ++i)
		{
			String key = (String)relDef.getKeys().elementAt(i);
			if (key.equals(keydataitemName))
				return keydataitemName;
			
			AttributeDefinition def = Services.Application.getAttribute(key);
			if (def.getSupertype() != null && def.getSupertype().equals(keydataitemName))
				return key;
		}
	
		for (int i = 0; i < relDef.getInferredAtts().size(); ++i)
		{
			String key = (String)relDef.getInferredAtts().elementAt(i);
			if (key.equals(keydataitemName))
				return keydataitemName;
			
			AttributeDefinition def = Services.Application.getAttribute(key);
			if (def.getSupertype() != null && def.getSupertype().equals(keydataitemName))
				return key;
		}
		
		return keydataitemName;
	}
	
	/**
	 * Walks the current attributes in order and returns the first one that equals the inferred
	 * name, is the inferred attribute's supertype, or has the inferred name as its own supertype;
	 * with no such attribute the inferred name is returned unchanged.
	 */
	public static String calculateAttNameFromInfered(String inferredAtt, Vector currentBCAtts)
	{
		AttributeDefinition ifferetedatt = Services.Application.getAttribute(inferredAtt);
		for (int i = 0; i < currentBCAtts.size(); ++i)
		{
			DataItem current = (DataItem)currentBCAtts.elementAt(i);
			if (inferredAtt.equals(current.getName()))
				return inferredAtt;
			
			AttributeDefinition def = Services.Application.getAttribute(current.getName());
			if (ifferetedatt.getSupertype() != null && ifferetedatt.getSupertype().equals(current.getName()))
				return current.getName();
			
			if (def.getSupertype() != null && def.getSupertype().equals(inferredAtt))
				return current.getName();
		}
		
		return inferredAtt;
	}
	
	// Claves del contexto: 10001 pila de pantallas, 10003 entidad de contexto, 10004 entidad abierta.
	public static void setContextEntity(Entity entity, GxIntHashtable mContextVariables, boolean isGridWithoutForms /* WorkWithForGridWithoutForms */)
	{	
		if (entity != null)
		{
			Entity ce = null;
			// The existing context entity in slot 10003 is reused, so earlier properties that
			// entity does not carry survive; a new one gets an empty structure.
			if ((ce = (Entity)mContextVariables.get(10003)) == null)
				ce = new Entity(new StructureDefinition());
	
			Hashtable ht = entity.getInternalProperties();		
			Enumeration enm = ht.keys();
			while(enm.hasMoreElements())
			{
				String key = (String) enm.nextElement();
				ce.setProperty(key, ht.get(key));
			}
			
			mContextVariables.put(10003, ce);
			
			// For a grid without forms, the merged copy is replaced by the passed entity itself,
			// so later writes to the context entity land in that entity.
			if (isGridWithoutForms)
				mContextVariables.put(10003, entity);
		}
	}
	
	/**
	 * Carga al Context, las variables que se tenian del operador anterior.
	 * @param source
	 * @param target
	 */
	public static void setContextEntity(GxIntHashtable source, GxIntHashtable target)
	{
		if(source != null)
		{
			// A source without a context entity still gives target an entry, because an empty
			// entity is merged; the false flag keeps target's own object in slot 10003.
			Entity ce = (Entity)source.get(10003);
			if (ce == null)
				ce = new Entity(new StructureDefinition());
			
			setContextEntity(ce, target, false);
		}
	}
	
	public static void setOpenedEntity(Object entity, GxIntHashtable mContextVariables)
	{		
		mContextVariables.put(10004, entity);
	}
	
	public static MergedEntity getOpendEntity(GxIntHashtable mContextVariables)
	{		
		// setOpenedEntity accepts any object for slot 10004, but this cast requires a MergedEntity
		// or null.
		return (MergedEntity)mContextVariables.get(10004);		
	}
	

	public static void saveContextScreen(GxIntHashtable mContextVariables, Screen screen)
	{		 			
		// The stack is created on first use and stored back, so even a null screen registers an
		// empty stack.
		Stack contexts = (Stack)mContextVariables.get(10001);				
		if (contexts == null )
			contexts = new Stack();
		if (screen != null)
			contexts.push(screen);		
		
		mContextVariables.put(10001, contexts);		
	}
	
	public static void deleteContextScreen(GxIntHashtable mContextVariables)
	{	
		//No siempre se cierra desde el mismo tipo...
		//Por lo que esto podria tener inconsistencias...
		Stack contexts = (Stack)mContextVariables.get(10001);				
		// Pops the top screen whether or not it is the one being closed; a missing or empty stack
		// is left alone.
		if (contexts != null && !contexts.empty())
			contexts.pop();		
	}
	
	public static void deleteContextScreen(GxIntHashtable mContextVariables, Screen screen)
	{	
		//No siempre se cierra desde el mismo tipo...
		//Por lo que esto podria tener inconsistencias...
		Stack contexts = (Stack)mContextVariables.get(10001);				
		// Removes the first occurrence of this screen, counted from the bottom, wherever it sits,
		// and leaves the screens above it in place.
		if (contexts != null)
			contexts.removeElement(screen);		
	}
	
	public static Screen getContextScreen(GxIntHashtable mContextVariables)
	{
		
		Stack contexts = (Stack)mContextVariables.get(10001);		
		// Returns the most recently pushed screen that is still present, or null when there is
		// none.
		if(contexts != null && !contexts.empty())
		{
			return (Screen)contexts.peek();
		}
		else return null;
		
	}
	
	public static void copyEntityProperies(PropertiesObject entityO, PropertiesObject entityD, boolean overWriteD)
	{
		if (entityO == null || entityD == null)
			return;
		
		Hashtable ht = entityO.getInternalProperties();		
		Enumeration enm = ht.keys();
		while(enm.hasMoreElements())
		{
			String key = (String) enm.nextElement();
			// With overWriteD false, keys that already hold a value in entityD are kept; a null
			// origin or destination copies nothing.
			if(!overWriteD && entityD.getProperty(key) != null) continue;
			entityD.setProperty(key, ht.get(key));
		}
	}
	
	public static void setParentKeys(String keystring, Entity target) 
	{
		// Parses comma-separated name=value lists: Id=5,Code=AB sets Id to 5 and Code to AB as
		// strings; pieces that do not split into exactly two parts on = are skipped.
		String[] arrParams = Services.Strings.split(keystring, ',');
		for (int i = 0; i < arrParams.length; i++)
		{				
			
			String[] keyvalue = Services.Strings.split(arrParams[i], '=');				
			if (keyvalue.length == 2)				
				target.setProperty(keyvalue[0], keyvalue[1]);			 					
		}		
	}

	/**
	 * Copia los datos <code>source</code> en <code>dest</code> de acuerdo
	 * a la estructura de <code>dest</code>.
	 * @param source <code>Entity</code>Contiene los datos de origen.
	 * @param dest <code>Entity</code>Contiene estructura de destino.
	 */
	public static void copyBCProperies(Entity source, Entity dest)
	{		
		// Only attributes of dest's level are copied, and null source values never overwrite what
		// dest already holds.
		Vector atts = dest.getLevel().getAttributes();
		for (int i = 0; i < atts.size(); i++)
		{
			DataItem da = (DataItem)atts.elementAt(i);		
			Object value = source.getProperty(da.getName());
			if(value != null)
				dest.setProperty(da.getName(), value);			
		}
	}
	
	public static void saveParametersInContext(GxIntHashtable context, String params, String paramName)
	{
		Entity ce = null;
		String strParams = null;
		if(context == null)
		{
			return;
		}
		
		if ((ce = (Entity)context.get(10003)) == null)
		{
			ce = new Entity(new StructureDefinition());
			context.put(10003, ce);
		}
			
		// A bare value is named with paramName, so 15 with Id becomes Id=15; text that already
		// contains = is passed to setParentKeys as a full list.
		if(params.indexOf('=') == -1)
			strParams = paramName + '=' + params;
		else
			strParams = params;
		
		setParentKeys(strParams, ce);
	}
}
