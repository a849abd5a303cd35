// Stand-in for the workflow engine (its procedures and data types), over the in-memory WorkflowStore.
package com.tortelor;

import com.genexus.ModelContext;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Stand-in for the workflow engine's list filter record, with its XML form. The restriction name
 * and value read back the last restriction of the Restrictions list.
 */
public final class SdtWFSDTFilter extends WorkflowSdt
{
	/** Field name to type: S string, I int, H short, B byte, L long, D date, C collection. */
	private static final Map<String, Character> TYPES = new TreeMap<String, Character>();
	static
	{
		String[] spec = { "Activitycls S", "Activityid H", "Activityname S", "Applicationdata C", "Author S", "Createdfrom D",
			"Createdto D", "Documenttypeid L", "Endedfrom D", "Endedto D", "Eventtype B", "From D", "Limit L", "Name S",
			"Priority B", "Processdefinitionid I", "Processdefinitionname S", "Processinstanceid L", "Restrictions C",
			"Roleid I", "Start L", "State S", "Subject S", "To D", "Userid S", "Warning S", "Workitemid L" };
		for (String f : spec)
			TYPES.put(f.substring(0, f.indexOf(' ')), f.charAt(f.length() - 1));
	}

	public SdtWFSDTFilter()
	{
	}

	public SdtWFSDTFilter(ModelContext context)
	{
	}

	public String getgxTv_SdtWFSDTFilter_Name() { return s("Name"); }
	public void setgxTv_SdtWFSDTFilter_Name(String value) { set("Name", value); }
	public String getgxTv_SdtWFSDTFilter_State() { return s("State"); }
	public void setgxTv_SdtWFSDTFilter_State(String value) { set("State", value); }
	public String getgxTv_SdtWFSDTFilter_Subject() { return s("Subject"); }
	public void setgxTv_SdtWFSDTFilter_Subject(String value) { set("Subject", value); }
	public String getgxTv_SdtWFSDTFilter_Userid() { return s("Userid"); }
	public void setgxTv_SdtWFSDTFilter_Userid(String value) { set("Userid", value); }
	public String getgxTv_SdtWFSDTFilter_Warning() { return s("Warning"); }
	public void setgxTv_SdtWFSDTFilter_Warning(String value) { set("Warning", value); }
	public void setgxTv_SdtWFSDTFilter_Activitycls(String value) { set("Activitycls", value); }
	public void setgxTv_SdtWFSDTFilter_Activityname(String value) { set("Activityname", value); }
	public void setgxTv_SdtWFSDTFilter_Author(String value) { set("Author", value); }
	public void setgxTv_SdtWFSDTFilter_Processdefinitionname(String value) { set("Processdefinitionname", value); }
	public int getgxTv_SdtWFSDTFilter_Processdefinitionid() { return (int) n("Processdefinitionid"); }
	public void setgxTv_SdtWFSDTFilter_Processdefinitionid(int value) { set("Processdefinitionid", value); }
	public short getgxTv_SdtWFSDTFilter_Activityid() { return (short) n("Activityid"); }
	public void setgxTv_SdtWFSDTFilter_Activityid(short value) { set("Activityid", value); }
	public long getgxTv_SdtWFSDTFilter_Processinstanceid() { return n("Processinstanceid"); }
	public void setgxTv_SdtWFSDTFilter_Processinstanceid(long value) { set("Processinstanceid", value); }
	public long getgxTv_SdtWFSDTFilter_Documenttypeid() { return n("Documenttypeid"); }
	public void setgxTv_SdtWFSDTFilter_Documenttypeid(long value) { set("Documenttypeid", value); }
	public int getgxTv_SdtWFSDTFilter_Roleid() { return (int) n("Roleid"); }
	public void setgxTv_SdtWFSDTFilter_Roleid(int value) { set("Roleid", value); }
	public byte getgxTv_SdtWFSDTFilter_Priority() { return (byte) n("Priority"); }
	public void setgxTv_SdtWFSDTFilter_Priority(byte value) { set("Priority", value); }
	public byte getgxTv_SdtWFSDTFilter_Eventtype() { return (byte) n("Eventtype"); }
	public void setgxTv_SdtWFSDTFilter_Eventtype(byte value) { set("Eventtype", value); }
	public void setgxTv_SdtWFSDTFilter_Start(long value) { set("Start", value); }
	public void setgxTv_SdtWFSDTFilter_Limit(long value) { set("Limit", value); }
	public void setgxTv_SdtWFSDTFilter_Workitemid(long value) { set("Workitemid", value); }
	public Date getgxTv_SdtWFSDTFilter_From() { return d("From"); }
	public void setgxTv_SdtWFSDTFilter_From(Date value) { set("From", value); }
	public Date getgxTv_SdtWFSDTFilter_To() { return d("To"); }
	public void setgxTv_SdtWFSDTFilter_To(Date value) { set("To", value); }
	public Date getgxTv_SdtWFSDTFilter_Createdfrom() { return d("Createdfrom"); }
	public void setgxTv_SdtWFSDTFilter_Createdfrom(Date value) { set("Createdfrom", value); }
	public Date getgxTv_SdtWFSDTFilter_Createdto() { return d("Createdto"); }
	public void setgxTv_SdtWFSDTFilter_Createdto(Date value) { set("Createdto", value); }
	public Date getgxTv_SdtWFSDTFilter_Endedfrom() { return d("Endedfrom"); }
	public void setgxTv_SdtWFSDTFilter_Endedfrom(Date value) { set("Endedfrom", value); }
	public Date getgxTv_SdtWFSDTFilter_Endedto() { return d("Endedto"); }
	public void setgxTv_SdtWFSDTFilter_Endedto(Date value) { set("Endedto", value); }
	public GxObjectCollection getgxTv_SdtWFSDTFilter_Restrictions() { return c("Restrictions"); }
	public GxObjectCollection getgxTv_SdtWFSDTFilter_Applicationdata() { return c("Applicationdata"); }

