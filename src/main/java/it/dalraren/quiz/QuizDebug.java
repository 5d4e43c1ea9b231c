/*
 * Debug launcher with the same startup as Quiz. It stores each category's whole question list in
 * QuizSession through setDomande(domande, cat), with no shuffle and no split by area, and then
 * opens QuizDebugGUI. A load failure is shown and ends the process before any window opens. The
 * splash is hidden at the end of the constructor and must already have been set by main.
 */
package it.dalraren.quiz;

import it.dalraren.quiz.bean.Comune;
import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.dao.ComuneDAO;
import it.dalraren.quiz.dao.DomandaDAO;
import it.dalraren.quiz.gui.QuizDebugGUI;
import it.dalraren.quiz.sesion.QuizSession;
import it.dalraren.quiz.util.Costanti;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.UIManager;

import zalbelio.util.ExceptionUtil;

public class QuizDebug {

	private static Splash splash;

	public QuizDebug(JProgressBar pb) {
		String dir = System.getProperty("user.home");
		File f = new File(dir + "/" + ".prova-selettiva/blank.risp");
		try {
			Vector<Comune> comuni = ComuneDAO.getComuni(pb);
			ComuneDAO.comuni = comuni;
			Vector<Comune> province = ComuneDAO.getProvince();
			QuizSession.setProvince(province);
			QuizSession.setComuni(comuni);

			String cat = Costanti.DSGA;
			Vector<Domanda> domande = DomandaDAO.getDomande(pb, cat);
			// The list stays in file order, so each question's id, its record position from
			// getDomande, matches its place in this list.
			QuizSession.setDomande(domande, cat);

			cat = Costanti.AA;
			domande = DomandaDAO.getDomande(pb, cat);
			QuizSession.setDomande(domande, cat);

			cat = Costanti.AT;
			domande = DomandaDAO.getDomande(pb, cat);
			QuizSession.setDomande(domande, cat);
		} catch (IOException e) {
			ExceptionUtil.warnException(e, true);
			e.printStackTrace();
			// Exiting here keeps the GUI from opening with session data that was only partly
			// loaded.
			System.exit(0);
		}
		// Created before writing blank.risp, because the output stream can't create missing parent
		// directories.
		new File(dir + "/" + ".prova-selettiva/").mkdirs();
		try {
			f.deleteOnExit();
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(("").getBytes());
			fos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		QuizDebugGUI quizGUI = new QuizDebugGUI();
		quizGUI.setVisible(true);
		splash.setVisible(false);
		splash = null;
	}

	public static void main(String[] args) {
		try {
			System.out.println("start...");
			splash = new Splash();
			try {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			} catch (Exception e) {} // default fallback
			new QuizDebug(splash.getProgressBar());
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionUtil.warnException(e, true);
			System.exit(0);
		}
	}

}
