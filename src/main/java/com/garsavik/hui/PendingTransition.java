/*
 * Holds one enter and exit animation id pair for the whole process; reset puts both back to 0.
 */
package com.garsavik.hui;

public class PendingTransition {
	public static int enterAnim=0;
	public static int exitAnim=0;
	
	public static void reset(){
		enterAnim=0;
		exitAnim=0;
	}
}
