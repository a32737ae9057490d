package tek.swing.support;

/**
 * A button that can show its text as two stacked lines.
 */
public interface TekMultilineButton {
	void setText(String line1, String line2);
}
