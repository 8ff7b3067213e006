/*
 * Holds fixed lookup data and nothing else: integer position constants and int arrays, with no
 * methods and no state that changes after class initialisation. A caller picks one of the arrays
 * and reads an entry by using a position constant as the subscript. Each position therefore means
 * something only against the array it was chosen for, and it must stay below that array's length.
 * The class does not record which constant goes with which array; the code that reads them carries
 * that pairing. Each array is created once, when the class is initialised, and every reader shares
 * that instance.
 */
package app.resource.ids;

/** Styleable attribute id arrays and the attribute index constants used with them. */
public final class ResourceIds {
    /**
     * Every int field here is static, final and set from a literal, so Java treats it as a
     * compile-time constant and copies its value into each class that reads it. A changed value
     * therefore reaches only callers that are recompiled. Values count positions from zero, which
     * is why small numbers recur: A1 and A2 are both 4, because each constant counts within its
     * own array, not across the class.
     */
    public static final int A0 = 28;
    public static final int A1 = 4;
    public static final int A2 = 4;
    public static final int A3 = 7;
    public static final int A4 = 5;
    public static final int A5 = 45;
    /**
     * A position is usable only below the length of its array. For example, 28 is the last valid
     * position of the 29-entry array a, while 29, the value set here, would already be past its
     * end there and would make the access throw ArrayIndexOutOfBoundsException.
     */
    public static final int B0 = 29;
    public static final int B1 = 5;
    public static final int B2 = 5;
    public static final int B3 = 8;
    public static final int B4 = 6;
    public static final int B5 = 46;
    public static final int C0 = 30;
    public static final int C1 = 6;
    public static final int C2 = 6;
    public static final int C3 = 9;
    public static final int C4 = 7;
    public static final int C5 = 47;
    /**
     * The single-letter constants form short runs that restart at zero: D to H cover 0 to 4, L to
     * U cover 0 to 9, and Y and Z cover 0 and 1.
     */
    public static final int D = 0;
    public static final int D0 = 31;
    public static final int D1 = 7;
    public static final int D2 = 7;
    public static final int D4 = 8;
    public static final int D5 = 48;
    public static final int E = 1;
    public static final int E0 = 32;
    public static final int E1 = 8;
    public static final int E2 = 8;
    public static final int E4 = 9;
    /**
     * 49 is the largest position in the class. Among the arrays here, only B, with 125 entries,
     * and I4, with exactly 50, are long enough to be read at it without throwing.
     */
    public static final int E5 = 49;
    public static final int F = 2;
    public static final int F0 = 33;
    public static final int F1 = 9;
    public static final int F3 = 0;
    public static final int F4 = 10;
    public static final int G = 3;
    public static final int G0 = 34;
    public static final int G1 = 10;
    public static final int G2 = 0;
    public static final int G3 = 1;
    public static final int G4 = 12;
    public static final int G5 = 0;
    public static final int H = 4;
    public static final int H0 = 35;
    public static final int H1 = 11;
    public static final int H2 = 1;
    public static final int H3 = 2;
    public static final int H4 = 14;
    public static final int H5 = 1;
    public static final int I0 = 37;
    public static final int I1 = 14;
    public static final int I2 = 2;
    public static final int I3 = 3;
    public static final int I5 = 2;
    public static final int J0 = 38;
    public static final int J1 = 15;
    public static final int J2 = 3;
    public static final int J3 = 4;
    public static final int J4 = 0;
    public static final int K0 = 39;
    public static final int K2 = 4;
    public static final int K3 = 5;
    public static final int K4 = 1;
    /**
     * From L to U the value rises by one per letter, 0 through 9, so reading with U needs an array
     * of at least ten entries.
     */
    public static final int L = 0;
    public static final int L1 = 0;
    public static final int L2 = 5;
    public static final int L4 = 2;
    public static final int M = 1;
    public static final int M0 = 0;
    public static final int M2 = 6;
    public static final int M4 = 3;
    public static final int N = 2;
    public static final int N0 = 1;
    public static final int N1 = 0;
    public static final int N2 = 7;
    public static final int N4 = 4;
    public static final int O = 3;
    public static final int O0 = 2;
    public static final int O1 = 1;
    public static final int O2 = 8;
    public static final int O4 = 5;
    public static final int P = 4;
    public static final int P0 = 3;
    public static final int P2 = 9;
    public static final int P4 = 6;
    public static final int Q = 5;
    public static final int Q0 = 4;
    public static final int Q4 = 7;
    public static final int R = 6;
    public static final int R0 = 5;
    public static final int R3 = 0;
    public static final int R4 = 8;
    public static final int S = 7;
    public static final int S1 = 0;
    public static final int S2 = 0;
    public static final int S3 = 1;
    public static final int S4 = 9;
    public static final int T = 8;
    public static final int T0 = 0;
    public static final int T1 = 1;
    public static final int T2 = 1;
    public static final int T3 = 2;
    public static final int T4 = 10;
    public static final int U = 9;
    public static final int U0 = 1;
    public static final int U1 = 2;
    public static final int U4 = 11;
    public static final int V0 = 2;
    public static final int V2 = 0;
    public static final int V3 = 0;
    public static final int V4 = 12;
    public static final int W0 = 3;
    public static final int W3 = 1;
    public static final int W4 = 13;
    public static final int X0 = 4;
    public static final int X2 = 0;
    public static final int X3 = 2;
    public static final int X4 = 14;
    public static final int Y = 0;
    public static final int Y0 = 5;
    public static final int Y2 = 1;
    public static final int Y3 = 3;
    public static final int Y4 = 15;
    public static final int Z = 1;
    public static final int Z0 = 6;
    public static final int Z3 = 4;
    public static final int Z4 = 16;
    public static final int a0 = 2;
    public static final int a1 = 7;
    public static final int a3 = 0;
    public static final int a4 = 5;
    public static final int a5 = 17;
    public static final int b0 = 3;
    public static final int b1 = 8;
    public static final int b3 = 1;
    public static final int b4 = 6;
    public static final int b5 = 18;
    public static final int c0 = 4;
    public static final int c1 = 9;
    public static final int c4 = 7;
    public static final int c5 = 19;
    public static final int d0 = 5;
    public static final int d1 = 10;
    public static final int d2 = 0;
    public static final int d3 = 0;
    public static final int d4 = 8;
    public static final int d5 = 20;
    public static final int e0 = 6;
    public static final int e1 = 11;
    public static final int e2 = 1;
    public static final int e3 = 1;
    public static final int e4 = 9;
    public static final int e5 = 21;
    public static final int f0 = 7;
    public static final int f1 = 12;
    public static final int f2 = 2;
    public static final int f3 = 2;
    public static final int f4 = 10;
    public static final int f5 = 22;
    public static final int g0 = 8;
    public static final int g1 = 13;
    public static final int g2 = 3;
    public static final int g4 = 11;
    public static final int g5 = 23;
    public static final int h0 = 9;
    public static final int h1 = 14;
    public static final int h2 = 4;
    public static final int h4 = 12;
    public static final int h5 = 24;
    public static final int i0 = 10;
    public static final int i1 = 15;
    public static final int i2 = 5;
    public static final int i4 = 13;
    public static final int i5 = 25;
    public static final int j0 = 11;
    public static final int j2 = 6;
    public static final int j4 = 14;
    public static final int j5 = 26;
    public static final int k0 = 12;
    public static final int k1 = 0;
    public static final int k2 = 7;
    public static final int k4 = 15;
    public static final int k5 = 27;
    /**
     * The lower-case single letters l through s run 0 to 7; v and w further down start again at 0
     * and 1.
     */
    public static final int l = 0;
    public static final int l0 = 13;
    public static final int l1 = 1;
    public static final int l2 = 8;
    public static final int l4 = 16;
    public static final int l5 = 28;
    public static final int m = 1;
    public static final int m0 = 14;
    public static final int m2 = 9;
    public static final int m4 = 17;
    public static final int m5 = 29;
    public static final int n = 2;
    public static final int n0 = 15;
    public static final int n2 = 10;
    public static final int n4 = 18;
    public static final int n5 = 30;
    public static final int o = 3;
    public static final int o0 = 16;
    public static final int o2 = 11;
    public static final int o4 = 19;
    public static final int o5 = 31;
    public static final int p = 4;
    public static final int p0 = 17;
    public static final int p2 = 12;
    public static final int p4 = 20;
    public static final int p5 = 32;
    public static final int q = 5;
    public static final int q0 = 18;
    public static final int q2 = 13;
    public static final int q3 = 0;
    public static final int q4 = 21;
    public static final int q5 = 33;
    public static final int r = 6;
    public static final int r0 = 19;
    public static final int r2 = 14;
    public static final int r4 = 22;
    public static final int r5 = 34;
    public static final int s = 7;
    public static final int s0 = 20;
    public static final int s2 = 15;
    public static final int s4 = 23;
    public static final int s5 = 35;
    public static final int t0 = 21;
    public static final int t1 = 0;
    public static final int t2 = 18;
    public static final int t3 = 0;
    public static final int t4 = 24;
    public static final int t5 = 36;
    public static final int u0 = 22;
    public static final int u1 = 1;
    public static final int u2 = 19;
    public static final int u3 = 1;
    public static final int u5 = 37;
    public static final int v = 0;
    public static final int v0 = 23;
    public static final int v3 = 2;
    public static final int v4 = 0;
    public static final int v5 = 38;
    public static final int w = 1;
    public static final int w0 = 24;
    public static final int w1 = 0;
    public static final int w3 = 3;
    public static final int w4 = 1;
    public static final int w5 = 39;
    public static final int x0 = 25;
    public static final int x1 = 1;
    public static final int x2 = 1;
    public static final int x3 = 4;
    public static final int x4 = 2;
    public static final int x5 = 40;
    public static final int y0 = 26;
    public static final int y1 = 2;
    public static final int y2 = 2;
    public static final int y3 = 5;
    public static final int y4 = 3;
    public static final int y5 = 41;
    public static final int z0 = 27;
    public static final int z1 = 3;
    public static final int z2 = 3;
    public static final int z3 = 6;
    public static final int z4 = 4;
    public static final int z5 = 42;
    /**
     * Each array lists its ids in strictly ascending order, so no array repeats a value and each
     * position picks out exactly one id. Because entries are reached by position, inserting or
     * removing an id moves every later entry by one place. A constant that pointed past that place
     * would then read a neighbouring id instead. This array, a, has 29 entries at positions 0 to
     * 28.
     */
    public static final int[] a = new int[]{2130968655, 2130968662, 2130968663, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890,
            2130968891, 2130968927, 2130968988, 2130968989, 2130969018, 2130969108, 2130969114, 2130969120,
            2130969121, 2130969123, 2130969159, 2130969193, 2130969326, 2130969400, 2130969461, 2130969476,
            2130969477, 2130969585, 2130969588, 2130969673, 2130969683};
    /**
     * One-element arrays such as b and c accept only position 0; any other subscript throws.
     */
    public static final int[] b = new int[]{16842931};
    public static final int[] c = new int[]{16843071};
    /**
     * d has no entries, so every subscript throws and a loop over it runs zero times.
     */
    public static final int[] d = new int[0];
    /**
     * Arrays stay independent even where they share ids. 2130969588 sits at position 26 of a but
     * at position 4 of e, so a position worked out for one array cannot be reused on another.
     */
    public static final int[] e = new int[]{2130968655, 2130968662, 2130968836, 2130969108, 2130969588, 2130969683};
    public static final int[] f = new int[]{2130969040, 2130969160};
    public static final int[] g = new int[]{16842994, 2130968711, 2130968712, 2130969313, 2130969314, 2130969397, 2130969535, 2130969551};
    /**
     * h holds the same six ids in the same order as M3 below, yet they are separate array objects,
     * so changing an entry in one leaves the other as it was.
     */
    public static final int[] h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] i = new int[]{16842960, 16843161};
    public static final int[] j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] k = new int[]{16842964, 16843919, 16844096, 2130969018, 2130969041, 2130969304, 2130969305, 2130969579};
    public static final int[] t = new int[]{2130969573, 2130969574, 2130969576, 2130969577};
    public static final int[] u = new int[]{2130969300, 2130969301};
    public static final int[] x = new int[]{16843033, 2130969564, 2130969671, 2130969672};
    public static final int[] y = new int[]{16843074, 2130969668, 2130969669, 2130969670};
    public static final int[] z = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * A has 21 entries, positions 0 to 20, and opens with 16842804, which is also the first id of
     * z, X, c3 and F5.
     */
    public static final int[] A = new int[]{16842804, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130969000, 2130969001,
            2130969002, 2130969003, 2130969005, 2130969006, 2130969007, 2130969008, 2130969068, 2130969092,
            2130969100, 2130969214, 2130969307, 2130969632, 2130969660};
    /**
     * B is the longest array, with 125 entries at positions 0 to 124. An insertion near its start
     * would shift well over a hundred later entries and change what every position pointing at
     * them reads.
     */
    public static final int[] B = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
            2130968613, 2130968615, 2130968616, 2130968617, 2130968618, 2130968648, 2130968688, 2130968704,
            2130968705, 2130968706, 2130968707, 2130968708, 2130968714, 2130968715, 2130968793, 2130968800,
            2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968856,
            2130968857, 2130968864, 2130968899, 2130968950, 2130968969, 2130968970, 2130968993, 2130968995,
            2130969010, 2130969011, 2130969014, 2130969015, 2130969017, 2130969120, 2130969135, 2130969309,
            2130969310, 2130969311, 2130969312, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
            2130969320, 2130969321, 2130969322, 2130969323, 2130969441, 2130969442, 2130969443, 2130969460,
            2130969462, 2130969480, 2130969482, 2130969483, 2130969484, 2130969509, 2130969512, 2130969514,
            2130969515, 2130969561, 2130969562, 2130969597, 2130969643, 2130969645, 2130969646, 2130969647,
            2130969649, 2130969650, 2130969651, 2130969652, 2130969656, 2130969657, 2130969685, 2130969686,
            2130969687, 2130969688, 2130969718, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732,
            2130969733, 2130969734, 2130969735, 2130969736, 2130969737};
    public static final int[] C = new int[]{2130968656, 2130968667, 2130968671, 2130969369, 2130969404};
    public static final int[] I = new int[]{2130968664, 2130969018, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969115};
    /**
     * J has 12 entries, positions 0 to 11. Like I, it starts with 2130968664, so position 0 reads
     * that id in both, while K holds the same id at position 1.
     */
    public static final int[] J = new int[]{2130968664, 2130969018, 2130969185, 2130969188, 2130969190, 2130969191, 2130969194, 2130969206,
            2130969207, 2130969208, 2130969213, 2130969376};
    public static final int[] K = new int[]{16843840, 2130968664, 2130968679, 2130968680, 2130968681, 2130968682, 2130968684, 2130968685,
            2130968686, 2130969516, 2130969519};
    public static final int[] V = new int[]{2130968624};
    /**
     * W has 13 entries, positions 0 to 12.
     */
    public static final int[] W = new int[]{16843071, 16843072, 2130968736, 2130968737, 2130968738, 2130968740, 2130968741, 2130968742,
            2130968892, 2130968893, 2130968894, 2130968895, 2130968896};
    /**
     * X has 40 entries, positions 0 to 39, the longest after B and I4.
     */
    public static final int[] X = new int[]{16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968796, 2130968797, 2130968799,
            2130968801, 2130968802, 2130968803, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809,
            2130968810, 2130968811, 2130968816, 2130968817, 2130968818, 2130968820, 2130968829, 2130968830,
            2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130969031, 2130969113, 2130969124,
            2130969129, 2130969499, 2130969516, 2130969519, 2130969531, 2130969658, 2130969661};
    public static final int[] L0 = new int[]{2130968795, 2130968812, 2130968813, 2130968814, 2130969552, 2130969554};
    /**
     * S0 has 16 entries, positions 0 to 15.
     */
    public static final int[] S0 = new int[]{2130968840, 2130968841, 2130968897, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047,
            2130969048, 2130969049, 2130969504, 2130969506, 2130969580, 2130969673, 2130969674, 2130969684};
    public static final int[] j1 = new int[]{2130969228, 2130969229};
    public static final int[] m1 = new int[]{16843173, 16843551, 2130968625};
    public static final int[] n1 = new int[]{16843015, 2130968709, 2130968716, 2130968717};
    public static final int[] o1 = new int[]{2130969212, 2130969578};
    /**
     * p1 opens with 16842931, the only id of b and the first of Y1; with 7 entries it takes
     * positions 0 to 6.
     */
    public static final int[] p1 = new int[]{16842931, 2130969224, 2130969225, 2130969227, 2130969272, 2130969285, 2130969286};
    public static final int[] q1 = new int[]{2130968634, 2130968635, 2130968673, 2130968842, 2130969004, 2130969105, 2130969560, 2130969664};
    public static final int[] r1 = new int[]{2130969018, 2130969050, 2130969113, 2130969531, 2130969537};
    public static final int[] s1 = new int[]{2130968677, 2130968678};
    public static final int[] v1 = new int[]{2130968664, 2130968665, 2130968687, 2130969018, 2130969031, 2130969057, 2130969058, 2130969113,
            2130969122, 2130969371, 2130969475, 2130969499, 2130969516, 2130969519, 2130969531, 2130969713};
    /**
     * K1 repeats only the first id of s1, so that id is at position 0 in both arrays.
     */
    public static final int[] K1 = new int[]{2130968677};
    public static final int[] M1 = new int[]{2130969202, 2130969308};
    public static final int[] P1 = new int[]{2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098};
    public static final int[] Q1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969091, 2130969099, 2130969100, 2130969101,
            2130969703};
    public static final int[] R1 = new int[]{16843017, 16843264, 2130969102};
    /**
     * V1 has 12 entries, positions 0 to 11.
     */
    public static final int[] V1 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] W1 = new int[]{16843173, 16844052};
    public static final int[] X1 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968989, 2130968994, 2130969375, 2130969528};
    public static final int[] Y1 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] Z1 = new int[]{16843436, 16843437};
    public static final int[] a2 = new int[]{2130968657, 2130968658, 2130968659, 2130968660};
    public static final int[] b2 = new int[]{2130969346, 2130969347, 2130969348, 2130969349, 2130969350};
    /**
     * c2 has 20 entries, positions 0 to 19.
     */
    public static final int[] c2 = new int[]{16843191, 16843192, 16843193, 16843194, 16843237, 2130968664, 2130968665, 2130968906, 2130969018,
            2130969123, 2130969125, 2130969126, 2130969127, 2130969130, 2130969131, 2130969499, 2130969516,
            2130969519, 2130969581, 2130969582};
    public static final int[] v2 = new int[]{2130968794, 2130969554};
    public static final int[] w2 = new int[]{16843277, 2130968935, 2130968936, 2130968937, 2130968938, 2130969481, 2130969738, 2130969739,
            2130969740};
    public static final int[] F2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969186, 2130969195, 2130969196, 2130969203,
            2130969204, 2130969208};
    /**
     * Q2 has 10 entries, positions 0 to 9.
     */
    public static final int[] Q2 = new int[]{16843237, 2130968739, 2130968796, 2130968798, 2130969499, 2130969516, 2130969519, 2130969575,
            2130969581, 2130969582};
    public static final int[] R2 = new int[]{2130968716, 2130969714};
    /**
     * U2 and P3 each hold only 2130969714, which is also the second and last entry of R2. It is
     * therefore at position 0 in U2 and P3 but at position 1 in R2.
     */
    public static final int[] U2 = new int[]{2130969714};
    /**
     * The pair held here also appears side by side, in the same order, inside K, X, v1, c2, Q2 and
     * I4, at a different position in each. For example, 2130969516 is at position 0 here, 9 in K,
     * 35 in X and 43 in I4.
     */
    public static final int[] W2 = new int[]{2130969516, 2130969519};
    public static final int[] Z2 = new int[]{16844159, 2130969307};
    public static final int[] c3 = new int[]{16842804, 16844159, 2130969307};
    public static final int[] g3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * h3 has 23 entries, positions 0 to 22.
     */
    public static final int[] h3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968610, 2130968612, 2130968626, 2130968885,
            2130969130, 2130969131, 2130969405, 2130969522, 2130969689};
    public static final int[] i3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969474, 2130969583};
    /**
     * j3 has 21 entries, positions 0 to 20.
     */
    public static final int[] j3 = new int[]{16842964, 16842973, 16843039, 2130969018, 2130969107, 2130969185, 2130969187, 2130969189,
            2130969190, 2130969191, 2130969192, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
            2130969200, 2130969201, 2130969205, 2130969208, 2130969376};
    public static final int[] k3 = new int[]{16843126, 16843465, 2130969435};
    public static final int[] l3 = new int[]{2130969572};
    public static final int[] m3 = new int[]{2130969437, 2130969440};
    /**
     * n3 has 12 entries, positions 0 to 11.
     */
    public static final int[] n3 = new int[]{16842948, 16842987, 16842993, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969222, 2130969490, 2130969559, 2130969565};
    public static final int[] o3 = new int[]{2130969181};
    public static final int[] p3 = new int[]{2130968683};
    /**
     * r3 has 17 entries, positions 0 to 16.
     */
    public static final int[] r3 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968829, 2130968877, 2130968940, 2130969106,
            2130969132, 2130969219, 2130969478, 2130969479, 2130969507, 2130969508, 2130969584, 2130969589,
            2130969720};
    public static final int[] s3 = new int[]{2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968907, 2130968908, 2130968909,
            2130968910, 2130968911};
    public static final int[] D3 = new int[]{2130969557, 2130969558};
    public static final int[] E3 = new int[]{16843039, 2130968611, 2130968630, 2130968661, 2130969018, 2130969367};
    public static final int[] L3 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969461};
    public static final int[] M3 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * N3's only id, 16843161, is also the last entry of i and the first entry of j.
     */
    public static final int[] N3 = new int[]{16843161};
    public static final int[] O3 = new int[]{16843044, 16843045, 16843074, 2130969534, 2130969563, 2130969593, 2130969594, 2130969598,
            2130969665, 2130969666, 2130969667, 2130969693, 2130969694, 2130969695};
    public static final int[] P3 = new int[]{2130969714};
    public static final int[] Q3 = new int[]{16842754, 16842994, 16843087};
    /**
     * U3 has 25 entries, positions 0 to 24.
     */
    public static final int[] U3 = new int[]{2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608,
            2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616,
            2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969624, 2130969625,
            2130969627};
    /**
     * u4 has 16 entries, positions 0 to 15.
     */
    public static final int[] u4 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969092, 2130969100, 2130969632, 2130969660};
    /**
     * I4 has 50 entries, positions 0 to 49, so its last entry lines up with 49, the largest
     * position constant in the class.
     */
    public static final int[] I4 = new int[]{16842906, 16843088, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698,
            2130968699, 2130968700, 2130968701, 2130968702, 2130968912, 2130968913, 2130968914, 2130968915,
            2130968916, 2130968917, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028,
            2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969109, 2130969110,
            2130969111, 2130969112, 2130969116, 2130969117, 2130969118, 2130969119, 2130969444, 2130969445,
            2130969446, 2130969447, 2130969448, 2130969516, 2130969519, 2130969567, 2130969568, 2130969569,
            2130969570, 2130969571};
    public static final int[] F5 = new int[]{16842804, 2130969029, 2130969030};
    /**
     * J5 has 30 entries, positions 0 to 29.
     */
    public static final int[] J5 = new int[]{16842927, 16843072, 2130968710, 2130968837, 2130968838, 2130968886, 2130968887, 2130968888,
            2130968889, 2130968890, 2130968891, 2130969326, 2130969327, 2130969368, 2130969376, 2130969398,
            2130969399, 2130969461, 2130969585, 2130969586, 2130969587, 2130969673, 2130969675, 2130969676,
            2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682};
    public static final int[] K5 = new int[]{16842752, 16842970, 2130969438, 2130969439, 2130969662};
    public static final int[] L5 = new int[]{16842964, 2130968664, 2130968665};
    public static final int[] M5 = new int[]{16842948};
    /**
     * N5 has three entries, positions 0 to 2; its first id, 16842960, also appears in i, g3 and
     * h3.
     */
    public static final int[] N5 = new int[]{16842960, 16842994, 16842995};
}
