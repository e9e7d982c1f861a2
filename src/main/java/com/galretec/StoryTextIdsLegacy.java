/*
 * Holds 96 private static int fields whose names repeat their own initial values, set once when
 * the class is initialized. The class has no methods, so there is no shared logic and no call
 * order, only that initialization. Together the values fill the run 2131492864 through 2131492959
 * with no gaps or repeats, but they are listed out of numeric order.
 */
package com.galretec;

/**
 * Being final blocks subclassing. With no constructor declared, the compiler supplies a public
 * no-argument one, so instances can still be made, but they carry nothing because every field is
 * static.
 */
public final class StoryTextIdsLegacy {
    /**
     * Each field is static and not final, so it is one shared, writable slot rather than a
     * compile-time constant. Only this initializer ties the name to the value, so any later
     * assignment would leave the name stating a stale number.
     */
    private static int id2131492882 = 2131492882;
    private static int id2131492916 = 2131492916;
    private static int id2131492879 = 2131492879;
    /**
     * This is the highest value in the run. The count follows as 2131492959 − 2131492864 + 1 = 96,
     * which matches the number of declarations, and the next value past the run is 2131492960.
     */
    private static int id2131492959 = 2131492959;
    private static int id2131492869 = 2131492869;
    private static int id2131492904 = 2131492904;
    private static int id2131492899 = 2131492899;
    private static int id2131492928 = 2131492928;
    private static int id2131492905 = 2131492905;
    private static int id2131492953 = 2131492953;
    private static int id2131492871 = 2131492871;
    private static int id2131492930 = 2131492930;
    /**
     * This is the lowest value in the run. Every value stays below Integer.MAX_VALUE, 2147483647,
     * so each literal fits an int; a literal above that bound would fail to compile rather than
     * wrap.
     */
    private static int id2131492864 = 2131492864;
    private static int id2131492939 = 2131492939;
    private static int id2131492897 = 2131492897;
    private static int id2131492951 = 2131492951;
    private static int id2131492865 = 2131492865;
    private static int id2131492889 = 2131492889;
    private static int id2131492896 = 2131492896;
    private static int id2131492878 = 2131492878;
    private static int id2131492906 = 2131492906;
    private static int id2131492945 = 2131492945;
    private static int id2131492877 = 2131492877;
    private static int id2131492907 = 2131492907;
    private static int id2131492952 = 2131492952;
    private static int id2131492866 = 2131492866;
    private static int id2131492915 = 2131492915;
    private static int id2131492947 = 2131492947;
    private static int id2131492917 = 2131492917;
    private static int id2131492876 = 2131492876;
    private static int id2131492888 = 2131492888;
    private static int id2131492925 = 2131492925;
    private static int id2131492884 = 2131492884;
    private static int id2131492893 = 2131492893;
    private static int id2131492872 = 2131492872;
    private static int id2131492946 = 2131492946;
    private static int id2131492934 = 2131492934;
    private static int id2131492903 = 2131492903;
    private static int id2131492922 = 2131492922;
    private static int id2131492957 = 2131492957;
    private static int id2131492932 = 2131492932;
    private static int id2131492956 = 2131492956;
    private static int id2131492908 = 2131492908;
    private static int id2131492943 = 2131492943;
    private static int id2131492942 = 2131492942;
    private static int id2131492941 = 2131492941;
    private static int id2131492913 = 2131492913;
    private static int id2131492900 = 2131492900;
    /**
     * Line order is not numeric order, so scanning the lines will not locate a value. Java rejects
     * two fields with the same name, so repeating a value under this naming pattern would not
     * compile.
     */
    private static int id2131492950 = 2131492950;
    private static int id2131492874 = 2131492874;
    private static int id2131492868 = 2131492868;
    private static int id2131492880 = 2131492880;
    private static int id2131492944 = 2131492944;
    private static int id2131492886 = 2131492886;
    private static int id2131492931 = 2131492931;
    private static int id2131492948 = 2131492948;
    private static int id2131492909 = 2131492909;
    private static int id2131492921 = 2131492921;
    private static int id2131492958 = 2131492958;
    private static int id2131492912 = 2131492912;
    private static int id2131492914 = 2131492914;
    private static int id2131492895 = 2131492895;
    private static int id2131492873 = 2131492873;
    private static int id2131492940 = 2131492940;
    private static int id2131492902 = 2131492902;
    private static int id2131492923 = 2131492923;
    private static int id2131492949 = 2131492949;
    private static int id2131492885 = 2131492885;
    private static int id2131492870 = 2131492870;
    private static int id2131492929 = 2131492929;
    private static int id2131492890 = 2131492890;
    private static int id2131492926 = 2131492926;
    private static int id2131492911 = 2131492911;
    private static int id2131492927 = 2131492927;
    private static int id2131492898 = 2131492898;
    private static int id2131492894 = 2131492894;
    private static int id2131492901 = 2131492901;
    private static int id2131492910 = 2131492910;
    private static int id2131492954 = 2131492954;
    private static int id2131492891 = 2131492891;
    private static int id2131492919 = 2131492919;
    private static int id2131492918 = 2131492918;
    private static int id2131492924 = 2131492924;
    private static int id2131492867 = 2131492867;
    private static int id2131492881 = 2131492881;
    private static int id2131492892 = 2131492892;
    private static int id2131492933 = 2131492933;
    private static int id2131492887 = 2131492887;
    private static int id2131492875 = 2131492875;
    private static int id2131492955 = 2131492955;
    private static int id2131492920 = 2131492920;
    private static int id2131492883 = 2131492883;
    private static int id2131492937 = 2131492937;
    private static int id2131492936 = 2131492936;
    private static int id2131492935 = 2131492935;
    /**
     * Static initializers run in textual order, but every initializer here is a literal, so
     * reordering these lines changes no value.
     */
    private static int id2131492938 = 2131492938;
}
