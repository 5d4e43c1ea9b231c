/*
 * Shows intro.html from the archive on a white background. On Procedi it routes to the next
 * screen: straight to the candidate form when the allenatore property is "true", otherwise to the
 * supervision panel first.
 */
package it.dalraren.quiz.gui;

import it.dalraren.quiz.util.QuizProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import zalbelio.swing.IconButton;
import zalbelio.util.archive.reader.ArchiveReader;

public class IntroPanel extends QPanel {

	private static final long serialVersionUID = 1838880735450984196L;

	public IntroPanel(final QuizGUI parent) {
		this.setBackground(Color.WHITE);
		JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		try {
			// If loading fails, the stack trace is printed and the pane stays empty; Procedi still
			// works.
			pane.setPage(ArchiveReader.getInstance().getUrl("/db/intro.html"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Width is the window width minus 20; height is the window height minus 224 in total.
		Dimension dim = new Dimension(
				QuizGUI.guiDimension.width - 20,
				QuizGUI.guiDimension.height - 128 - 46 - 50
				);
		pane.setSize(dim);
		pane.setMinimumSize(dim);
		pane.setMaximumSize(dim);
		pane.setPreferredSize(dim);
		
		JScrollPane scroll = new JScrollPane(pane);

		JButton procedi = new IconButton(ArchiveReader.getInstance().getImageIcon("/images/procedi.png"), "Procedi");
		procedi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {			
				// Any value other than exactly "true" goes through datiSorveglianza, which then
				// calls dati itself.
				if ("true".equals(QuizProperties.getString("allenatore")))
					parent.dati();
				else 
					parent.datiSorveglianza();
			}
		});
		QPanel p = new QPanel();
		p.add(procedi);
		
		setLayout(new BorderLayout());
		add(scroll, BorderLayout.CENTER);
		add(p, BorderLayout.SOUTH);
		
	}
}
