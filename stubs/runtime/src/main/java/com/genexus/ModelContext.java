package com.genexus;

/**
 * Stand-in for the runtime's model context: the namespace whose data sources the generated code
 * works on. One context per thread.
 */
public class ModelContext
{
	private static final ThreadLocal<ModelContext> threadContext = new ThreadLocal<ModelContext>();

	private final String nameSpace;

	public ModelContext(String nameSpace)
	{
		this.nameSpace = nameSpace;
	}

	public static ModelContext getModelContext()
	{
		ModelContext context = threadContext.get();
		if (context == null)
		{
			context = new ModelContext(System.getProperty("gx.namespace", "default"));
			threadContext.set(context);
		}
		return context;
	}

	public String getNAME_SPACE()
	{
		return nameSpace;
	}
}
