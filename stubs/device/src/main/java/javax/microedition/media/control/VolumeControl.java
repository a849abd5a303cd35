// Stand-in for the handheld's API interface javax.microedition.media.control.VolumeControl.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control
{
	/** Sets the level (0-100) and returns the level set. */
	int setLevel(int level);
}
