/*
 * Shows a single question, chosen by category and question id, in the same layout as the quiz
 * panel for checking its content. It loads the category's questions from QuizSession, finds the
 * one with the given id, and writes its texts to HTML files under the user's home folder for the
 * editor panes. The buttons are drawn but have no listeners, and no answer is ever recorded.
 */
package it.dalraren.quiz.gui;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.bean.Risposta;
import it.dalraren.quiz.sesion.QuizSession;
import it.dalraren.quiz.util.QuizProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JRadioButton;

import zalbelio.swing.IconButton;
import zalbelio.util.archive.reader.ArchiveReader;

public class CenterPanelDebug extends QPanel
{
	private static final long	serialVersionUID	= -8650112372653013022L;

	private Vector<Domanda> domande;
	private Risposta[] risposteId;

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

	/**
	 * Builds the panel for the question whose getId() equals currentID within category cat.
	 */
	public CenterPanelDebug(int currentID, String cat)
	{
		setLayout(null);

		System.out.println("visualizzo domanda id: " + currentID);
		Dimension dimension = new Dimension(width, height);
		setSize(dimension);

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
		this.radios.add(risp5);

		// risposteId gets one slot per question, but nothing in this class fills a slot, so all of
		// them stay null.
		Vector<Domanda> v = QuizSession.getDomande(cat);
		this.domande = v;
		this.risposteId = new Risposta[v.size()];

		Domanda d = null;

		// This is a linear search that stops at the first match. If no id matches, d stays null,
		// and the first getRisposte call throws NullPointerException, which the IOException
		// handler does not catch.
		for (int i = 0; i < v.size(); i++)
		{
			if (v.get(i).getId() == currentID)
			{
				d = v.get(i);
				System.out.println("trovata domanda");
				break;
			}
		}

		System.out.println(d);

		try
		{

			dom1 = new QEditorPane(getUrl(d.getRisposte()[0]));
			dom2 = new QEditorPane(getUrl(d.getRisposte()[1]));
			dom3 = new QEditorPane(getUrl(d.getRisposte()[2]));
			dom4 = new QEditorPane(getUrl(d.getRisposte()[3]));
			domanda = new QEditorPane(getDomandaText(d));

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Uses the same coordinates as the quiz panel, except that the question pane is one pixel
		// taller.
		fix(domanda, 5, 5, 800, 99);
		fix(risp1, 50, 100, 20, 20);
		fix(risp2, 50, 195, 20, 20);
		fix(risp3, 50, 290, 20, 20);
		fix(risp4, 50, 385, 20, 20);
		fix(dom1, 75, 100, 800, 94);
		fix(dom2, 75, 195, 800, 94);
		fix(dom3, 75, 290, 800, 94);
		fix(dom4, 75, 385, 800, 94);
		fix(getButtons(), 0, 470, width, 80);

		setVisible(true);
	}

	/**
	 * Overwrites the shared question file. The heading shows "AREA:" and the question's id rather
	 * than its position, so id 137 gives "137) ". An empty question text throws at substring.
	 */
	private synchronized URL getDomandaText(Domanda d) throws IOException
	{
		String dir = System.getProperty("user.home");

		File f = new File(dir + "/" + ".prova-selettiva/" + "testo.risp");

		f.deleteOnExit();

		String te = d.getDomanda();
		te = te.substring(0, 1).toUpperCase() + te.substring(1);

		String t = "<strong>AREA: " + QuizProperties.getString(d.getAreaID())
				+ "</strong><br><br>"
				+ d.getId() + ") " + te + "";

		try (FileOutputStream fos = new FileOutputStream(f))
		{
			fos.write((htmlStart + t + htmlEnd).getBytes());
		}

		URL u = new URL("file:" + f.getAbsolutePath());

		return u;
	}

	private ButtonGroup radios;
	private JEditorPane domanda;

	class QEditorPane extends JEditorPane
	{

		private static final long	serialVersionUID	= -7462676872904529270L;

		public QEditorPane(URL url) throws IOException
		{
			// Reuses the quiz panel's synchronous loading, so each page has been read when setPage
			// returns.
			CenterPanel.caricamentoSincrono(this);
			setPage(url);

			setBackground(Color.white);

			setEditable(false);

		}

	}

	private String htmlStart = "<html><head></head><body>";
	private String htmlEnd = "</body></html>";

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

	/**
	 * The buttons get no action listeners, so clicking them does nothing.
	 */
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

		p.add(indietro);
		p.add(confermaProcedi);
		p.add(fine);

		return p;
	}

	/**
	 * risposteId is never filled, so this always takes the else branch and clears the selection
	 * through risp5.
	 */
	public void update(int index)
	{

		System.out.println(" --- ");
		System.out.println("domanda index: " + index);
		try
		{
			// The blank page in between makes setPage reload files whose URL is unchanged.
			domanda.setPage(blankPage());
			dom1.setPage(blankPage());
			dom2.setPage(blankPage());
			dom3.setPage(blankPage());
			dom4.setPage(blankPage());
			Risposta data = risposteId[index];
			if (data != null)
			{
				System.out.println("risposta data:" + data.getId());
				// Selects by the answer's id value 0 to 3, not by its position in getRisposte.
				if (data.getId() == 0)
				{
					risp1.setSelected(true);
				}
				if (data.getId() == 1)
				{
					risp2.setSelected(true);
				}
				if (data.getId() == 2)
				{
					risp3.setSelected(true);
				}
				if (data.getId() == 3)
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

		int nr = 0;
		for (int i = 0; i < risposteId.length; i++)
		{
			if (risposteId[i] == null)
			{
				nr++;
			}
		}

		String s = "domanda " + (index + 1) + "/60, non risposte " + nr + "/60";
	}

	private URL blankPage() throws MalformedURLException
	{
		String dir = System.getProperty("user.home");
		return new URL("file:" + dir + "/" + ".prova-selettiva/" + "blank.risp");
	}

	/**
	 * Redisplays question i; idRisposta is not read.
	 */
	public void modifica(int i, int idRisposta)
	{
		update(i);
	}
}
