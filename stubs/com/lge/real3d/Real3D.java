// Stand-in for LG's 3D display SDK class that SurfaceState holds (type only).
package com.lge.real3d;

public final class Real3D {
}
