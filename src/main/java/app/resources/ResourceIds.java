/*
 * Holds fixed integer data and nothing else: scalar int constants whose values run from 0 to 66,
 * and int arrays of much larger values. Nothing here computes, checks or links one member to
 * another; each value is a literal and other code only reads them. The scalars are constant
 * variables, so Java copies their values into the classes that use them when those classes
 * compile. The arrays are built once, in the order written, when the class is first initialized.
 * Many scalar names share a value, and several arrays repeat values or whole runs of values found
 * in other arrays.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed, and it has no instance fields. It declares no
 * constructor, so the compiler supplies a public no-argument one. Reading a scalar constant from
 * another class does not initialize this class, because the value was already copied in at compile
 * time. The first read of any array field does initialize it, and that runs every array
 * initializer below.
 */
public final class ResourceIds {

    /**
     * ID_A is 4, the same value as ID_Q, ID_B3, ID_B5, ID_N4, ID_Y4, ID_g3, ID_g4, ID_p0 and
     * ID_q3, so code that sees only the number cannot tell these names apart. Because the
     * initializer is a literal, a class compiled against this field holds 4 itself, and a new
     * value here reaches that class only after it is recompiled.
     */
    public static final int ID_A = 4;
    /**
     * The upper-case names ending in 0 count up by one in name order, from ID_A0 = 15 to ID_W0 =
     * 37, then skip 38: ID_X0 is 39, ID_Y0 40 and ID_Z0 41. ID_A0 also equals ID_b0, since both
     * are 15.
     */
    public static final int ID_A0 = 15;
    /**
     * ID_A3 and ID_A5 are both 3. Two constants with equal values cannot both be case labels in
     * one switch statement, because Java rejects the duplicate label, so a switch over these
     * values can list only one of the two names.
     */
    public static final int ID_A3 = 3;
    /**
     * ID_A4 is 0. Many other names in this class also hold 0, among them ID_B2, ID_C7, ID_F1,
     * ID_F2, ID_G4, ID_I1, ID_I3, ID_M, ID_l0 and ID_w. Any test for equality with 0 therefore
     * matches all of them.
     */
    public static final int ID_A4 = 0;
    public static final int ID_A5 = 3;
    public static final int ID_A6 = 12;
    /**
     * ID_A7 = 66 is the largest scalar value in this class. The names ending in 7 do not form one
     * unbroken run: ID_C7, ID_D7 and ID_E7 hold 0, 1 and 2, and the lower-case ones start again at
     * ID_a7 = 38.
     */
    public static final int ID_A7 = 66;
    public static final int ID_B = 5;
    public static final int ID_B0 = 16;
    public static final int ID_B2 = 0;
    public static final int ID_B3 = 4;
    public static final int ID_B5 = 4;
    public static final int ID_B6 = 13;
    public static final int ID_C = 6;
    public static final int ID_C0 = 17;
    public static final int ID_C2 = 1;
    public static final int ID_C3 = 5;
    public static final int ID_C5 = 5;
    public static final int ID_C6 = 14;
    /**
     * ID_C7 = 0, ID_D7 = 1 and ID_E7 = 2 are the only upper-case names ending in 7 besides ID_A7.
     * Their values sit far below the lower-case run, which climbs from 38 to 65.
     */
    public static final int ID_C7 = 0;
    public static final int ID_D = 7;
    public static final int ID_D0 = 18;
    public static final int ID_D2 = 2;
    public static final int ID_D3 = 6;
    public static final int ID_D5 = 6;
    public static final int ID_D6 = 15;
    public static final int ID_D7 = 1;
    public static final int ID_E = 8;
    public static final int ID_E0 = 19;
    public static final int ID_E3 = 7;
    public static final int ID_E5 = 7;
    public static final int ID_E6 = 16;
    public static final int ID_E7 = 2;
    public static final int ID_F = 9;
    public static final int ID_F0 = 20;
    /**
     * ID_F1 = 0 and ID_G1 = 1 make a short run of their own. The next name ending in 1, ID_I1,
     * goes back to 0 rather than continuing at 2.
     */
    public static final int ID_F1 = 0;
    public static final int ID_F2 = 0;
    /**
     * ID_F3 jumps from ID_E3 = 7 to 11, so 8, 9 and 10 are not used in this run of names ending in
     * 3, and ID_G3 continues at 12. The names ending in 3 restart at 0 several times: at ID_I3,
     * ID_N3, ID_Q3, ID_T3, ID_X3, ID_m3 and ID_x3.
     */
    public static final int ID_F3 = 11;
    public static final int ID_F5 = 8;
    public static final int ID_F6 = 17;
    public static final int ID_G = 10;
    public static final int ID_G0 = 21;
    public static final int ID_G1 = 1;
    public static final int ID_G2 = 1;
    public static final int ID_G3 = 12;
    /**
     * ID_G4 is 0 and stands alone. A separate run ending in 4 begins at ID_J4 = 0 and climbs by
     * one to ID_S4 = 9.
     */
    public static final int ID_G4 = 0;
    public static final int ID_G5 = 9;
    public static final int ID_G6 = 18;
    public static final int ID_H = 11;
    public static final int ID_H0 = 22;
    public static final int ID_H2 = 2;
    public static final int ID_H5 = 10;
    public static final int ID_H6 = 19;
    public static final int ID_I0 = 23;
    public static final int ID_I1 = 0;
    public static final int ID_I2 = 3;
    /**
     * ID_I3 = 0 begins a run of three, with ID_J3 = 1 and ID_K3 = 2, that is unrelated to ID_A3
     * through ID_G3 above. For example, ID_I3 and ID_A4 are both 0 although their names share
     * nothing.
     */
    public static final int ID_I3 = 0;
    public static final int ID_I5 = 11;
    public static final int ID_I6 = 20;
    public static final int ID_J0 = 24;
    public static final int ID_J1 = 1;
    public static final int ID_J2 = 4;
    public static final int ID_J3 = 1;
    public static final int ID_J4 = 0;
    public static final int ID_J5 = 12;
    public static final int ID_J6 = 21;
    public static final int ID_K0 = 25;
    public static final int ID_K1 = 2;
    public static final int ID_K2 = 5;
    public static final int ID_K3 = 2;
    public static final int ID_K4 = 1;
    public static final int ID_K5 = 13;
    public static final int ID_K6 = 22;
    public static final int ID_L0 = 26;
    public static final int ID_L1 = 3;
    public static final int ID_L2 = 6;
    public static final int ID_L4 = 2;
    public static final int ID_L5 = 14;
    public static final int ID_L6 = 23;
    /**
     * The single upper-case letters form two runs that overlap. ID_M through ID_Z hold 0 through
     * 13, while ID_A through ID_H hold 4 through 11. So ID_A equals ID_Q, and ID_H equals ID_X,
     * with both pairs at 4 and 11.
     */
    public static final int ID_M = 0;
    public static final int ID_M0 = 27;
    public static final int ID_M1 = 4;
    public static final int ID_M2 = 7;
    public static final int ID_M4 = 3;
    public static final int ID_M5 = 15;
    public static final int ID_M6 = 24;
    public static final int ID_N = 1;
    public static final int ID_N0 = 28;
    public static final int ID_N1 = 5;
    public static final int ID_N2 = 8;
    public static final int ID_N3 = 0;
    public static final int ID_N4 = 4;
    public static final int ID_N5 = 16;
    public static final int ID_N6 = 25;
    public static final int ID_O = 2;
    public static final int ID_O0 = 29;
    public static final int ID_O1 = 6;
    public static final int ID_O2 = 9;
    public static final int ID_O3 = 1;
    public static final int ID_O4 = 5;
    public static final int ID_O5 = 17;
    public static final int ID_O6 = 26;
    public static final int ID_P = 3;
    public static final int ID_P0 = 30;
    public static final int ID_P1 = 7;
    public static final int ID_P2 = 10;
    public static final int ID_P4 = 6;
    public static final int ID_P5 = 18;
    public static final int ID_P6 = 27;
    public static final int ID_Q = 4;
    public static final int ID_Q0 = 31;
    public static final int ID_Q1 = 8;
    public static final int ID_Q2 = 11;
    public static final int ID_Q3 = 0;
    public static final int ID_Q4 = 7;
    public static final int ID_Q5 = 19;
    public static final int ID_Q6 = 28;
    public static final int ID_R = 5;
    public static final int ID_R0 = 32;
    public static final int ID_R1 = 9;
    public static final int ID_R2 = 12;
    public static final int ID_R3 = 1;
    public static final int ID_R4 = 8;
    public static final int ID_R5 = 20;
    public static final int ID_R6 = 29;
    public static final int ID_S = 6;
    public static final int ID_S0 = 33;
    public static final int ID_S1 = 10;
    public static final int ID_S2 = 13;
    public static final int ID_S4 = 9;
    public static final int ID_S5 = 21;
    public static final int ID_S6 = 30;
    public static final int ID_T = 7;
    public static final int ID_T0 = 34;
    public static final int ID_T1 = 11;
    public static final int ID_T2 = 14;
    public static final int ID_T3 = 0;
    public static final int ID_T5 = 22;
    public static final int ID_T6 = 31;
    public static final int ID_U = 8;
    public static final int ID_U0 = 35;
    public static final int ID_U1 = 12;
    public static final int ID_U2 = 15;
    public static final int ID_U3 = 1;
    /**
     * ID_U4 = 0 starts another run of names ending in 4, which climbs by one to ID_Z4 = 5. The
     * lower-case ID_c4 through ID_g4 repeat the values 0 through 4.
     */
    public static final int ID_U4 = 0;
    public static final int ID_U5 = 23;
    public static final int ID_U6 = 32;
    public static final int ID_V = 9;
    public static final int ID_V0 = 36;
    /**
     * ID_V1 is 15 although ID_U1 is 12, so 13 and 14 do not appear in the run that begins at ID_I1
     * = 0. ID_W1 continues at 16.
     */
    public static final int ID_V1 = 15;
    public static final int ID_V2 = 16;
    public static final int ID_V3 = 2;
    public static final int ID_V4 = 1;
    public static final int ID_V5 = 24;
    public static final int ID_V6 = 33;
    public static final int ID_W = 10;
    public static final int ID_W0 = 37;
    public static final int ID_W1 = 16;
    /**
     * ID_W2 jumps from ID_V2 = 16 to 19, leaving out 17 and 18, and ID_X2 follows at 20. The run
     * of names ending in 2 that starts at ID_F2 = 0 ends here.
     */
    public static final int ID_W2 = 19;
    public static final int ID_W4 = 2;
    public static final int ID_W5 = 25;
    public static final int ID_W6 = 34;
    public static final int ID_X = 11;
    /**
     * ID_X0 is 39, not 38, so the upper-case names ending in 0 skip a value between ID_W0 and
     * ID_X0.
     */
    public static final int ID_X0 = 39;
    public static final int ID_X2 = 20;
    public static final int ID_X3 = 0;
    public static final int ID_X4 = 3;
    public static final int ID_X6 = 35;
    public static final int ID_Y = 12;
    public static final int ID_Y0 = 40;
    public static final int ID_Y1 = 0;
    public static final int ID_Y3 = 1;
    public static final int ID_Y4 = 4;
    /**
     * ID_Y5 drops to 0 after ID_W5 = 25. The upper-case names ID_A5 through ID_W5 held 3 through
     * 25 with no gap, and ID_Z5 = 1 carries on from this restart.
     */
    public static final int ID_Y5 = 0;
    public static final int ID_Y6 = 36;
    public static final int ID_Z = 13;
    public static final int ID_Z0 = 41;
    /**
     * ID_Z2 and ID_a2 both hold 0, and ID_b2 is 1. The lower-case ID_f2, ID_g2 and ID_h2 then
     * repeat 0, 1 and 2.
     */
    public static final int ID_Z2 = 0;
    public static final int ID_Z3 = 2;
    public static final int ID_Z4 = 5;
    public static final int ID_Z5 = 1;
    public static final int ID_Z6 = 37;
    /**
     * ID_a0 = 14 begins a lower-case run ending in 0 that reaches ID_g0 = 20. The value 14 also
     * belongs to ID_z0, which ends the later run that starts at ID_l0 = 0.
     */
    public static final int ID_a0 = 14;
    public static final int ID_a2 = 0;
    public static final int ID_a3 = 1;
    /**
     * ID_a5 is 6, while ID_b5 and ID_c5 are 9 and 10. Their names are adjacent, but their values
     * are not.
     */
    public static final int ID_a5 = 6;
    /**
     * The lower-case names ending in 6 count up by one from ID_a6 = 2 to ID_i6 = 10, then skip to
     * ID_j6 = 12 and ID_k6 = 14, leaving out 11 and 13.
     */
    public static final int ID_a6 = 2;
    public static final int ID_a7 = 38;
    public static final int ID_b0 = 15;
    public static final int ID_b1 = 0;
    public static final int ID_b2 = 1;
    public static final int ID_b3 = 2;
    public static final int ID_b5 = 9;
    public static final int ID_b6 = 3;
    public static final int ID_b7 = 39;
    public static final int ID_c0 = 16;
    public static final int ID_c1 = 1;
    public static final int ID_c4 = 0;
    public static final int ID_c5 = 10;
    public static final int ID_c6 = 4;
    public static final int ID_c7 = 40;
    public static final int ID_d0 = 17;
    public static final int ID_d1 = 2;
    public static final int ID_d3 = 1;
    public static final int ID_d4 = 1;
    public static final int ID_d6 = 5;
    public static final int ID_d7 = 41;
    public static final int ID_e0 = 18;
    public static final int ID_e1 = 3;
    public static final int ID_e3 = 2;
    public static final int ID_e4 = 2;
    public static final int ID_e6 = 6;
    public static final int ID_e7 = 42;
    public static final int ID_f0 = 19;
    public static final int ID_f1 = 4;
    public static final int ID_f2 = 0;
    public static final int ID_f3 = 3;
    public static final int ID_f4 = 3;
    public static final int ID_f6 = 7;
    public static final int ID_f7 = 43;
    public static final int ID_g0 = 20;
    public static final int ID_g1 = 5;
    public static final int ID_g2 = 1;
    public static final int ID_g3 = 4;
    public static final int ID_g4 = 4;
    public static final int ID_g5 = 0;
    public static final int ID_g6 = 8;
    public static final int ID_g7 = 44;
    public static final int ID_h1 = 6;
    public static final int ID_h2 = 2;
    /**
     * ID_h3 is 6 after ID_g3 = 4, so 5 is left out of the run of names ending in 3 that starts at
     * ID_d3 = 1.
     */
    public static final int ID_h3 = 6;
    public static final int ID_h5 = 1;
    public static final int ID_h6 = 9;
    public static final int ID_h7 = 45;
    public static final int ID_i3 = 7;
    public static final int ID_i5 = 2;
    public static final int ID_i6 = 10;
    public static final int ID_i7 = 46;
    /**
     * ID_j0 is 3, the same value as ID_o0 in the run that starts at ID_l0 = 0. A switch cannot use
     * both of these names as case labels.
     */
    public static final int ID_j0 = 3;
    public static final int ID_j3 = 8;
    public static final int ID_j5 = 3;
    public static final int ID_j6 = 12;
    public static final int ID_j7 = 47;
    public static final int ID_k1 = 0;
    public static final int ID_k3 = 9;
    public static final int ID_k5 = 4;
    public static final int ID_k6 = 14;
    public static final int ID_k7 = 48;
    public static final int ID_l0 = 0;
    public static final int ID_l1 = 1;
    public static final int ID_l5 = 5;
    public static final int ID_l7 = 49;
    public static final int ID_m0 = 1;
    public static final int ID_m3 = 0;
    public static final int ID_m5 = 6;
    /**
     * ID_m6 = 0 and ID_o6 = 0 share a value. ID_o6 begins the run that climbs by one to ID_z6 =
     * 11.
     */
    public static final int ID_m6 = 0;
    public static final int ID_m7 = 50;
    public static final int ID_n = 0;
    public static final int ID_n0 = 2;
    public static final int ID_n1 = 0;
    public static final int ID_n3 = 1;
    public static final int ID_n5 = 7;
    public static final int ID_n7 = 51;
    public static final int ID_o = 1;
    public static final int ID_o0 = 3;
    public static final int ID_o1 = 1;
    public static final int ID_o3 = 2;
    public static final int ID_o6 = 0;
    public static final int ID_o7 = 52;
    public static final int ID_p = 2;
    public static final int ID_p0 = 4;
    public static final int ID_p1 = 2;
    public static final int ID_p3 = 3;
    public static final int ID_p6 = 1;
    public static final int ID_p7 = 53;
    public static final int ID_q0 = 5;
    public static final int ID_q3 = 4;
    public static final int ID_q6 = 2;
    public static final int ID_q7 = 54;
    public static final int ID_r0 = 6;
    public static final int ID_r3 = 5;
    public static final int ID_r6 = 3;
    public static final int ID_r7 = 55;
    public static final int ID_s0 = 7;
    public static final int ID_s3 = 6;
    public static final int ID_s6 = 4;
    public static final int ID_s7 = 56;
    public static final int ID_t0 = 8;
    public static final int ID_t3 = 7;
    public static final int ID_t6 = 5;
    /**
     * ID_t7 is 59 after ID_s7 = 56, so 57 and 58 do not appear among the names ending in 7. From
     * here the run climbs by one to ID_z7 = 65, and ID_A7 ends it at 66.
     */
    public static final int ID_t7 = 59;
    public static final int ID_u0 = 9;
    public static final int ID_u3 = 8;
    public static final int ID_u6 = 6;
    public static final int ID_u7 = 60;
    public static final int ID_v0 = 10;
    public static final int ID_v3 = 9;
    public static final int ID_v6 = 7;
    public static final int ID_v7 = 61;
    /**
     * ID_w, ID_x, ID_y and ID_z hold 0 through 3. These are the same values as ID_M through ID_P
     * and as ID_n, ID_o and ID_p, so equal numbers here tell nothing about which name produced
     * them.
     */
    public static final int ID_w = 0;
    public static final int ID_w0 = 11;
    public static final int ID_w6 = 8;
    public static final int ID_w7 = 62;
    public static final int ID_x = 1;
    public static final int ID_x0 = 12;
    public static final int ID_x3 = 0;
    public static final int ID_x5 = 0;
    public static final int ID_x6 = 9;
    public static final int ID_x7 = 63;
    public static final int ID_y = 2;
    public static final int ID_y0 = 13;
    public static final int ID_y3 = 1;
    public static final int ID_y5 = 1;
    public static final int ID_y6 = 10;
    public static final int ID_y7 = 64;
    public static final int ID_z = 3;
    public static final int ID_z0 = 14;
    public static final int ID_z3 = 2;
    public static final int ID_z5 = 2;
    public static final int ID_z6 = 11;
    public static final int ID_z7 = 65;

