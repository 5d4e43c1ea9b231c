/*
 * Label whose text is aligned to the right within its own bounds and along the x axis in box
 * layouts, so each caption sits against its field.
 */
package it.dalraren.quiz.gui;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FormLabel extends JLabel {
	private static final long serialVersionUID = 4136356210887970046L;

	public FormLabel(String string) {
		super(string);
		setHorizontalTextPosition(SwingConstants.RIGHT);
		setHorizontalAlignment(SwingConstants.RIGHT);
		setAlignmentX(RIGHT_ALIGNMENT);
	}
}
