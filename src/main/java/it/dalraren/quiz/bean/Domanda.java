/*
 * Serializable question bean holding the text, the answers, the correct answer as a separate
 * object, area and area id, a reference text and the category. setRisposte shuffles the given
 * array before keeping it, so answer order differs each time a question is built.
 */
package it.dalraren.quiz.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Domanda implements Serializable{

	private static final long serialVersionUID = -8540949395014427098L;

	private int id;
	private String domanda;
	private Risposta[] risposte;
	private String area;
	private String areaID;//usato per assegnare a, b, c, d... all'area. for internal use only
	private Risposta rispostaEsatta;
	private String trattatoIn;
	private String categoria;//dsga, aa, at
	
	public Domanda() {
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getDomanda() {
		return domanda;
	}
	
	public void setDomanda(String domanda) {
		this.domanda = domanda;
	}
	
	public Risposta[] getRisposte() {
		return risposte;
	}
	
	public void setRisposte(Risposta[] risposte) {
		// Arrays.asList returns a view backed by risposte, so the shuffle reorders the caller's
		// array itself; the loop then writes the view's elements back into their current
		// positions.
		List<Risposta> r = Arrays.asList(risposte);
		Collections.shuffle(r);
		for (int i = 0; i < risposte.length; i++) {
			risposte[i] = r.get(i);
		}
		// The array is stored, not copied, so later changes by the caller show through
		// getRisposte.
		this.risposte = risposte;
	}

	public Risposta getRispostaEsatta() {
		return rispostaEsatta;
	}

	public void setRispostaEsatta(Risposta rispostaEsatta) {
		this.rispostaEsatta = rispostaEsatta;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
	
	public String toString() {
		// Prints the id and the area id, e.g. a question with id 3 and area id "b" gives
		// "DOMANDA[3, b]".
		return "DOMANDA[" + getId() + ", " + areaID + "]";
	}

	public String getTrattatoIn() {
		return trattatoIn;
	}

	public void setTrattatoIn(String trattatoIn) {
		this.trattatoIn = trattatoIn;
	}

	public String getAreaID() {
		return areaID;
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

}
