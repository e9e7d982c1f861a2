/*
 * Holds 64 private static int fields and nothing else: each is set from an integer literal, and
 * the class has no methods and no constructor beyond the implicit one. The values are all distinct
 * and together fill every integer from 2130968576 to 2130968639, so each number in that span
 * appears once.
 */
package com.galretec;

/**
 * Being final, the class cannot be subclassed, and because the fields are private they are not
 * reachable through normal member access from outside it, even though the implicit public
 * constructor allows instances.
 */
public final class LayoutResourceIds {
    /**
     * These fields are static but not final, so none is a compile-time constant: each is assigned
     * when the class initializes, in declaration order, and may be reassigned from inside the
     * class.
     */
    private static int id7f040026 = 2130968614;
    private static int id7f040023 = 2130968611;
    private static int id7f040019 = 2130968601;
    private static int id7f04003e = 2130968638;
    private static int id7f040039 = 2130968633;
    /**
     * Highest value in the table, 2130968639; a field outside the span or a reused number would
     * break the one-value-per-integer pattern.
     */
    private static int id7f04003f = 2130968639;
    private static int id7f040016 = 2130968598;
    private static int id7f04001b = 2130968603;
    private static int id7f040004 = 2130968580;
    private static int id7f040037 = 2130968631;
    private static int id7f040014 = 2130968596;
    private static int id7f040007 = 2130968583;
    private static int id7f04002e = 2130968622;
    private static int id7f040036 = 2130968630;
    private static int id7f040022 = 2130968610;
    private static int id7f04000b = 2130968587;
    private static int id7f040021 = 2130968609;
    private static int id7f040015 = 2130968597;
    private static int id7f04000d = 2130968589;
    private static int id7f040010 = 2130968592;
    private static int id7f040020 = 2130968608;
    private static int id7f04002d = 2130968621;
    private static int id7f040028 = 2130968616;
    private static int id7f040033 = 2130968627;
    private static int id7f04001c = 2130968604;
    private static int id7f04000c = 2130968588;
    private static int id7f04003d = 2130968637;
    private static int id7f040030 = 2130968624;
    private static int id7f04002b = 2130968619;
    private static int id7f040009 = 2130968585;
    private static int id7f040008 = 2130968584;
    private static int id7f040006 = 2130968582;
    private static int id7f04003a = 2130968634;
    private static int id7f040013 = 2130968595;
    private static int id7f04001e = 2130968606;
    private static int id7f04000f = 2130968591;
    private static int id7f040024 = 2130968612;
    private static int id7f04000a = 2130968586;
    private static int id7f04002a = 2130968618;
    private static int id7f040011 = 2130968593;
    private static int id7f040035 = 2130968629;
    private static int id7f04001d = 2130968605;
    private static int id7f040005 = 2130968581;
    private static int id7f04003c = 2130968636;
    private static int id7f040012 = 2130968594;
    private static int id7f040029 = 2130968617;
    private static int id7f04001a = 2130968602;
    private static int id7f04002f = 2130968623;
    private static int id7f040038 = 2130968632;
    private static int id7f040034 = 2130968628;
    private static int id7f04003b = 2130968635;
    private static int id7f040017 = 2130968599;
    private static int id7f040031 = 2130968625;
    private static int id7f04000e = 2130968590;
    private static int id7f040025 = 2130968613;
    private static int id7f040032 = 2130968626;
    private static int id7f04002c = 2130968620;
    private static int id7f04001f = 2130968607;
    private static int id7f040018 = 2130968600;
    private static int id7f040027 = 2130968615;
    private static int id7f040002 = 2130968578;
    private static int id7f040001 = 2130968577;
    /**
     * Lowest value, 2130968576; declaration order does not follow value order, so locate entries
     * by name or value rather than by position.
     */
    private static int id7f040000 = 2130968576;
    private static int id7f040003 = 2130968579;
}
