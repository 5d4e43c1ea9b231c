/*
 * Keeps one process-wide map of named objects shared by all callers; every access is static and
 * synchronized on the class, so operations never interleave.
 */
package zalbelio.util.session;

import java.util.HashMap;

public class ApplicationSession {

	private static HashMap<String,Object> attributes= new HashMap<String,Object>();
	
	public static synchronized void setAttribute(String name,Object ob){
		if(attributes.containsKey(name)){
			attributes.remove(name);
			attributes.put(name, ob);
		}else{
			attributes.put(name, ob);
		}
	}
	
	/**
	 * Returns null both when the name is absent and when it was stored with a null value.
	 */
	public static synchronized Object getAttribute(String name){
		if(attributes.containsKey(name)){
			return attributes.get(name);
		}else{
			return null;
		}
	}
	
	public static synchronized void removeAttribute(String name){
		if(attributes.containsKey(name)){
			attributes.remove(name);
		}
	}
}
