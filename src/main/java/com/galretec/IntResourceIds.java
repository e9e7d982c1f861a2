/*
 * Holds eight private, non-final static int fields whose values run from 2131099648 to 2131099655,
 * one value per field.
 */
package com.galretec;

public final class IntResourceIds {
    private static int id7f060004 = 2131099652;
    private static int id7f060007 = 2131099655;
    private static int id7f060006 = 2131099654;
    private static int id7f060005 = 2131099653;
    private static int id7f060002 = 2131099650;
    private static int id7f060001 = 2131099649;
    private static int id7f060000 = 2131099648;
    private static int id7f060003 = 2131099651;
}
