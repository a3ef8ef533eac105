/*
 * Holds one read-only result row pairing a name with its probability, both stored as strings set
 * once at construction.
 */
package com.ralvanix.controllers;

public class Result {
	
	private final String name;
	
	private final String probability;
	
	public Result(String name, String probability) {
		this.name = name;
		this.probability = probability;
	}
	
	public String getName() {
		return name;
	}
	
	public String getProbability() {
		return probability;
	}
}
