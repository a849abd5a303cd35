/*
 * Extends PropertiesObject with a list of entities, a context entity and a local-variables entity,
 * and overrides property reads and writes with native methods.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.model.EntityList;
import com.ralvono.flexibleclient_461.base.model.PropertiesObject;

public class MergedEntity extends PropertiesObject {

    /**
     * mEntities is final and created once in the constructor, so it is never null after
     * construction.
     */
    private final EntityList mEntities;

    public MergedEntity()
    {
        mEntities = new EntityList();
    }

    public native void addEntity(Entity entity);

    public native void setConextEntity(Entity entity);
    
    public native Entity getFirstEntity();

    public native Object getProperty(String name);

    public native String optStringProperty(String name);
    private Entity mContextEntity;

    public native boolean setProperty(String propName, Object value);

    private Entity mLocalVariables;

    public native boolean isEmpty();

    public native void setVariablesContext(Entity entity);
}
