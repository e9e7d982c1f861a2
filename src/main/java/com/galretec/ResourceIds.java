/*
 * Holds one hundred integer constants whose values run without gaps from 2131230720 to 2131230819,
 * each one above the field before it. Each name is "res" followed by its value in lowercase
 * hexadecimal, so a name and its number must change together. Changing a value without renaming
 * its field breaks the naming rule given in the class comment.
 */
package com.galretec;

// Raw resource ids, named after their values.
public final class ResourceIds {

	/**
	 * First value: 0x7f080000 = 2130706432 + 0x80000 (524288) = 2131230720. Each later field adds
	 * one to the value and one to the last hex digits of its name.
	 */
	private static int res7f080000 = 2131230720;
	private static int res7f080001 = 2131230721;
	private static int res7f080002 = 2131230722;
	private static int res7f080003 = 2131230723;
	private static int res7f080004 = 2131230724;
	private static int res7f080005 = 2131230725;
	private static int res7f080006 = 2131230726;
	private static int res7f080007 = 2131230727;
	private static int res7f080008 = 2131230728;
	private static int res7f080009 = 2131230729;
	/**
	 * After 0x7f080009 the last digit of the name becomes a rather than 10, because names are in
	 * hex: 2131230729 + 1 = 2131230730 is 0x7f08000a.
	 */
	private static int res7f08000a = 2131230730;
	private static int res7f08000b = 2131230731;
	private static int res7f08000c = 2131230732;
	private static int res7f08000d = 2131230733;
	private static int res7f08000e = 2131230734;
	private static int res7f08000f = 2131230735;
	/**
	 * 0x7f08000f + 1 carries into the next hex digit, giving 0x7f080010 = 2131230736, which is 16
	 * above the first value.
	 */
	private static int res7f080010 = 2131230736;
	private static int res7f080011 = 2131230737;
	private static int res7f080012 = 2131230738;
	private static int res7f080013 = 2131230739;
	private static int res7f080014 = 2131230740;
	private static int res7f080015 = 2131230741;
	private static int res7f080016 = 2131230742;
	private static int res7f080017 = 2131230743;
	private static int res7f080018 = 2131230744;
	private static int res7f080019 = 2131230745;
	private static int res7f08001a = 2131230746;
	private static int res7f08001b = 2131230747;
	private static int res7f08001c = 2131230748;
	private static int res7f08001d = 2131230749;
	private static int res7f08001e = 2131230750;
	private static int res7f08001f = 2131230751;
	/**
	 * Offset 0x20 = 32 from the first field: 2131230720 + 32 = 2131230752.
	 */
	private static int res7f080020 = 2131230752;
	private static int res7f080021 = 2131230753;
	private static int res7f080022 = 2131230754;
	private static int res7f080023 = 2131230755;
	private static int res7f080024 = 2131230756;
	private static int res7f080025 = 2131230757;
	private static int res7f080026 = 2131230758;
	private static int res7f080027 = 2131230759;
	private static int res7f080028 = 2131230760;
	private static int res7f080029 = 2131230761;
	private static int res7f08002a = 2131230762;
	private static int res7f08002b = 2131230763;
	private static int res7f08002c = 2131230764;
	private static int res7f08002d = 2131230765;
	private static int res7f08002e = 2131230766;
	private static int res7f08002f = 2131230767;
	private static int res7f080030 = 2131230768;
	private static int res7f080031 = 2131230769;
	private static int res7f080032 = 2131230770;
	private static int res7f080033 = 2131230771;
	private static int res7f080034 = 2131230772;
	private static int res7f080035 = 2131230773;
	private static int res7f080036 = 2131230774;
	private static int res7f080037 = 2131230775;
	private static int res7f080038 = 2131230776;
	private static int res7f080039 = 2131230777;
	private static int res7f08003a = 2131230778;
	private static int res7f08003b = 2131230779;
	private static int res7f08003c = 2131230780;
	private static int res7f08003d = 2131230781;
	private static int res7f08003e = 2131230782;
	private static int res7f08003f = 2131230783;
	private static int res7f080040 = 2131230784;
	/**
	 * Offset 0x41 = 65: 2131230720 + 65 = 2131230785, which matches the decimal value on this
	 * line.
	 */
	private static int res7f080041 = 2131230785;
	private static int res7f080042 = 2131230786;
	private static int res7f080043 = 2131230787;
	private static int res7f080044 = 2131230788;
	private static int res7f080045 = 2131230789;
	private static int res7f080046 = 2131230790;
	private static int res7f080047 = 2131230791;
	private static int res7f080048 = 2131230792;
	private static int res7f080049 = 2131230793;
	private static int res7f08004a = 2131230794;
	private static int res7f08004b = 2131230795;
	private static int res7f08004c = 2131230796;
	private static int res7f08004d = 2131230797;
	private static int res7f08004e = 2131230798;
	private static int res7f08004f = 2131230799;
	private static int res7f080050 = 2131230800;
	private static int res7f080051 = 2131230801;
	private static int res7f080052 = 2131230802;
	private static int res7f080053 = 2131230803;
	private static int res7f080054 = 2131230804;
	private static int res7f080055 = 2131230805;
	private static int res7f080056 = 2131230806;
	private static int res7f080057 = 2131230807;
	private static int res7f080058 = 2131230808;
	private static int res7f080059 = 2131230809;
	private static int res7f08005a = 2131230810;
	private static int res7f08005b = 2131230811;
	private static int res7f08005c = 2131230812;
	private static int res7f08005d = 2131230813;
	private static int res7f08005e = 2131230814;
	private static int res7f08005f = 2131230815;
	/**
	 * Offset 0x60 = 96: 2131230720 + 96 = 2131230816.
	 */
	private static int res7f080060 = 2131230816;
	private static int res7f080061 = 2131230817;
	private static int res7f080062 = 2131230818;
	/**
	 * Last field, offset 0x63 = 99 from the first, so 2131230720 + 99 = 2131230819, making 100
	 * fields in all.
	 */
	private static int res7f080063 = 2131230819;
}
