/*
 * Holds seven integer constants, each named after its value in hex; for example, res7f0b0000 is
 * 0x7f0b0000 = 2131427328.
 */
package com.galretec;

// Raw resource ids, named after their values.
public final class ExtraResourceIds {

	private static int res7f0b0000 = 2131427328;
	private static int res7f0b0001 = 2131427329;
	private static int res7f0b0002 = 2131427330;
	private static int res7f0b0003 = 2131427331;
	private static int res7f0b0004 = 2131427332;
	private static int res7f0b0005 = 2131427333;
	private static int res7f0b0006 = 2131427334;
}
