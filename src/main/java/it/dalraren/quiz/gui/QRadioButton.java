/*
 * Radio button whose background is set to white when it is created.
 */
package it.dalraren.quiz.gui;

import java.awt.Color;

import javax.swing.JRadioButton;

public class QRadioButton extends JRadioButton {

	private static final long serialVersionUID = -196331238714917324L;
	public QRadioButton() {
		setBackground(Color.white);
	}
}
