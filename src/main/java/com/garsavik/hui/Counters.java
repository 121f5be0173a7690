package com.garsavik.hui;

public class Counters {
	public static int requestCount=0;
	public static int failureCount=0;
	
	public static void reset(){
		requestCount=0;
		failureCount=0;
	}
}
