/*
 * Shows one quiz question at a time with four selectable answers and records the chosen answer for
 * each question. Question and answer texts are written as small HTML files under the user's home
 * folder and loaded into editor panes by file URL. The three buttons move back, confirm and
 * advance, or go to the final check through the parent QuizGUI. They share currentDomandaIndex and
 * risposteId with update, which reloads the panes and refreshes the header. Two popups warn about
 * a missing selection or confirmation, and at most one of them is visible at a time.
 */
package it.dalraren.quiz.gui;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.bean.Risposta;
import it.dalraren.quiz.util.QuizProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

import zalbelio.swing.IconButton;
import zalbelio.util.ExceptionUtil;
import zalbelio.util.archive.reader.ArchiveReader;

public class CenterPanel extends QPanel
{
	private static final long	serialVersionUID	= -8650112372653013022L;

	/**
	 * Questions in display order; currentDomandaIndex indexes both this list and risposteId.
	 */
	private Vector<Domanda> domande;
	/**
	 * One slot per question, null until an answer is confirmed; it is sized from totaleDomande,
	 * not from domande.size(), and update counts its null slots for the header.
	 */
	private Risposta[] risposteId;
	private QuizGUI quizGUI;

	public static final int width = 1004;
	public static final int height = 550;

	private JRadioButton risp1;
	private JRadioButton risp2;
	private JRadioButton risp3;
	private JRadioButton risp4;
	private JRadioButton risp5;

	private QEditorPane dom1;
	private QEditorPane dom2;
	private QEditorPane dom3;
	private QEditorPane dom4;

	private JPopupMenu warnNoSelection;
	private JPopupMenu warnNoConfirm;

	private int currentDomandaIndex;

