/*
 * Chat prefixes: green for success, red for errors, each followed by grey text.
 */
package pato.gremios.mx.commands;

public enum PrefixC {

	
	DONE("§a[Gremios]§7 "),
	ERROR("§c[Gremios]§7 ");
	
	
	private String str;
	
	PrefixC(String str){
		this.str=str;
	}
	
	public String getString() {
		return str;
	}
	
}
