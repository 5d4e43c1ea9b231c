/*
 * Starts the desktop quiz. main shows a splash, requests a look and feel and builds Quiz. The
 * constructor loads municipalities and provinces into QuizSession. It then loads, shuffles and
 * splits each of the three question categories by area letters a to i through DomandaDAO.getArea,
 * which stores every area list in QuizSession. Last it loads the properties, writes an empty
 * answer file under the user's home and opens the main window. The static splash must be set
 * before the constructor runs, because the constructor hides it at the end; any exception reaching
 * main is reported and the process exits.
 */
package it.dalraren.quiz;

import it.dalraren.quiz.bean.Comune;
import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.dao.ComuneDAO;
import it.dalraren.quiz.dao.DomandaDAO;
import it.dalraren.quiz.gui.QuizGUI;
import it.dalraren.quiz.sesion.QuizSession;
import it.dalraren.quiz.util.Costanti;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.UIManager;

import zalbelio.util.ExceptionUtil;
import zalbelio.util.archive.reader.ArchiveReader;

public class Quiz {

	private static Splash splash;

	public Quiz(JProgressBar pb) throws IOException {
		String dir = System.getProperty("user.home");
		File f = new File(dir + "/" + ".prova-selettiva/blank.risp");
		Vector<Comune> comuni = ComuneDAO.getComuni(pb);
		// This static list must be assigned here, because ComuneDAO.selectDaProvincia filters it
		// and would fail while it is still null.
		ComuneDAO.comuni = comuni;
		Vector<Comune> province = ComuneDAO.getProvince();
		QuizSession.setProvince(province);
		QuizSession.setComuni(comuni);

		String cat = Costanti.DSGA;
		Vector<Domanda> domandeDSGA = DomandaDAO.getDomande(pb, cat);
		// Shuffling before splitting keeps each area list in random order, so the first N
		// questions that getDomandeQuiz takes from an area change from run to run.
		Collections.shuffle(domandeDSGA);
		// Each getArea call removes the questions it claims from domandeDSGA, so every later
		// letter scans a shorter list and no question lands in two areas.
		DomandaDAO.getArea("a", domandeDSGA, cat);
		DomandaDAO.getArea("b", domandeDSGA, cat);
		DomandaDAO.getArea("c", domandeDSGA, cat);
		DomandaDAO.getArea("d", domandeDSGA, cat);
		DomandaDAO.getArea("e", domandeDSGA, cat);
		DomandaDAO.getArea("f", domandeDSGA, cat);
		DomandaDAO.getArea("g", domandeDSGA, cat);
		DomandaDAO.getArea("h", domandeDSGA, cat);
		DomandaDAO.getArea("i", domandeDSGA, cat);

		cat = Costanti.AA;
		Vector<Domanda> domandeAA = DomandaDAO.getDomande(pb, cat);
		Collections.shuffle(domandeAA);
		DomandaDAO.getArea("a", domandeAA, cat);
		DomandaDAO.getArea("b", domandeAA, cat);
		DomandaDAO.getArea("c", domandeAA, cat);
		DomandaDAO.getArea("d", domandeAA, cat);
		DomandaDAO.getArea("e", domandeAA, cat);
		DomandaDAO.getArea("f", domandeAA, cat);
		DomandaDAO.getArea("g", domandeAA, cat);
		DomandaDAO.getArea("h", domandeAA, cat);
		DomandaDAO.getArea("i", domandeAA, cat);
		
		cat = Costanti.AT;
		Vector<Domanda> domandeAT = DomandaDAO.getDomande(pb, cat);
		Collections.shuffle(domandeAT);
		DomandaDAO.getArea("a", domandeAT, cat);
		DomandaDAO.getArea("b", domandeAT, cat);
		DomandaDAO.getArea("c", domandeAT, cat);
		DomandaDAO.getArea("d", domandeAT, cat);
		DomandaDAO.getArea("e", domandeAT, cat);
		DomandaDAO.getArea("f", domandeAT, cat);
		DomandaDAO.getArea("g", domandeAT, cat);
		DomandaDAO.getArea("h", domandeAT, cat);
		DomandaDAO.getArea("i", domandeAT, cat);
		
		Properties properties = new Properties();
		try {
			URL u = ArchiveReader.getInstance().getUrl("/quiz.properties");
			String s = u.toString();
			// Turns the archive URL into a path beside the jar, e.g.
			// "jar:file:/opt/app/quiz.jar!/quiz.properties" becomes
			// "file:/opt/app/quiz.properties" after the first replace, then
			// "/opt/app/quiz.properties", so a file next to the jar wins over the bundled copy.
			s = s.replaceAll("quiz.jar!/", "").replaceFirst("jar:", "").replaceFirst("file:", "");
			System.out.println("properties file: " + s);
			try (FileInputStream in = new FileInputStream(s)) {
				properties.load(in);
			}
		} catch (IOException ex) {
			// If the external file can't be read, the copy inside the archive is loaded instead;
			// if that also fails, the properties stay empty but startup continues.
			System.out.println("file 'quiz.properties' non trovato, carico quello di default");
			try {
				properties.load(ArchiveReader.getInstance().getInputStream("/quiz.properties"));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		QuizSession.setProperties(properties);
		// The directory must exist before the FileOutputStream below opens blank.risp, or opening
		// the file fails on first run.
		new File(dir + "/" + ".prova-selettiva/").mkdirs();
		try {
			// Registers removal at normal JVM exit, so the empty answer file lasts only for this
			// session.
			f.deleteOnExit();
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(("").getBytes());
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		QuizGUI quizGUI = new QuizGUI();
		quizGUI.setVisible(true);
		// Uses the static splash set in main; building Quiz without main having run throws
		// NullPointerException here, after the window is already visible.
		splash.setVisible(false);
		splash = null;
	}

	public static void main(String[] args) {
		try {
			System.out.println("start...");
			splash = new Splash();
			try {
				// Any failure to set this look and feel is ignored and Swing's default stays in
				// effect.
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			} catch (Exception e) {} //default fallback
			new Quiz(splash.getProgressBar());
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionUtil.warnException(e, true);
			System.exit(0);
		}
	}

}
