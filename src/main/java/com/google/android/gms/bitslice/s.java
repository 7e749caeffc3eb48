package com.google.android.gms.bitslice;

/** The state that the steps of this package read and rewrite in place, one bit-sliced word a field. */
class s {
    long A, B, C, D, F, G, H, I, J, K, L, M, N, O, P, Q, S, T, V, W, X, Y, a, b, c, d, e, f, g, h, i, j, k,
            l, n, o, p, q, r, s, t, u, v, w, x, y, z, aA, aB, aC, aD, aE, aG, aH, aI, aJ, aK, aL, aN, aO, aP,
            aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab, ac, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap,
            aq, ar, as, at, au, av, aw, ax, ay, az, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO,
            bP, bQ, bR, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp,
            bq, br, bs, bt, bu, bv, bw, bx, by, bz, cb, cc, cd, ce, cf, cg, ch, ci;
}