	public String getgxTv_SdtWFSDTFilter_Restrictionname() { return lastRestriction().getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Code(); }
	public String getgxTv_SdtWFSDTFilter_Restrictionvalue() { return lastRestriction().getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Value(); }

	private SdtWFSDTRestrictions_WFSDTRestriction lastRestriction()
	{
		GxObjectCollection rsts = c("Restrictions");
		return rsts.size() == 0 ? new SdtWFSDTRestrictions_WFSDTRestriction() : (SdtWFSDTRestrictions_WFSDTRestriction) rsts.item(rsts.size());
	}

	public String toxml(String name, String namespace)
	{
		StringBuilder xml = new StringBuilder("<" + name + " xmlns=\"" + namespace + "\">");
		for (Map.Entry<String, Character> f : TYPES.entrySet())
		{
			java.lang.Object v = fields.get(f.getKey());
			if (v == null)
				continue;
			xml.append('<').append(f.getKey()).append('>');
			if (f.getValue() == 'C')
			{
				GxObjectCollection items = (GxObjectCollection) v;
				for (int i = 1; i <= items.size(); i++)
				{
					WorkflowSdt item = (WorkflowSdt) items.item(i);
					String tag = item instanceof SdtWFSDTRestrictions_WFSDTRestriction ? "WFSDTRestriction" : "WFSDTAppDataItem";
					xml.append('<').append(tag).append('>');
					for (String k : new TreeMap<String, java.lang.Object>(item.fields).keySet())
						xml.append('<').append(k).append('>').append(escape(item.s(k))).append("</").append(k).append('>');
					xml.append("</").append(tag).append('>');
				}
			}
			else
				xml.append(escape(f.getValue() == 'D' ? format().format((Date) v) : v.toString()));
			xml.append("</").append(f.getKey()).append('>');
		}
		return xml.append("</").append(name).append('>').toString();
	}

	public void fromxml(String xml)
	{
		try
		{
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
			{
				Character type = TYPES.get(n.getNodeName());
				if (type == null)
					continue;
				if (type == 'C')
				{
					GxObjectCollection items = c(n.getNodeName());
					for (Node i = n.getFirstChild(); i != null; i = i.getNextSibling())
					{
						WorkflowSdt item = "WFSDTRestriction".equals(i.getNodeName()) ? new SdtWFSDTRestrictions_WFSDTRestriction() : new SdtWFSDTAppData_WFSDTAppDataItem();
						for (Node k = i.getFirstChild(); k != null; k = k.getNextSibling())
							item.set(k.getNodeName(), k.getTextContent());
						items.add(item);
					}
					continue;
				}
				String text = n.getTextContent();
				switch (type)
				{
					case 'S': set(n.getNodeName(), text); break;
					case 'D': set(n.getNodeName(), format().parse(text)); break;
					default: set(n.getNodeName(), Long.valueOf(text)); break;
				}
			}
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Not a filter in XML form: " + e.getMessage(), e);
		}
	}

	private static SimpleDateFormat format()
	{
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	}

	private static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
