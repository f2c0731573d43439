// Stand-in for a Play services value class (strings and string arrays) that EdCreator writes to and reads from a parcel.
package com.google.android.gms.internal;

/**
 * Keeps its eight constructor values as given; a() through h() return them in constructor order,
 * with each array returned as the stored reference.
 */
public final class ed {
    private final int version;
    private final String name;
    private final String[] first;
    private final String[] second;
    private final String[] third;
    private final String text1;
    private final String text2;
    private final String text3;

    public ed(int version, String name, String[] first, String[] second, String[] third, String text1, String text2, String text3) {
        this.version = version;
        this.name = name;
        this.first = first;
        this.second = second;
        this.third = third;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    public int a() {
        return version;
    }

    public String b() {
        return name;
    }

    public String[] c() {
        return first;
    }

    public String[] d() {
        return second;
    }

    public String[] e() {
        return third;
    }

    public String f() {
        return text1;
    }

    public String g() {
        return text2;
    }

    public String h() {
        return text3;
    }
}
