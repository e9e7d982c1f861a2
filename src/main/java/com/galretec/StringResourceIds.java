/*
 * Holds eight private, non-final static int fields whose values run from 2131623936 to 2131623943,
 * one value per field.
 */
package com.galretec;

public final class StringResourceIds {
    private static int id7f0e0004 = 2131623940;
    private static int id7f0e0007 = 2131623943;
    private static int id7f0e0006 = 2131623942;
    private static int id7f0e0005 = 2131623941;
    private static int id7f0e0002 = 2131623938;
    private static int id7f0e0001 = 2131623937;
    private static int id7f0e0000 = 2131623936;
    private static int id7f0e0003 = 2131623939;
}