	public CenterPanel(int totaleDomande, Vector<Domanda> domande,
			QuizGUI parent, int currentIndex)
	{
		this.quizGUI = parent;
		this.risposteId = new Risposta[totaleDomande];

		this.domande = domande;

		this.currentDomandaIndex = currentIndex;

		setLayout(null);

		Dimension dimension = new Dimension(width, height);
		setSize(dimension);

		warnNoSelection = getWarnPanel("/images/warn-no-selection.png");
		warnNoConfirm = getWarnPanel("/images/warn-no-confirm.png");

		this.radios = new ButtonGroup();

		this.risp1 = new QRadioButton();
		this.risp2 = new QRadioButton();
		this.risp3 = new QRadioButton();
		this.risp4 = new QRadioButton();
		this.risp5 = new QRadioButton();// solo per deselezionare tutti
										// quanti...

		this.radios.add(risp1);
		this.radios.add(risp2);
		this.radios.add(risp3);
		this.radios.add(risp4);
		// Grouping all five makes them mutually exclusive; risp5 is never placed on the panel, so
		// selecting it leaves none of the visible buttons checked, and setRisposta then sees no
		// answer.
		this.radios.add(risp5);

		System.out.println("inzio dalla domanda " + this.currentDomandaIndex);

		// An index outside the list throws ArrayIndexOutOfBoundsException; a null element warns
		// and returns before any pane or button is built.
		Domanda d = domande.get(this.currentDomandaIndex);
		if (d == null)
		{
			ExceptionUtil.warnException(new Exception(
					"DOMANDA NULLA! impossibile"), false);
			return;
		}

		try
		{

			// Exactly four answers are read, indexes 0 to 3, each written to its own file and
			// loaded by URL.
			dom1 = new QEditorPane(getUrl(d.getRisposte()[0]));
			dom2 = new QEditorPane(getUrl(d.getRisposte()[1]));
			dom3 = new QEditorPane(getUrl(d.getRisposte()[2]));
			dom4 = new QEditorPane(getUrl(d.getRisposte()[3]));
			domanda = new QEditorPane(getDomandaText(domande
					.get(this.currentDomandaIndex)));

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// With the null layout everything is placed by hand: question on top, then four rows 95 px
		// apart (100, 195, 290, 385), each with a radio button at x 50 and its answer pane at x
		// 75.
		fix(domanda, 5, 5, 800, 98);
		fix(risp1, 50, 100, 20, 20);
		fix(risp2, 50, 195, 20, 20);
		fix(risp3, 50, 290, 20, 20);
		fix(risp4, 50, 385, 20, 20);
		fix(dom1, 75, 100, 800, 94);
		fix(dom2, 75, 195, 800, 94);
		fix(dom3, 75, 290, 800, 94);
		fix(dom4, 75, 385, 800, 94);

		// The button strip starts at y 470 and is 80 high, so it ends at 550, the panel height.
		fix(getButtons(), 0, 470, width, 80);

		warnNoSelection.setVisible(false);
		fix(warnNoSelection, 300, 400, 400, 200);

		warnNoConfirm.setVisible(false);
		fix(warnNoConfirm, 300, 400, 400, 200);

		// This fixed text stays in the header until the first update recomputes it.
		quizGUI.updateHeader("domanda 1/60, non risposte 60/60");

		setVisible(true);
	}

	/**
	 * Every question is written to the same file, so each call overwrites the previous text, and
	 * synchronized keeps two calls from writing it at once. The heading is the area name plus the
	 * 1-based position, so index 4 gives "5) ". An empty question text throws at substring.
	 */
	private synchronized URL getDomandaText(Domanda d) throws IOException
	{
		String dir = System.getProperty("user.home");

		File f = new File(dir + "/" + ".prova-selettiva/" + "testo.risp");

		f.deleteOnExit();

		String te = d.getDomanda();
		te = te.substring(0, 1).toUpperCase() + te.substring(1);

		String t = "<strong> " + QuizProperties.getString(d.getAreaID())
				+ "</strong><br><br>"
				+ (this.currentDomandaIndex + 1) + ") "
				+ te + "";

		try (FileOutputStream fos = new FileOutputStream(f))
		{
			// getBytes encodes with the platform default charset.
			fos.write((htmlStart + t + htmlEnd).getBytes());
		}

		URL u = new URL("file:" + f.getAbsolutePath());

		return u;
	}

	private JPopupMenu getWarnPanel(String img)
	{
		JPopupMenu q = new JPopupMenu();

		q.setBackground(Color.WHITE);
		q.add(new JLabel(archiveReader.getImageIcon(img)));
		return q;

	}

	private ButtonGroup radios;
	private JEditorPane domanda;

	class QEditorPane extends JEditorPane
	{

		private static final long	serialVersionUID	= -7462676872904529270L;

		/**
		 * caricamentoSincrono must run before setPage so that even the first page is loaded
		 * synchronously.
		 */
		public QEditorPane(URL url) throws IOException
		{
			caricamentoSincrono(this);
			setPage(url);

			setBackground(Color.white);

			try
			{
				setEditable(false);
			}
			catch (Exception e)
			{
				try
				{
					setEditable(false);
				}
				catch (Exception e1)
				{}
			}
		}

	}

	/**
	 * Makes the pane load its HTML pages synchronously: setPage has read the new page when it
	 * returns, so update's blank page really comes before the next one, and no page is shown
	 * half loaded.
	 */
	static void caricamentoSincrono(JEditorPane pane)
	{
		pane.setEditorKitForContentType("text/html", new HTMLEditorKit() {
			private static final long	serialVersionUID	= 1L;

			public Document createDefaultDocument()
			{
				AbstractDocument d = (AbstractDocument) super.createDefaultDocument();
				d.setAsynchronousLoadPriority(-1);
				return d;
			}
		});
	}

	private String htmlStart = "<html><head></head><body>";
	private String htmlEnd = "</body></html>";

	/**
	 * The file is named after the answer id, so answers with the same id share a file and the last
	 * write wins.
	 */
	private URL getUrl(Risposta r) throws IOException
	{
		String dir = System.getProperty("user.home");
		File f = new File(dir + "/" + ".prova-selettiva/" + r.getId() + ".risp");
		f.deleteOnExit();
		try (FileOutputStream fos = new FileOutputStream(f))
		{
			fos.write((htmlStart + r.getTesto() + htmlEnd).getBytes());
		}
		URL u = new URL("file:" + f.getAbsolutePath());
		return u;
	}

	private ArchiveReader archiveReader = ArchiveReader.getInstance();
	private JButton confermaProcedi;
	private JButton indietro;
	private JButton fine;

	private QPanel getButtons()
	{
		QPanel p = new QPanel();

		confermaProcedi = new IconButton(archiveReader
				.getImageIcon("/images/conferma_procedi.png"),
				"Conferma e procedi");
		indietro = new IconButton(archiveReader
				.getImageIcon("/images/torna.png"),
				"Torna alla domanda precedente");

		fine = new IconButton(
				archiveReader.getImageIcon("/images/vai.png"),
				"Vai alla pagina di riepilogo");

		// Does nothing on the first question; otherwise it goes back only when the current
		// question has an answer or the no-confirm warning is already showing.
		indietro.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				if (currentDomandaIndex > 0)
				{
					if (controlloSelezione())
					{
						warn(false, warnNoConfirm);
						warn(false, warnNoSelection);
						update(--currentDomandaIndex);
					}
					else
					{
						warn(!warnNoConfirm.isVisible(), warnNoConfirm);
					}
				}
			}
		});

		confermaProcedi.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				// setRisposta also returns true when a second click with nothing selected
				// dismisses the warning, so the question is left unanswered.
				if (setRisposta())
				{
					// On the last question a confirmed answer goes straight to the final check
					// instead of advancing, once update has counted it in the header.
					if (currentDomandaIndex < domande.size() - 1)
					{
						warn(false, warnNoConfirm);
						warn(false, warnNoSelection);
						update(++currentDomandaIndex);
					}
					else
					{
						update(currentDomandaIndex);
						quizGUI.check(domande, risposteId);
					}
				}
			}
		});

		fine.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				// Goes to the final check only under the same condition as going back.
				if (controlloSelezione())
				{
					warn(false, warnNoConfirm);
					warn(false, warnNoSelection);
					quizGUI.check(domande, risposteId);
				}
				else
				{
					warn(!warnNoConfirm.isVisible(), warnNoConfirm);
				}
			}
		});

		p.add(indietro);
		p.add(confermaProcedi);
		p.add(fine);

		return p;
	}

	/**
	 * Works as a two-click confirmation: with no stored answer, the first click returns false and
	 * the caller shows warnNoConfirm; a second click while it is visible returns true.
	 */
	private boolean controlloSelezione()
	{
		if (risposteId[this.currentDomandaIndex] == null
				&& !warnNoConfirm.isVisible())
		{
			return false;
		}
		return true;
	}

	/**
	 * Stores the checked answer for the current question. With none checked, the first click shows
	 * warnNoSelection and returns false; the second click hides it and returns true, letting the
	 * caller move on with the slot unchanged.
	 */
	private boolean setRisposta()
	{
		if (risp1.isSelected())
		{
			risposteId[this.currentDomandaIndex] = domande
					.get(this.currentDomandaIndex)
					.getRisposte()[0];
		}
		else if (risp2.isSelected())
		{
			risposteId[this.currentDomandaIndex] = domande
					.get(this.currentDomandaIndex)
					.getRisposte()[1];
		}
		else if (risp3.isSelected())
		{
			risposteId[this.currentDomandaIndex] = domande
					.get(this.currentDomandaIndex)
					.getRisposte()[2];
		}
		else if (risp4.isSelected())
		{
			risposteId[this.currentDomandaIndex] = domande
					.get(this.currentDomandaIndex)
					.getRisposte()[3];
		}
		else
		{
			warn(!warnNoSelection.isVisible(), warnNoSelection);
			return !warnNoSelection.isVisible();
		}
		return true;
	}

	/**
	 * Always moves the popup to (100, 400) and hides the other one, so the two warnings never show
	 * together.
	 */
	private void warn(boolean visible, Component c)
	{
		c.setVisible(visible);
		c.setLocation(100, 400);

		if (c == warnNoConfirm)
		{
			warnNoSelection.setVisible(false);
		}
		else
		{
			warnNoConfirm.setVisible(false);
		}

		System.out.println("setvisible: " + visible);
		setVisible(true);
	}

	/**
	 * Moves to question index: hides both warnings, restores the stored selection or clears it,
	 * reloads all five panes, and rewrites the header.
	 */
	public void update(int index)
	{
		this.currentDomandaIndex = index;
		warnNoSelection.setVisible(false);
		warnNoConfirm.setVisible(false);
		System.out.println(" --- ");
		System.out.println("domanda index: " + index);
		try
		{
			// The question file keeps the same URL every time, and setPage does not reload a URL
			// that is already displayed. Loading the blank page first makes the next setPage read
			// the freshly rewritten file.
			domanda.setPage(blankPage());
			dom1.setPage(blankPage());
			dom2.setPage(blankPage());
			dom3.setPage(blankPage());
			dom4.setPage(blankPage());
			// Marks the radio button whose answer equals the stored one.
			Risposta data = risposteId[index];
			if (data != null)
			{
				System.out.println("risposta data:" + data.getId());
				if (data.equals(this.domande.get(this.currentDomandaIndex)
						.getRisposte()[0]))
				{
					risp1.setSelected(true);
				}
				if (data.equals(this.domande.get(this.currentDomandaIndex)
						.getRisposte()[1]))
				{
					risp2.setSelected(true);
				}
				if (data.equals(this.domande.get(this.currentDomandaIndex)
						.getRisposte()[2]))
				{
					risp3.setSelected(true);
				}
				if (data.equals(this.domande.get(this.currentDomandaIndex)
						.getRisposte()[3]))
				{
					risp4.setSelected(true);
				}
			}
			else
			{
				System.out.println("deselect all");
				risp5.setSelected(true);
			}
			domanda.setPage(getDomandaText(domande.get(index)));
			dom1.setPage(getUrl(domande.get(index).getRisposte()[0]));
			dom2.setPage(getUrl(domande.get(index).getRisposte()[1]));
			dom3.setPage(getUrl(domande.get(index).getRisposte()[2]));
			dom4.setPage(getUrl(domande.get(index).getRisposte()[3]));
			setVisible(true);
			System.out.println(" --- ");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Counts unanswered slots; with 60 slots and 3 answers stored, the header reads "non
		// risposte 57/60".
		int nr = 0;
		for (int i = 0; i < risposteId.length; i++)
		{
			if (risposteId[i] == null)
			{
				nr++;
			}
		}

		String s = "domanda " + (index + 1) + "/60, non risposte " + nr + "/60";
		quizGUI.updateHeader(s);
	}

	private URL blankPage() throws MalformedURLException
	{
		String dir = System.getProperty("user.home");
		return new URL("file:" + dir + "/" + ".prova-selettiva/" + "blank.risp");
	}

	/**
	 * Hands the questions and the collected answers to the parent for the results view.
	 */
	public void consegna()
	{
		quizGUI.updateGUI2Risultati(domande, risposteId);
	}

	/**
	 * Shows question i through update, with its stored answer preselected; idRisposta is not read.
	 */
	public void modifica(int i, int idRisposta)
	{
		update(i);
	}
}
