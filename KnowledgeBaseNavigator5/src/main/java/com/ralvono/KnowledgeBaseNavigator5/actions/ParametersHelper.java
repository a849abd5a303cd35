/*
 * Builds "name=value" strings joined by "&" from action parameters and one or two property
 * objects, and manages a context table keyed by integer slots. Value lookup runs in layers:
 * getParameterValue first tries evaluateAsConstantExpression, then getPropertyValue, which returns
 * quoted literals directly and otherwise calls getValueFromEntities, checking the main entity
 * before the second. The context table holds a merged context entity, an opened entity and a stack
 * of back screens, and its setters and getters must agree on the slot constants and the stored
 * types. The foreign-key helpers match attribute names through relation keys, inferred attributes
 * and supertypes.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.LevelDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ObjectParameterDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.RelationDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import net.rim.device.api.ui.Screen;

public final class ParametersHelper {
	
	/**
	 * Slot keys in the context table: CONTEXT_PK holds the merged context entity, WWGridBackScreen
	 * a Stack of screens, and ENTITY_PK_FOR_OPEN the opened entity.
	 */
	public static final int CONTEXT_PK = 10003;
	public static final int WWGridBackScreen = 10001;
	public static final int ENTITY_PK_FOR_OPEN = 10004;
	
	public static String GetKeyStringFromEntytiesAndParametersForWW( ActionDefinition def, PropertiesObject mainEntity, PropertiesObject secondEntity, Vector dvParameters)
	{ 
		Vector keyValues = new Vector();
	    // DV parameters are paired with action parameters by position. Values are URI-encoded, and
	    // parameters with no value are left out of the string.
	    keyValues = getKeysFromDVParameters(dvParameters, def.getParameters(), mainEntity, secondEntity);
	    return Services.Strings.join(keyValues,"&");

	}
	
	/**
	 * Each key uses the action parameter's name, and that same name is the lookup expression, so
	 * only quoted literals are treated as constants and values are not URI-encoded. Example: a
	 * parameter "Id" with mainEntity Id=7 gives "Id=7".
	 */
	public static String GetKeyStringFromEntytiesAndParametersForInsert( ActionDefinition def, PropertiesObject mainEntity, PropertiesObject secondEntity)
	{ 
		Vector keyValues = new Vector();
		Object value;
		ActionParameter actPar;
		Vector parameters=def.getParameters();
	    for (int i=0;i<parameters.size();i++)
	    {
	    	actPar=(ActionParameter) parameters.elementAt(i); 
	        // Search the parameter value in both entities
	       value =getPropertyValue(mainEntity,secondEntity,actPar.getName());

	        //Build the string
	        if (value != null)
	            keyValues.addElement((actPar.getName() +"="+value));
	    }          
	    return Services.Strings.join(keyValues,"&");
	}
	
	/**
	 * The i-th DV parameter takes its value from the i-th action parameter but is written under
	 * the DV name, and DV parameters past the end of the action list are evaluated by their own
	 * name. Example: DV [A, B] with action [X] gives "A=<value of X>" and "B=<value of B>", and
	 * each entry is skipped when its value is null.
	 */
	private static Vector getKeysFromDVParameters(Vector dvParameters, Vector parameters,PropertiesObject mainEntity,PropertiesObject secondEntity)
	{
		Vector keyValues = new Vector();
	    ObjectParameterDefinition dvPar;
	    ActionParameter entityPar=null;
	    Object value, entityValue;
	    
	    for (int i=0;i<dvParameters.size();i++)
	    {    	
	    	dvPar = (ObjectParameterDefinition) dvParameters.elementAt(i);
	        entityPar = null;
	        value = null;
	        entityValue = null;
	        if (i < parameters.size())
	        {
	        	entityPar = (ActionParameter) parameters.elementAt(i);
	            value = getParameterValue(mainEntity,secondEntity,entityPar);
	        }
	        else 
	        {
	        	value = getParameterValue(mainEntity, secondEntity, dvPar.getName());
	        }

	        //Use the same DV parameter name. both should have the same name
	        if (value != null)
	            keyValues.addElement((dvPar.getName() +"="+Services.HttpService.UriEncode(value.toString())));
	    }       
	    return keyValues;
	}
	
	/**
	 * Produces one entry per key of the level, in key order, and a null level yields "". A key
	 * with no value is still appended, because Java string concatenation turns null into
	 * "Name=null".
	 */
	public static String GetKeyStringFromEntytiesAndParametersForBc( ActionDefinition def, PropertiesObject mainEntity, PropertiesObject secondEntity, LevelDefinition level)
	{
		if (level==null)
	        return "";
		Vector keyValues = new Vector();
		Vector AttributeKeyList;
		DataItem dataItem;
		 
	    AttributeKeyList = level.GetKeys();
	    for (int j=0;j<AttributeKeyList.size();j++)
	    {
	    	dataItem= (DataItem) AttributeKeyList.elementAt(j);
	        keyValues.addElement((dataItem.getName() + "="+ getParameterValueForBc(dataItem.getName(), def, mainEntity, secondEntity)));
	    }

	    return Services.Strings.join(keyValues,"&");
	}
	
	/**
	 * The first action parameter whose name matches the key, ignoring case, decides the result
	 * even when its value is null. Only when no parameter matches is the key name looked up
	 * directly in the entities.
	 */
	private static String getParameterValueForBc(String keyAttName, ActionDefinition def, PropertiesObject mainEntity, PropertiesObject secondEntity)
	{
		Vector parameters=def.getParameters();
		ActionParameter actPar=null;
		Object value=null;
		
	    for (int i=0;i<parameters.size();i++)
	    {
	    	actPar = (ActionParameter) parameters.elementAt(i); 
	        if (actPar.getName().equalsIgnoreCase(keyAttName))
	        {
	        	value = getParameterValue(mainEntity,secondEntity,actPar);
	            if(value != null)
	                return value.toString();
	            return null;
	        }
	    }
	    
	    value = getValueFromEntities(keyAttName, mainEntity, secondEntity);
	    if (value !=null)
	        return value.toString();
	    return null;
	}

	public static Object getParameterValue(PropertiesObject master, PropertiesObject details, ActionParameter parameter)
	{
		// The internal value is tried as a constant, but the property lookup uses getValue, so the
		// two expressions can differ.
		String constantValue = evaluateAsConstantExpression(parameter.getInternalValue());
		if (constantValue != null) {
			return constantValue;	
		}
	
		return getPropertyValue(master, details, parameter.getValue());
	}

	public static Object getParameterValue(PropertiesObject master, PropertiesObject details, String value)
	{
		String constantValue = evaluateAsConstantExpression(value);
		if (constantValue != null) {
			return constantValue;	
		}

		return getPropertyValue(master, details, value);
	}

	/**
	 * Returns the resource translation of value when value is a literal: wrapped in matching
	 * double or single quotes, true or false, "nowait" or "status" in any case, or a translation
	 * that parses as a double. Any other text returns null, which sends callers on to a property
	 * lookup. The number test reads the translated text while the other tests read the raw value.
	 * Example: "'abc'" returns its translation, and "Total" returns null.
	 */
	private static String evaluateAsConstantExpression(String value)
	{
		if (value == null)
			return null;

		String translated = Services.Resources.getExpressionTranslation(value);

		String[] stringDel = {"\"", "'"};
		for (int i = 0; i < stringDel.length; i++)
		{
			String del = stringDel[i];
			if (value.startsWith(del) && value.endsWith(del))
				return translated;
		}

		//Testing is a Boolean Value
		if (value.equalsIgnoreCase("true") || 
				value.equalsIgnoreCase("false"))
			return translated;

		try
		{
			double d = Double.parseDouble(translated);
			return translated;
		}
		catch (Exception e) {
			// Not a Number....
		}
		//Testing is not a number or NoWait or Status
		if (value.equalsIgnoreCase("nowait"))
		{
			return translated;
		}
		else if (value.equalsIgnoreCase("status"))
		{
			return translated;
		}
		else
		{
		  return null;
		}
		 
	}

	public static Object getPropertyValue(PropertiesObject master, PropertiesObject details,String propertyName)
	{		
		Object value;
		if (propertyName == null)
			return null;
		
		// Constant
		if (propertyName.startsWith("\"") || propertyName.startsWith("'"))
			return StringUtil.getStaticValue(propertyName);
		
		// Evaluate as a variable or attribute name.
		value = getValueFromEntities(propertyName, master, details);
		String valueStr = (value != null) ? value.toString() : null;
		
		// Fall back to the name without the '&' prefix
		if (propertyName.startsWith("&") && !Services.Strings.hasValue(valueStr))
            value = getValueFromEntities(propertyName.substring(1), master, details);
		return value;
	}
	
	/**
	 * The main entity wins, and the second entity is consulted only when the main one returns null
	 * for the name.
	 */
	private static Object getValueFromEntities(String keyAttName, PropertiesObject mainEntity, PropertiesObject secondEntity)
	{
		Object value = null;
		
		if (mainEntity != null)
			value = mainEntity.getProperty(keyAttName);
		
	    if (secondEntity != null && value == null)
	    	value = secondEntity.getProperty(keyAttName);
	    
	 return value;
    }
		
		
	/**
	 * Fills entity's key attributes from mainEntity, reading each key under the relation's
	 * matching attribute name. It then copies each inferred attribute of the relation to the
	 * corresponding root attribute. Both loops pass along whatever mainEntity returns, null
	 * included.
	 */
	public static void setFKAttributes( WorkWithDefinition wwElement, RelationDefinition relationship, Entity mainEntity, Entity entity )
	{
		String attName;
		String inferredAtributte;
		DataItem attribute;
		Vector attributeKeyList = wwElement.getBusinessComponent().Root.GetKeys();
	    int numberOfAttributes = attributeKeyList.size();
	    int i;
	    
	    for (i = 0; i < numberOfAttributes; i++) 
	    {
	    	attribute=(DataItem) attributeKeyList.elementAt(i);
	        attName = calculateAttName(attribute, relationship);
	        entity.setProperty( attribute.getName(), mainEntity.getProperty(attName) );
	    }
	    
	    //get inference information
	    for (i = 0; i < relationship.getInferredAtts().size(); i++)
	    {
	    	inferredAtributte = (String) relationship.getInferredAtts().elementAt(i);
	        attName = calculateAttNameFromInfered(inferredAtributte, wwElement.getBusinessComponent().Root.getAttributes());
	        if (inferredAtributte != null )
	            entity.setProperty(attName, mainEntity.getProperty(inferredAtributte));
	    }	
	}
	
	public static String calculateAttName(DataItem attribute, RelationDefinition relationship)
	{
		return calculateAttName(attribute.getName(),relationship);
	}
	
	
	/**
	 * Searches the relation keys first, then the inferred attributes. An exact match returns
	 * attName, and a relation attribute whose supertype is attName returns that relation
	 * attribute. Example: attName "X" with a relation key "Y" of supertype "X" returns "Y", and
	 * with no match attName comes back unchanged.
	 */
	public static String calculateAttName(String attName, RelationDefinition relationship)
	{
		AttributeDefinition att;
		String attribute;
		int i;

    for (i=0;i<relationship.getKeys().size();i++)
    {
    	attribute=(String) relationship.getKeys().elementAt(i);
    	if (attribute.equals(attName))
            return attName;
        
    	att=Services.Application.getAttribute(attribute);
        if (att.getSupertype()!=null && att.getSupertype().equals(attName))
            return attribute;
    }

    for (i=0;i<relationship.getInferredAtts().size();i++)
    {
    	attribute=(String)relationship.getInferredAtts().elementAt(i);
        if (attribute.equals(attName))
            return attName;

        att=Services.Application.getAttribute(attribute);
        if (att.getSupertype()!=null && att.getSupertype().equals(attName))
            return attribute;
    }
    
    return attName;
	}
	
	/**
	 * Walks the root attributes in order and returns a name when it equals inferredAtt, when it is
	 * inferredAtt's supertype, or when its own supertype is inferredAtt. The first hit wins, and
	 * otherwise inferredAtt is returned.
	 */
	public static String calculateAttNameFromInfered(String inferredAtt, Vector attributes)
	{
		AttributeDefinition infAtt=Services.Application.getAttribute(inferredAtt);		
		AttributeDefinition attDefinition;
		DataItem att;
		
		for (int i=0;i<attributes.size();i++)
		{
			att= (DataItem) attributes.elementAt(i);
			
			if (inferredAtt.equals(att.getName()))
				return inferredAtt;

			attDefinition = Services.Application.getAttribute(att.getName());
			if (infAtt.getSupertype()!=null && infAtt.getSupertype().equals(att.getName()))
				return att.getName();

			if (attDefinition.getSupertype()!=null && attDefinition.getSupertype().equals(inferredAtt))
				return att.getName();
			
		}    
		return inferredAtt;
	}
	
	/**
	 * When no context entity is stored, or resetContext is true, currentEntity itself is stored,
	 * so later merges write into that same object. Otherwise every property of currentEntity is
	 * copied onto the stored entity, overwriting properties with the same name. A null
	 * currentEntity changes nothing.
	 */
	public static void setContextEntity(Entity currentEntity, GxIntHashtable contextVariables, boolean resetContext)
	{		
		if (currentEntity != null)
		{
			Entity contextEntity = (Entity) contextVariables.get(CONTEXT_PK);
			
			if (contextEntity==null || resetContext)
				contextVariables.put(CONTEXT_PK, currentEntity);
			else {
				Hashtable newProperties = currentEntity.getInternalProperties();
				Enumeration keys =newProperties.keys();
				
				while (keys.hasMoreElements())
				{
					String key = (String) keys.nextElement();
					contextEntity.setProperty(key, newProperties.get(key));
				}
				
				contextVariables.put(CONTEXT_PK, contextEntity);

				if (resetContext)
					contextVariables.put(CONTEXT_PK, currentEntity);
			}
		}
	}
	
	/**
	 * Ensures oldContext has a context entity, creating an empty one if needed, then merges that
	 * entity into newContext's context entity through the overload above. A null oldContext does
	 * nothing.
	 */
	public static void setContextEntity(GxIntHashtable oldContext, GxIntHashtable newContext)
	{		
		if (oldContext != null)
		{
			Entity contextEntity = (Entity) oldContext.get(CONTEXT_PK);
			
			if (contextEntity==null)
			{
				contextEntity= new Entity(new StructureDefinition());
				oldContext.put(CONTEXT_PK, contextEntity);
			}
			setContextEntity(contextEntity,newContext, false);
		}
	}
	
	public static void setOpenedEntity(Object entity, GxIntHashtable contextVariables)
	{
		// This setter accepts any object, but getOpendEntity casts to MergedEntity, so storing any
		// other type makes that cast throw.
		contextVariables.put(ENTITY_PK_FOR_OPEN, entity);
	}
	
	public static MergedEntity getOpendEntity(GxIntHashtable contextVariables)
	{
		return (MergedEntity)contextVariables.get(ENTITY_PK_FOR_OPEN);
	}
	
	/**
	 * Back screens form a LIFO stack: this method pushes, getContextScreen peeks at the newest
	 * without removing it, and deleteContextScreen pops it. A null screen still creates and stores
	 * the stack.
	 */
	public static void saveContextScreen(GxIntHashtable contextVariables, Screen ScreenToSave)
	{
		Stack contextStack;
		
		contextStack = (Stack)contextVariables.get(WWGridBackScreen);
		
		if (contextStack == null)
			contextStack = new Stack();
		
		if (ScreenToSave != null)
			contextStack.push(ScreenToSave);
		
		contextVariables.put(WWGridBackScreen, contextStack);
	}

	public static void deleteContextScreen(GxIntHashtable contextVariables)
	{
		Stack contextStack;
		
		contextStack = (Stack)contextVariables.get(WWGridBackScreen);
		
		if (contextStack != null)
		{
			if (!contextStack.empty())
				contextStack.pop();
		}
		
	}

	public static Screen getContextScreen(GxIntHashtable contextVariables)
	{
		Stack contextStack;
		
		contextStack = (Stack)contextVariables.get(WWGridBackScreen);
		if (contextStack != null)
		{
			if (!contextStack.empty())
			{
				return (Screen) contextStack.peek();
			}
		}
		
		return null;
		
	}
	
	/**
	 * Parses "A=1,B=2" into the string properties A="1" and B="2". Pieces that don't split into
	 * exactly two parts are skipped.
	 */
	public static void setParentKeys( String parentKeys , Entity entity){
		
		
		String[] keys = Services.Strings.split(parentKeys, ',');
	    
		for (int i=0;i<keys.length;i++){
			String[] keyValue = Services.Strings.split(keys[i], '=');
			if (keyValue.length == 2)
			{
				entity.setProperty(keyValue[0],keyValue[1]);
			}
		
		}
	}
	
	/**
	 * Copies only the attributes of newEntity's level that have a non-null value in oldEntity, so
	 * any other values on newEntity remain.
	 */
	public static void copyBCProperies(Entity oldEntity, Entity newEntity){
		DataItem attribute;
		Object value;
		Vector attributeKeyList= newEntity.getLevel().getAttributes();
	    int numberOfAttributes = attributeKeyList.size();
	    
	    for (int i = 0; i < numberOfAttributes; i++) 
	    {
	    	attribute = (DataItem) attributeKeyList.elementAt(i);
			value = oldEntity.getProperty(attribute.getName());
			if (value != null)
				newEntity.setProperty(attribute.getName(), value);
	    }
	    
	}

	/**
	 * A bare value with no '=' is keyed by attribute: parameters "5" with attribute "Id" becomes
	 * "Id=5". The result is merged into the context entity through setParentKeys, and that entity
	 * is created first if absent. Null contextVariables does nothing, and parameters must be
	 * non-null whenever contextVariables is not.
	 */
	public static void saveParametersInContext(GxIntHashtable contextVariables, String parameters, String attribute)
	{
		Entity contextEntity=null;
		
		if (contextVariables != null)
		{
			contextEntity=(Entity) contextVariables.get(CONTEXT_PK);
			if (contextEntity==null)
			{
				contextEntity= new Entity(new StructureDefinition());
				contextVariables.put(CONTEXT_PK, contextEntity);
			}
			if (parameters.indexOf('=') == -1)
				parameters = attribute + '=' + parameters;

			setParentKeys(parameters, contextEntity);
			
		}
	}
	
}
