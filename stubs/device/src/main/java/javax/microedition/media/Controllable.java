// Stand-in for the handheld's API interface javax.microedition.media.Controllable.
package javax.microedition.media;

public interface Controllable
{
	/** The control of this type (short or fully qualified interface name), null when there is none. */
	Control getControl(String controlType);
}