    /**
     * IDS_a has 29 entries in ascending order, so its indexes run from 0 to 28, and IDS_a[29]
     * throws ArrayIndexOutOfBoundsException. The field is final, but that fixes only the
     * reference. Any code can still write into the array, for example IDS_a[0] = 1, and every
     * later reader sees the change.
     */
    public static final int[] IDS_a = { 2130968644, 2130968651, 2130968652, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968874, 2130968892, 2130968893, 2130968925, 2130969030, 2130969037, 2130969043, 2130969044, 2130969048, 2130969059, 2130969083, 2130969201, 2130969346, 2130969392, 2130969400, 2130969401, 2130969535, 2130969539, 2130969651, 2130969664 };
    /**
     * IDS_b holds one value, 16842931, which is also the first entry of IDS_z1, IDS_v2 and IDS_t4.
     */
    public static final int[] IDS_b = { 16842931 };
    public static final int[] IDS_c = { 16843071 };
    /**
     * IDS_d is empty, so its length is 0. A loop over it runs no iterations, and any index into it
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] IDS_d = { };
    /**
     * Five of the six entries in IDS_e also appear in IDS_a: 2130968644, 2130968651, 2130969030,
     * 2130969539 and 2130969664. The value 2130968769 appears only here.
     */
    public static final int[] IDS_e = { 2130968644, 2130968651, 2130968769, 2130969030, 2130969539, 2130969664 };
    public static final int[] IDS_f = { 2130968946, 2130969065 };
    public static final int[] IDS_g = { 16842994, 2130968706, 2130968707, 2130969190, 2130969191, 2130969342, 2130969490, 2130969494 };
    /**
     * IDS_h has the same six values in the same order as IDS_q5, but the two fields are separate
     * array objects. So IDS_h == IDS_q5 is false, Arrays.equals returns true, and a write into one
     * leaves the other unchanged.
     */
    public static final int[] IDS_h = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] IDS_i = { 16842960, 16843161 };
    public static final int[] IDS_j = { 16843161, 16843849, 16843850, 16843851 };
    public static final int[] IDS_k = { 16842964, 16843919, 16844096, 2130968925, 2130968947, 2130969180, 2130969181, 2130969522 };
    public static final int[] IDS_l = { 2130969516, 2130969517, 2130969519, 2130969520 };
    public static final int[] IDS_m = { 2130969173, 2130969174, 2130969175 };
    public static final int[] IDS_q = { 16843033, 2130969507, 2130969649, 2130969650 };
    public static final int[] IDS_r = { 16843074, 2130969645, 2130969646, 2130969647 };
    public static final int[] IDS_s = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    /**
     * IDS_t has 21 entries. Its last four, from 2130969009 through 2130969629, are also the last
     * four entries of IDS_X5, and its first entry, 16842804, also begins IDS_s, IDS_k0, IDS_W3,
     * IDS_B7 and IDS_G7.
     */
    public static final int[] IDS_t = { 16842804, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968906, 2130968907, 2130968908, 2130968909, 2130968911, 2130968912, 2130968913, 2130968914, 2130968976, 2130969009, 2130969018, 2130969108, 2130969183, 2130969580, 2130969629 };
    /**
     * IDS_u is the longest array in this class. It lists its two smallest values first and then
     * climbs in ascending order, with many runs of consecutive values broken by gaps.
     */
    public static final int[] IDS_u = { 16842839, 16842926, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968617, 2130968621, 2130968622, 2130968623, 2130968624, 2130968637, 2130968681, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968708, 2130968709, 2130968722, 2130968733, 2130968782, 2130968783, 2130968784, 2130968786, 2130968787, 2130968788, 2130968789, 2130968806, 2130968808, 2130968818, 2130968845, 2130968888, 2130968889, 2130968890, 2130968895, 2130968900, 2130968918, 2130968919, 2130968922, 2130968923, 2130968924, 2130969043, 2130969057, 2130969186, 2130969187, 2130969188, 2130969189, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969370, 2130969371, 2130969372, 2130969391, 2130969393, 2130969422, 2130969424, 2130969425, 2130969426, 2130969469, 2130969472, 2130969473, 2130969474, 2130969504, 2130969505, 2130969546, 2130969603, 2130969605, 2130969606, 2130969607, 2130969609, 2130969610, 2130969611, 2130969612, 2130969618, 2130969619, 2130969666, 2130969667, 2130969669, 2130969670, 2130969710, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728 };
    public static final int[] IDS_v = { 2130968645, 2130968655, 2130968656, 2130968658, 2130968659, 2130968660, 2130969045, 2130969046, 2130969250, 2130969352, 2130969708, 2130969709 };
    public static final int[] IDS_I = { 16843065, 2130969035, 2130969060, 2130969293, 2130969483, 2130969485, 2130969678, 2130969681, 2130969683 };
    public static final int[] IDS_J = { 2130968653, 2130968925, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130969038, 2130969345, 2130969363, 2130969365, 2130969366 };
    public static final int[] IDS_K = { 16843072, 2130969077 };
    /**
     * IDS_L contains all seven values of IDS_n2, and it also holds 2130969363, 2130969365 and
     * 2130969366, which appear in IDS_J as well.
     */
    public static final int[] IDS_L = { 16843039, 16843040, 16843840, 2130968653, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968675, 2130968676, 2130968677, 2130969025, 2130969206, 2130969207, 2130969208, 2130969363, 2130969365, 2130969366, 2130969369, 2130969477, 2130969480 };
    public static final int[] IDS_h0 = { 2130968625 };
    /**
     * IDS_i0 holds 2130968836, 837, 839, 840 and 842 but leaves out 838 and 841. IDS_T4 has the
     * full run from 2130968836 to 2130968842.
     */
    public static final int[] IDS_i0 = { 16843071, 16843072, 2130968712, 2130968713, 2130968714, 2130968716, 2130968717, 2130968718, 2130968836, 2130968837, 2130968839, 2130968840, 2130968842 };
    public static final int[] IDS_k0 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968726, 2130968727, 2130968731, 2130968732, 2130968734, 2130968735, 2130968736, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968749, 2130968750, 2130968751, 2130968753, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968938, 2130969036, 2130969049, 2130969053, 2130969437, 2130969477, 2130969480, 2130969487, 2130969620, 2130969630 };
    public static final int[] IDS_a1 = { 2130968725, 2130968745, 2130968746, 2130968747, 2130969475, 2130969495, 2130969496 };
    public static final int[] IDS_i1 = { 2130969061, 2130969063, 2130969064 };
    public static final int[] IDS_j1 = { 2130968758, 2130968761 };
    public static final int[] IDS_m1 = { 2130968759, 2130969237, 2130969476 };
    public static final int[] IDS_q1 = { 2130968773, 2130968774, 2130968775, 2130968843, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968963, 2130969020, 2130969253, 2130969459, 2130969461, 2130969523, 2130969651, 2130969653, 2130969654, 2130969661, 2130969665 };
    public static final int[] IDS_r1 = { 2130969117, 2130969118 };
    public static final int[] IDS_s1 = { 16843173, 16843551, 2130968626 };
    public static final int[] IDS_t1 = { 16843015, 2130968704, 2130968710, 2130968711 };
    /**
     * IDS_x1 matches IDS_u1 apart from three differences: x1 adds 16843189, 16843190 and
     * 2130968887, and it leaves out 2130969711, the last entry of u1. A change meant for both must
     * be made in each, since they are separate literals.
     */
    public static final int[] IDS_u1 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968664, 2130968665, 2130968666, 2130968721, 2130968825, 2130968826, 2130968905, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969323, 2130969324, 2130969378, 2130969385, 2130969687, 2130969689, 2130969711 };
    /**
     * IDS_v1 repeats the long runs 2130968989 to 2130969007 and 2130969119 to 2130969169 found in
     * IDS_u1 and IDS_x1, and it ends with 2130969172, which appears in no other array here.
     */
    public static final int[] IDS_v1 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968664, 2130968665, 2130968666, 2130968721, 2130968822, 2130968825, 2130968826, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969111, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969172 };
    public static final int[] IDS_w1 = { 2130968828, 2130969389 };
    public static final int[] IDS_x1 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968664, 2130968665, 2130968666, 2130968721, 2130968825, 2130968826, 2130968887, 2130968905, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969323, 2130969324, 2130969378, 2130969385, 2130969687, 2130969689 };
    public static final int[] IDS_y1 = { 2130969104, 2130969521 };
    public static final int[] IDS_z1 = { 16842931, 2130969114, 2130969115, 2130969116, 2130969161, 2130969170, 2130969171 };
    public static final int[] IDS_A1 = { 2130968636, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968875, 2130968876 };
    public static final int[] IDS_B1 = { 2130968634, 2130968635, 2130968661, 2130968781, 2130968910, 2130969024, 2130969503, 2130969633 };
    public static final int[] IDS_C1 = { 2130968925 };
    public static final int[] IDS_D1 = { 2130968772, 2130968925, 2130968957, 2130969036, 2130969487, 2130969491 };
    public static final int[] IDS_E1 = { 2130968667, 2130968668 };
    public static final int[] IDS_H1 = { 16842766, 2130968653, 2130968654, 2130968678, 2130968925, 2130968938, 2130968969, 2130968970, 2130969036, 2130969047, 2130969252, 2130969399, 2130969437, 2130969477, 2130969480, 2130969487, 2130969705 };
    /**
     * IDS_X1 holds only 2130968667, which is the first of the two entries in IDS_E1.
     */
    public static final int[] IDS_X1 = { 2130968667 };
    public static final int[] IDS_Z1 = { 2130969094, 2130969184 };
    /**
     * IDS_c2 is one unbroken run of seven values, from 2130969010 to 2130969016. IDS_z2 and IDS_k4
     * are also unbroken runs, each of six values.
     */
    public static final int[] IDS_c2 = { 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016 };
    public static final int[] IDS_d2 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969008, 2130969017, 2130969018, 2130969019, 2130969694 };
    public static final int[] IDS_e2 = { 16843017, 16843264, 2130969021 };
    public static final int[] IDS_i2 = { 16842755, 16842960, 16842961 };
    public static final int[] IDS_j2 = { 16842755, 16842961 };
    public static final int[] IDS_k2 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static final int[] IDS_l2 = { 16843173, 16844052 };
    public static final int[] IDS_m2 = { 2130968628, 2130968698, 2130968844, 2130968865, 2130969361, 2130969438, 2130969439, 2130969440, 2130969713 };
    public static final int[] IDS_n2 = { 2130969206, 2130969207, 2130969208, 2130969363, 2130969365, 2130969366, 2130969369 };
    /**
     * IDS_o2 has 18 entries, and its entries at indexes 1 through 11 equal IDS_H7 exactly. For
     * example, IDS_o2[1] and IDS_H7[0] are both 16843552.
     */
    public static final int[] IDS_o2 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968867, 2130969022, 2130969323, 2130969325, 2130969687, 2130969689 };
    /**
     * IDS_p2 and IDS_r2 both have 20 entries, and their first 16 are the same. They differ only at
     * the end: p2 ends with 2130969715 to 2130969718, while r2 ends with 2130969714 to 2130969717.
     */
    public static final int[] IDS_p2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968867, 2130969022, 2130969323, 2130969325, 2130969687, 2130969689, 2130969715, 2130969716, 2130969717, 2130969718 };
    public static final int[] IDS_q2 = { 2130968867, 2130968905, 2130969022, 2130969102, 2130969325, 2130969378, 2130969380, 2130969381, 2130969382, 2130969383, 2130969497, 2130969687 };
    public static final int[] IDS_r2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968867, 2130969022, 2130969323, 2130969325, 2130969687, 2130969689, 2130969714, 2130969715, 2130969716, 2130969717 };
    public static final int[] IDS_s2 = { 2130969022, 2130969325, 2130969326, 2130969327, 2130969354, 2130969356, 2130969357, 2130969691, 2130969692, 2130969693 };
    /**
     * IDS_t2 follows the run 2130969119 to 2130969169 found in IDS_u1 but skips both 2130969150
     * and 2130969161. So its indexes past that point do not line up with u1's.
     */
    public static final int[] IDS_t2 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968664, 2130968665, 2130968666, 2130968721, 2130968825, 2130968826, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969251, 2130969255, 2130969292, 2130969296 };
    public static final int[] IDS_u2 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968893, 2130968898, 2130969287, 2130969486 };
    public static final int[] IDS_v2 = { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] IDS_w2 = { 2130969058, 2130969062 };
    public static final int[] IDS_x2 = { 16843436, 16843437 };
    public static final int[] IDS_y2 = { 2130968646, 2130968647, 2130968648, 2130968649 };
    public static final int[] IDS_z2 = { 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214 };
    public static final int[] IDS_A2 = { 16843296, 2130969492, 2130969493 };
    public static final int[] IDS_E2 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968653, 2130968654, 2130968852, 2130968925, 2130969048, 2130969050, 2130969051, 2130969052, 2130969054, 2130969055, 2130969437, 2130969477, 2130969480, 2130969525, 2130969526 };
    /**
     * IDS_Y2 shares 2130969475 and 2130969496 with IDS_a1, but its first entry, 2130968724, is one
     * below a1's first entry.
     */
    public static final int[] IDS_Y2 = { 2130968724, 2130969475, 2130969496 };
    public static final int[] IDS_c3 = { 16843277, 2130968878, 2130968879, 2130968880, 2130968881, 2130969351, 2130969423, 2130969729, 2130969730, 2130969731 };
    public static final int[] IDS_l3 = { 16843191, 16843192, 16843193, 16843194, 2130969075, 2130969087, 2130969088, 2130969095, 2130969096, 2130969100 };
    public static final int[] IDS_w3 = { 16843237, 2130968715, 2130968726, 2130968728, 2130968729, 2130968730, 2130968731, 2130969437, 2130969477, 2130969480, 2130969518, 2130969525, 2130969526 };
    public static final int[] IDS_H3 = { 2130968710, 2130968720, 2130969706 };
    public static final int[] IDS_L3 = { 2130968894, 2130968896, 2130968897, 2130968899, 2130969109 };
    /**
     * IDS_M3 is IDS_H3 without its middle entry, 2130968720. The same value at different indexes
     * therefore appears in each: 2130969706 is H3[2] but M3[1], and it is also the only entry of
     * IDS_u5.
     */
    public static final int[] IDS_M3 = { 2130968710, 2130969706 };
    /**
     * IDS_P3 holds the pair 2130969477 and 2130969480. This pair also appears next to each other
     * inside IDS_L, IDS_k0, IDS_H1, IDS_E2, IDS_w3, IDS_t4, IDS_T4 and IDS_n6.
     */
    public static final int[] IDS_P3 = { 2130969477, 2130969480 };
    public static final int[] IDS_S3 = { 16843958, 16844159, 2130969183 };
    public static final int[] IDS_W3 = { 16842804, 16844159, 2130969183 };
    public static final int[] IDS_a4 = { 2130968760, 2130969103 };
    public static final int[] IDS_b4 = { 2130969202, 2130969204, 2130969345, 2130969536, 2130969652 };
    public static final int[] IDS_h4 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    public static final int[] IDS_i4 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968596, 2130968614, 2130968616, 2130968627, 2130968829, 2130969054, 2130969055, 2130969353, 2130969484, 2130969672 };
    public static final int[] IDS_j4 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969398, 2130969529 };
    public static final int[] IDS_k4 = { 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306 };
    public static final int[] IDS_l4 = { 2130968629, 2130968905, 2130969322, 2130969324, 2130969378, 2130969687 };
    public static final int[] IDS_m4 = { 2130969355, 2130969358 };
    public static final int[] IDS_n4 = { 2130968632, 2130968866, 2130969111, 2130969308, 2130969323, 2130969488 };
    public static final int[] IDS_o4 = { 2130968882, 2130969112 };
    public static final int[] IDS_p4 = { 2130969577, 2130969578, 2130969579 };
    public static final int[] IDS_q4 = { 16843093, 16843097, 16843173, 2130969205, 2130969477 };
    public static final int[] IDS_r4 = { 2130968653, 2130968925, 2130969073, 2130969074, 2130969079, 2130969080, 2130969084, 2130969085, 2130969086, 2130969098, 2130969099, 2130969100, 2130969107, 2130969288 };
    public static final int[] IDS_s4 = { 2130969029, 2130969082, 2130969289, 2130969363, 2130969369 };
    public static final int[] IDS_t4 = { 16842931, 16842964, 16842973, 16843039, 2130968683, 2130968896, 2130968897, 2130968916, 2130968925, 2130969029, 2130969074, 2130969076, 2130969078, 2130969079, 2130969080, 2130969081, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969097, 2130969100, 2130969101, 2130969288, 2130969477, 2130969480, 2130969530, 2130969531, 2130969532, 2130969533, 2130969673 };
    public static final int[] IDS_u4 = { 2130968757, 2130969576 };
    public static final int[] IDS_v4 = { 2130968901, 2130968903, 2130968904, 2130969182, 2130969247, 2130969254, 2130969328, 2130969349, 2130969359, 2130969674, 2130969675, 2130969676 };
    public static final int[] IDS_w4 = { 16843126, 16843465, 2130969360 };
    public static final int[] IDS_x4 = { 2130969515 };
    public static final int[] IDS_y4 = { 16842972, 16843551, 2130969150, 2130969323, 2130969711 };
    public static final int[] IDS_z4 = { 2130969237 };
    public static final int[] IDS_B4 = { 2130969294, 2130969707 };
    public static final int[] IDS_C4 = { 2130969362, 2130969368 };
    public static final int[] IDS_D4 = { 16842948, 16842987, 16842993, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130969113, 2130969432, 2130969502, 2130969508 };
    public static final int[] IDS_E4 = { 2130969066 };
    public static final int[] IDS_F4 = { 2130968674 };
    public static final int[] IDS_H4 = { 16842970, 16843039, 16843296, 16843364, 2130968762, 2130968821, 2130968883, 2130969026, 2130969056, 2130969110, 2130969419, 2130969420, 2130969465, 2130969466, 2130969534, 2130969543, 2130969712 };
    /**
     * IDS_I4 has ten entries from 2130968847 to 2130968857 but skips 2130968852, which appears in
     * IDS_E2 instead.
     */
    public static final int[] IDS_I4 = { 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857 };
    public static final int[] IDS_T4 = { 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130969477, 2130969480, 2130969525, 2130969526 };
    public static final int[] IDS_d5 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969027, 2130969028, 2130969105, 2130969106, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969642, 2130969643, 2130969644, 2130969648, 2130969678, 2130969679, 2130969680, 2130969682 };
    public static final int[] IDS_e5 = { 2130969499, 2130969500, 2130969501 };
    public static final int[] IDS_f5 = { 16843039, 2130968615, 2130968630, 2130968650, 2130968653, 2130968654, 2130968925, 2130969248 };
    public static final int[] IDS_o5 = { 16842930, 16843126, 16843131, 16843362, 2130969392 };
    public static final int[] IDS_p5 = { 16842960, 2130968827 };
    /**
     * IDS_q5 repeats the contents of IDS_h. See the note on IDS_h for how the two arrays behave as
     * separate objects.
     */
    public static final int[] IDS_q5 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] IDS_r5 = { 16843161 };
    public static final int[] IDS_s5 = { 2130968884 };
    public static final int[] IDS_t5 = { 16843044, 16843045, 16843074, 2130969489, 2130969506, 2130969544, 2130969545, 2130969547, 2130969639, 2130969640, 2130969641, 2130969677, 2130969684, 2130969685 };
    public static final int[] IDS_u5 = { 2130969706 };
    public static final int[] IDS_v5 = { 16842754, 16842994, 16843087 };
    /**
     * IDS_w5 has 26 entries. It runs without a break from 2130969548 to 2130969569, then skips
     * 2130969570 and 2130969572 before ending at 2130969575.
     */
    public static final int[] IDS_w5 = { 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969571, 2130969573, 2130969574, 2130969575 };
    public static final int[] IDS_X5 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969009, 2130969018, 2130969580, 2130969629 };
    public static final int[] IDS_l6 = { 2130969624 };
    public static final int[] IDS_n6 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968948, 2130969031, 2130969032, 2130969033, 2130969034, 2130969039, 2130969040, 2130969041, 2130969042, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969386, 2130969387, 2130969388, 2130969395, 2130969396, 2130969397, 2130969477, 2130969480, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969540, 2130969541, 2130969542 };
    public static final int[] IDS_B7 = { 16842804, 2130968936, 2130968937 };
    public static final int[] IDS_F7 = { 16842927, 16843072, 2130968705, 2130968770, 2130968771, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130969201, 2130969203, 2130969249, 2130969288, 2130969343, 2130969344, 2130969392, 2130969535, 2130969537, 2130969538, 2130969651, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969662, 2130969663 };
    public static final int[] IDS_G7 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968653 };
    /**
     * IDS_H7 has 11 entries: the run 16843552 to 16843560, then 16843770 and 16843840. IDS_o2 also
     * holds this sequence, but starting at index 1.
     */
    public static final int[] IDS_H7 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840 };
    public static final int[] IDS_I7 = { 16842960, 2130968643, 2130968823, 2130968824, 2130968920, 2130969112, 2130969320, 2130969378, 2130969509, 2130969686, 2130969688 };
    public static final int[] IDS_J7 = { 2130968827, 2130969428, 2130969429, 2130969430, 2130969431 };
    public static final int[] IDS_K7 = { 16842752, 16842970, 2130969364, 2130969367, 2130969631 };
    public static final int[] IDS_L7 = { 16842964, 2130968653, 2130968654 };
    /**
     * IDS_M7 holds one value, 16842948. This value is the first entry of IDS_u1, IDS_v1, IDS_x1,
     * IDS_t2 and IDS_D4, and the second entry of IDS_u2.
     */
    public static final int[] IDS_M7 = { 16842948 };
    /**
     * IDS_N7 has three entries. Its first, 16842960, also opens IDS_i, IDS_p5 and IDS_I7, and its
     * second, 16842994, also opens IDS_g.
     */
    public static final int[] IDS_N7 = { 16842960, 16842994, 16842995 };

}
