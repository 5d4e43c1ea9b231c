/*
 * Shows the info.html page from the application archive in a scrolling pane, with a single button
 * below it. Pressing the button calls parent.eseguiQuiz to start the test.
 */
package it.dalraren.quiz.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import zalbelio.swing.IconButton;
import zalbelio.util.archive.reader.ArchiveReader;

public class InfoPanel extends QPanel {

	private static final long serialVersionUID = 2586560604283790524L;

	public InfoPanel(final QuizGUI parent) {
		
		setLayout(new BorderLayout());
		
		JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		try {
			// If loading fails, the stack trace is printed and the pane stays empty; the start
			// button still works.
			pane.setPage(ArchiveReader.getInstance().getUrl("/db/info.html"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The pane is fixed at the window width minus 20 and the window height minus 300, both
		// taken from QuizGUI.guiDimension.
		Dimension dim = new Dimension(
				QuizGUI.guiDimension.width - 20,
				QuizGUI.guiDimension.height - 300
				);
		pane.setSize(dim);
		pane.setMinimumSize(dim);
		pane.setMaximumSize(dim);
		pane.setPreferredSize(dim);
		
		JScrollPane scroll = new JScrollPane(pane);
		add(scroll, BorderLayout.CENTER);		

		
		JButton ok = new IconButton(ArchiveReader.getInstance().getImageIcon("/images/inizia.png"), "Avvia il test");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.eseguiQuiz();
			}
		});		

		QPanel p = new QPanel();
		p.add(ok);
		add(p, BorderLayout.SOUTH);
		
	}
}
