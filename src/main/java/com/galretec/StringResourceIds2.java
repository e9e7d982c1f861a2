/*
 * Keeps ten private static int values that rise by one from resIdA through resIdJ; the class
 * declares no methods or constructors of its own.
 */
package com.galretec;

public final class StringResourceIds2 {

    private static int resIdA = 2131034112;
    private static int resIdB = 2131034113;
    private static int resIdC = 2131034114;
    private static int resIdD = 2131034115;
    private static int resIdE = 2131034116;
    private static int resIdF = 2131034117;
    private static int resIdG = 2131034118;
    private static int resIdH = 2131034119;
    private static int resIdI = 2131034120;
    private static int resIdJ = 2131034121;
}
