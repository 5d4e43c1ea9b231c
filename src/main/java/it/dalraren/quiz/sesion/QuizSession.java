/*
 * Typed static accessors over the attribute store inherited from ApplicationSession, which hold
 * the user, the application properties, the lists of municipalities and provinces, and the
 * question sets. Each getter casts whatever is stored under its string key, so a setter and its
 * getter must build the same key.
 */
package it.dalraren.quiz.sesion;

import it.dalraren.quiz.bean.Comune;
import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.bean.Utente;
import it.dalraren.quiz.util.Costanti;

import java.util.Properties;
import java.util.Vector;

import zalbelio.util.session.ApplicationSession;

public class QuizSession extends ApplicationSession {

	public static void setUtente(Utente ut) {
		setAttribute("utente", ut);
	}
	
	public static Utente getUtente() {
		return (Utente) getAttribute("utente");
	}
	
	public static void setProperties(Properties properties) {
		setAttribute("applicationProperties",properties);
	}
	
	public static Properties getProperties() {
		return (Properties) getAttribute("applicationProperties");
	}
	
	public static void setDomande(Vector<Domanda> d, String cat) {
		setAttribute("domande"+cat, d);
	}
	
	/**
	 * The key is built from cat exactly as given. To be found by getDomande(areaID, cat), the
	 * caller must store it under the short category code.
	 */
	public static void setDomande(Vector<Domanda> d, String areaID, String cat) {
		setAttribute("domande_"+cat+"_"+areaID, d);
	}
	
	public static Vector<Domanda> getDomande(String cat) {
		return (Vector<Domanda>) getAttribute("domande"+cat);
	}
	
	public static Vector<Comune> getComuni() {
		return (Vector<Comune>) getAttribute("comuni");
	}
	
	public static Vector<Comune> getProvince() {
		return (Vector<Comune>) getAttribute("province");
	}
	
	/**
	 * Full category names are turned into their short codes before the key is built, and any other
	 * value is used unchanged. For example, CATEGORIA_AT looks up "domande_" + AT + "_" + areaID.
	 */
	public static Vector<Domanda> getDomande(String areaID, String cat) {
		if ( cat.equals(Costanti.CATEGORIA_AA)) {
			cat = Costanti.AA;
		}
		else if (cat.equals(Costanti.CATEGORIA_AT)){
			cat = Costanti.AT;
		}
		else if (cat.equals(Costanti.CATEGORIA_DSGA)) {
			cat = Costanti.DSGA;
		}
		return (Vector<Domanda>) getAttribute("domande_"+cat+"_"+areaID);
	}

	public static void setProvince(Vector<Comune> province) {
		setAttribute("province",province);
	}

	public static void setComuni(Vector<Comune> comuni) {
		setAttribute("comuni",comuni);
	}
	
	/**
	 * A user must already be in the session. Any category other than CATEGORIA_AA, DSGA included,
	 * yields AT.
	 */
	public static String getCategoria(){
		Utente ut = getUtente();
		if(ut.getCategoria().equals(Costanti.CATEGORIA_AA)){
			return Costanti.AA;
		}else{
			return Costanti.AT;
		}
	}
	

}
