package tek.util.swing;

import java.awt.Frame;

/**
 * A window of the application whose owner frame is the one iconified and restored when the
 * application is minimized or brought back.
 */
public interface IconifiableWindow {
	Frame getWindowOwner();
}
