// Stand-in for a Play services value class (eight fields) that CnCreator writes to and reads from a parcel.
package com.google.android.gms.internal;

/**
 * Keeps its eight constructor values unchanged, each returned by one getter, not in constructor
 * order: for example b() gives type and h() gives flags.
 */
public final class cn {
    private final int version;
    private final String name;
    private final int flags;
    private final short type;
    private final double first;
    private final double second;
    private final float radius;
    private final long expiry;

    public cn(int version, String name, int flags, short type, double first, double second, float radius, long expiry) {
        this.version = version;
        this.name = name;
        this.flags = flags;
        this.type = type;
        this.first = first;
        this.second = second;
        this.radius = radius;
        this.expiry = expiry;
    }

    public int a() {
        return version;
    }

    public short b() {
        return type;
    }

    public double c() {
        return first;
    }

    public double d() {
        return second;
    }

    public float e() {
        return radius;
    }

    public String f() {
        return name;
    }

    public long g() {
        return expiry;
    }

    public int h() {
        return flags;
    }
}
