/*
 * Holds one shared, mutable service fee rate, five percent by default.
 */
package com.dorvevia.world.model;

public class FeeRates {
	public static double serviceFeeRate = 0.05;
}
