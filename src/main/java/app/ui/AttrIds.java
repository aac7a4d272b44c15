/*
 * Holds fixed tables of integer ids, grouped into public static arrays, along with public static
 * int constants that are positions within those arrays, as the class comment states. Nothing in
 * the code ties an index constant to its array, so each pairing depends only on the order of
 * elements inside the array it was counted against. The class is abstract and has only static
 * members, so it is never instantiated. It keeps no state beyond these constants, and no call
 * order applies.
 */
package app.ui;

/**
 * Attribute id arrays for obtaining styled attributes, and the indices of single attributes within those arrays.
 */
public abstract class AttrIds {
	/**
	 * Each array lists its ids in ascending numeric order; attrSetA, for example, runs from
	 * 0x7f03004b up to 0x7f03063d. Because the index constants are plain positions, inserting or
	 * removing an id shifts every later entry and silently changes what each dependent constant
	 * reads, so the array and its constants must be edited together. attrSetA holds 29 ids, which
	 * makes 0 to 28 its valid positions.
	 */
	public static final int[] attrSetA = { 0x7f03004b, 0x7f030052, 0x7f030053, 0x7f03016a, 0x7f03016b, 0x7f03016c, 0x7f03016d, 0x7f03016e, 0x7f03016f, 0x7f030199, 0x7f0301ad, 0x7f0301ae, 0x7f0301d0, 0x7f030268, 0x7f030270, 0x7f030277, 0x7f030278, 0x7f03027f, 0x7f030295, 0x7f0302b0, 0x7f0303b4, 0x7f0304ab, 0x7f0304e1, 0x7f0304e9, 0x7f0304ea, 0x7f03058d,
			0x7f030592, 0x7f03062e, 0x7f03063d };
	/**
	 * The same id can sit at different positions in different arrays: 0x7f0301ae is at position 5
	 * here but at position 11 in attrSetA. An index therefore means something only together with
	 * the one array it was counted against.
	 */
	public static final int[] attrSetA1 = { 0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f0301ae, 0x7f0301b3, 0x7f030463, 0x7f030549 };
	/**
	 * attrSetB2 holds a single id, so 0 is its only valid position, and the same is true of
	 * attrSetN0, attrSetT and attrSetV.
	 */
	public static final int[] attrSetB2 = { 0x7f030577 };
	public static final int[] attrSetC2 = { 0x7f0304bf, 0x7f0304c6 };
	public static final int[] attrSetC3 = { 0x010100d4, 0x7f030054, 0x7f030055 };
	public static final int[] attrSetD2 = { 0x01010124, 0x01010125, 0x01010142, 0x7f03054d, 0x7f030564, 0x7f030598, 0x7f030599, 0x7f03059b, 0x7f03061b, 0x7f03061c, 0x7f03061d, 0x7f03064b, 0x7f030661, 0x7f030662 };
	public static final int[] attrSetE = { 0x7f0301ec, 0x7f03029d };
	public static final int[] attrSetE2 = { 0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f030245, 0x7f03024f, 0x7f0305be, 0x7f030605 };
	public static final int[] attrSetF = { 0x010100f2, 0x7f0300a1, 0x7f0300a4, 0x7f0303a7, 0x7f0303a8, 0x7f0304a7, 0x7f03054e, 0x7f030557 };
	/**
	 * 0x01010034 opens attrSetF2, attrSetG0 and attrSetUpperY, so position 0 reads that id in all
	 * three. 0x7f030054, however, sits at position 11 here but at position 1 in attrSetC3. With 29
	 * ids, attrSetF2 accepts positions 0 to 28.
	 */
	public static final int[] attrSetF2 = { 0x01010034, 0x010100da, 0x0101011f, 0x0101014f, 0x01010150, 0x01010220, 0x01010264, 0x7f030034, 0x7f030035, 0x7f030042, 0x7f03004a, 0x7f030054, 0x7f0300f2, 0x7f03014e, 0x7f0301a4, 0x7f030257, 0x7f030266, 0x7f03026f, 0x7f030288, 0x7f030353, 0x7f0304ee, 0x7f0304ef, 0x7f03050e, 0x7f03050f, 0x7f030510, 0x7f03058c,
			0x7f030596, 0x7f030672, 0x7f03067d };
	public static final int[] attrSetG0 = { 0x01010034, 0x7f030043, 0x7f030044, 0x7f030045, 0x7f030046, 0x7f030047, 0x7f0301bc, 0x7f0301bd, 0x7f0301be, 0x7f0301bf, 0x7f0301c1, 0x7f0301c2, 0x7f0301c3, 0x7f0301c4, 0x7f0301d4, 0x7f03021e, 0x7f030245, 0x7f03024f, 0x7f030351, 0x7f0303a0, 0x7f0305be, 0x7f030605 };
	public static final int[] attrSetK1 = { 0x010100b3, 0x010100f4, 0x010100f5, 0x01010181 };
	public static final int[] attrSetL1 = { 0x010102ac, 0x010102ad };
	public static final int[] attrSetN0 = { 0x7f03002f };
	/**
	 * attrSetO has length 0, as does attrSetX below. Reading any position from it throws
	 * ArrayIndexOutOfBoundsException, and since every index constant is zero or more, none of them
	 * can address it.
	 */
	public static final int[] attrSetO = {};
	public static final int[] attrSetO1 = { 0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0 };
	public static final int[] attrSetP = { 0x01010119, 0x7f03056b, 0x7f03062b, 0x7f03062c };
	public static final int[] attrSetP0 = { 0x01010108, 0x7f0300c1, 0x7f0300c2, 0x7f0300c3 };
	public static final int[] attrSetT = { 0x010100b3 };
	public static final int[] attrSetUpperT = { 0x01010142, 0x7f030623, 0x7f030624, 0x7f030625 };
	public static final int[] attrSetT1 = { 0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f0304e7, 0x7f030586 };
	public static final int[] attrSetU0 = { 0x01010107, 0x7f03009e, 0x7f0300a9, 0x7f0300aa };
	public static final int[] attrSetV = { 0x0101013f };
	public static final int[] attrSetV1 = { 0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f03000f, 0x7f030023, 0x7f030025, 0x7f030031, 0x7f030169, 0x7f030286, 0x7f030287, 0x7f0304b2, 0x7f030547, 0x7f030646 };
	/**
	 * attrSetV2 is the second longest array, with 30 ids at positions 0 to 29. Apart from
	 * attrSetY0, it is the only array long enough to hold position 29.
	 */
	public static final int[] attrSetV2 = { 0x010100af, 0x01010140, 0x7f03009f, 0x7f0300fa, 0x7f0300fb, 0x7f03016a, 0x7f03016b, 0x7f03016c, 0x7f03016d, 0x7f03016e, 0x7f03016f, 0x7f0303b4, 0x7f0303b6, 0x7f03045a, 0x7f030464, 0x7f0304a8, 0x7f0304a9, 0x7f0304e1, 0x7f03058d, 0x7f030590, 0x7f030591, 0x7f03062e, 0x7f030632, 0x7f030633, 0x7f030634, 0x7f030635, 0x7f030636, 0x7f030637,
			0x7f03063a, 0x7f03063b };
	public static final int[] attrSetX = {};
	public static final int[] attrSetX2 = { 0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f0304e1 };
	public static final int[] attrSetY = { 0x7f03004b, 0x7f030052, 0x7f0300f9, 0x7f030268, 0x7f030592, 0x7f03063d };
	public static final int[] attrSetUpperY = { 0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393 };
	/**
	 * attrSetY0 holds 127 ids spread over four source lines, so its positions run from 0 to 126.
	 * Any index constant above 0x1d, which is 29, can only fall inside this array, because the
	 * next longest array, attrSetV2, stops at position 29.
	 */
	public static final int[] attrSetY0 = { 0x01010057, 0x010100ae, 0x7f030002, 0x7f030003, 0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b, 0x7f03000c, 0x7f03000d, 0x7f03000e, 0x7f030010, 0x7f030011, 0x7f030012, 0x7f030013, 0x7f030014, 0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018, 0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c,
			0x7f03001d, 0x7f03001e, 0x7f03001f, 0x7f030020, 0x7f030021, 0x7f030022, 0x7f030027, 0x7f03002b, 0x7f03002c, 0x7f03002d, 0x7f03002e, 0x7f030041, 0x7f030086, 0x7f030099, 0x7f03009a, 0x7f03009b, 0x7f03009c, 0x7f03009d, 0x7f0300a7, 0x7f0300a8, 0x7f0300c4, 0x7f0300cf, 0x7f03010a, 0x7f03010b, 0x7f03010c, 0x7f030112, 0x7f030113, 0x7f030114, 0x7f030115, 0x7f030130, 0x7f030132,
			0x7f030148, 0x7f03017a, 0x7f0301aa, 0x7f0301ab, 0x7f0301ac, 0x7f0301b0, 0x7f0301b5, 0x7f0301c9, 0x7f0301ca, 0x7f0301cd, 0x7f0301ce, 0x7f0301cf, 0x7f030277, 0x7f03028d, 0x7f0303a3, 0x7f0303a4, 0x7f0303a5, 0x7f0303a6, 0x7f0303a9, 0x7f0303aa, 0x7f0303ab, 0x7f0303ac, 0x7f0303ad, 0x7f0303ae, 0x7f0303af, 0x7f0303b0, 0x7f0303b1, 0x7f0304c9, 0x7f0304ca, 0x7f0304cb, 0x7f0304e0, 0x7f0304e2,
			0x7f0304f2, 0x7f0304f4, 0x7f0304f5, 0x7f0304f6, 0x7f030511, 0x7f030512, 0x7f030513, 0x7f030514, 0x7f030561, 0x7f030562, 0x7f03059a, 0x7f0305e1, 0x7f0305e3, 0x7f0305e4, 0x7f0305e5, 0x7f0305e7, 0x7f0305e8, 0x7f0305e9, 0x7f0305ea, 0x7f0305f9, 0x7f0305fa, 0x7f030640, 0x7f030641, 0x7f030643, 0x7f030644, 0x7f030677, 0x7f03068b, 0x7f03068c, 0x7f03068d, 0x7f03068e, 0x7f03068f, 0x7f030690, 0x7f030691, 0x7f030692, 0x7f030693, 0x7f030694 };
	public static final int[] attrSetZ0 = { 0x7f03003b, 0x7f03003c, 0x7f030071, 0x7f030109, 0x7f0301c0, 0x7f030255, 0x7f030560, 0x7f030610 };
	public static final int[] attrSetZ3 = { 0x01010000, 0x010100da, 0x7f0304c1, 0x7f0304c4, 0x7f03060f };
	public static final int[] attrSetY1 = { 0x01010176, 0x010102c9, 0x7f0304bd };
	public static final int[] attrSetG3 = { 0x010100d0, 0x010100f2, 0x010100f3 };
	/**
	 * The index constants follow, written in hex; converting to decimal makes them easier to check
	 * against an array, for example 0x0000000a is 10 and 0x00000056 is 86. As static final ints
	 * with constant initializers they are compile-time constants, which Java copies into the code
	 * that reads them, so a changed value takes effect there only after that code is recompiled.
	 * Values repeat freely (indexA and indexA2 are both 2), so a value alone never tells which
	 * array it belongs to.
	 */
	public static final int indexA = 0x00000002;
	public static final int indexA0 = 0x00000001;
	public static final int indexA1 = 0x00000004;
	public static final int indexA2 = 0x00000002;
	public static final int indexA3 = 0x00000000;
	public static final int indexB = 0x00000003;
	/**
	 * indexB0 is 0x56, which is 86 and far beyond the 30-entry size of every array except
	 * attrSetY0. In that array, position 86 holds 0x7f0304c9.
	 */
	public static final int indexB0 = 0x00000056;
	public static final int indexB1 = 0x00000005;
	public static final int indexB2 = 0x00000003;
	public static final int indexB3 = 0x00000004;
	public static final int indexC = 0x00000004;
	/**
	 * indexC0 through indexM0 rise by one at a time, from 0x74 (116) to 0x7e (126). Together they
	 * cover exactly the last eleven positions of attrSetY0, so none of them fits any other array.
	 */
	public static final int indexC0 = 0x00000074;
	public static final int indexC1 = 0x00000006;
	public static final int indexC2 = 0x00000004;
	public static final int indexD = 0x00000005;
	public static final int indexD0 = 0x00000075;
	public static final int indexD1 = 0x00000007;
	public static final int indexD3 = 0x00000000;
	public static final int indexE0 = 0x00000076;
	public static final int indexE1 = 0x00000008;
	public static final int indexE3 = 0x00000001;
	public static final int indexF0 = 0x00000077;
	public static final int indexF1 = 0x00000009;
	public static final int indexF2 = 0x00000000;
	public static final int indexF3 = 0x00000002;
	public static final int indexG = 0x00000000;
	public static final int indexG0 = 0x00000078;
	public static final int indexG1 = 0x0000000a;
	public static final int indexG2 = 0x00000001;
	public static final int indexH = 0x00000001;
	public static final int indexH0 = 0x00000079;
	public static final int indexH1 = 0x0000000b;
	public static final int indexH2 = 0x00000002;
	public static final int indexH3 = 0x00000000;
	public static final int indexI = 0x00000002;
	public static final int indexI0 = 0x0000007a;
	public static final int indexI1 = 0x0000000c;
	public static final int indexI2 = 0x00000003;
	public static final int indexI3 = 0x00000001;
	public static final int indexJ = 0x00000003;
	public static final int indexJ0 = 0x0000007b;
	public static final int indexJ1 = 0x0000000d;
	public static final int indexJ2 = 0x00000004;
	public static final int indexJ3 = 0x00000002;
	public static final int indexK = 0x00000004;
	public static final int indexK0 = 0x0000007c;
	public static final int indexK1 = 0x0000000e;
	public static final int indexK2 = 0x00000005;
	public static final int indexL = 0x00000005;
	public static final int indexL0 = 0x0000007d;
	public static final int indexL1 = 0x0000000f;
	public static final int indexL2 = 0x00000006;
	public static final int indexM = 0x00000006;
	/**
	 * indexM0 is 126, the largest index in the class and exactly the last valid position of the
	 * 127-entry attrSetY0. A value one higher would point past the end of every array.
	 */
	public static final int indexM0 = 0x0000007e;
	public static final int indexM1 = 0x00000010;
	public static final int indexM2 = 0x00000007;
	public static final int indexN = 0x00000007;
	public static final int indexN1 = 0x00000011;
	public static final int indexN2 = 0x00000008;
	/**
	 * A zero index such as indexO0 is valid for every array except the two empty ones, so a zero
	 * value gives no hint of which array it was meant for.
	 */
	public static final int indexO0 = 0x00000000;
	public static final int indexO1 = 0x00000012;
	public static final int indexO2 = 0x00000009;
	public static final int indexP1 = 0x00000013;
	public static final int indexP2 = 0x0000000a;
	public static final int indexQ = 0x00000001;
	public static final int indexQ0 = 0x00000000;
	public static final int indexQ1 = 0x00000014;
	public static final int indexQ2 = 0x0000000b;
	public static final int indexR = 0x00000002;
	public static final int indexR0 = 0x00000001;
	public static final int indexR1 = 0x00000015;
	public static final int indexR2 = 0x0000000c;
	public static final int indexS = 0x00000003;
	public static final int indexS0 = 0x00000002;
	public static final int indexS1 = 0x00000016;
	public static final int indexS2 = 0x0000000d;
	public static final int indexT0 = 0x00000003;
	public static final int indexT2 = 0x0000000e;
	public static final int indexU = 0x00000000;
	public static final int indexU1 = 0x00000001;
	public static final int indexU2 = 0x0000000f;
	public static final int indexV = 0x00000001;
	public static final int indexV0 = 0x00000000;
	public static final int indexV1 = 0x00000005;
	public static final int indexW = 0x00000002;
	public static final int indexW0 = 0x00000001;
	public static final int indexW1 = 0x00000007;
	public static final int indexW2 = 0x00000000;
	public static final int indexX = 0x00000003;
	public static final int indexX0 = 0x00000002;
	public static final int indexX1 = 0x00000008;
	public static final int indexX2 = 0x00000002;
	public static final int indexY0 = 0x00000003;
	public static final int indexY2 = 0x00000003;
	public static final int indexZ = 0x00000000;
	public static final int indexZ1 = 0x00000000;
	public static final int indexZ2 = 0x00000004;
	public static final int indexLowerA0 = 0x00000001;
	public static final int indexLowerA2 = 0x00000002;
	public static final int indexLowerA3 = 0x00000005;
	public static final int indexLowerB = 0x00000000;
	public static final int indexLowerB0 = 0x00000002;
	public static final int indexLowerB1 = 0x00000000;
	public static final int indexLowerB3 = 0x00000006;
	public static final int indexLowerC = 0x00000001;
	public static final int indexLowerC0 = 0x00000003;
	public static final int indexLowerC1 = 0x00000001;
	public static final int indexLowerC3 = 0x00000007;
	public static final int indexLowerD = 0x00000002;
	public static final int indexLowerD0 = 0x00000004;
	public static final int indexLowerD1 = 0x00000002;
	public static final int indexLowerD2 = 0x00000000;
	public static final int indexLowerD3 = 0x00000008;
	public static final int indexLowerE = 0x00000003;
	public static final int indexLowerE0 = 0x00000005;
	public static final int indexLowerE1 = 0x00000003;
	public static final int indexLowerE2 = 0x00000001;
	public static final int indexLowerE3 = 0x00000009;
	public static final int indexLowerF = 0x00000007;
	public static final int indexLowerF0 = 0x00000006;
	public static final int indexLowerF1 = 0x00000004;
	public static final int indexLowerF3 = 0x0000000a;
	public static final int indexLowerG = 0x00000009;
	public static final int indexLowerG1 = 0x00000005;
	public static final int indexLowerG2 = 0x00000001;
	public static final int indexLowerG3 = 0x0000000b;
	public static final int indexLowerH = 0x0000000a;
	public static final int indexLowerH0 = 0x00000001;
	public static final int indexLowerH1 = 0x00000006;
	public static final int indexLowerH2 = 0x00000002;
	public static final int indexLowerH3 = 0x0000000c;
	public static final int indexLowerI = 0x0000000c;
	public static final int indexLowerI0 = 0x00000002;
	public static final int indexLowerI1 = 0x00000007;
	public static final int indexLowerI2 = 0x00000005;
	public static final int indexLowerI3 = 0x0000000d;
	public static final int indexLowerJ = 0x0000000d;
	public static final int indexLowerJ0 = 0x00000003;
	public static final int indexLowerJ1 = 0x00000008;
	public static final int indexLowerJ2 = 0x00000006;
	public static final int indexLowerJ3 = 0x0000000e;
	public static final int indexLowerK = 0x0000000e;
	public static final int indexLowerK0 = 0x00000004;
	public static final int indexLowerK2 = 0x0000000c;
	public static final int indexLowerK3 = 0x0000000f;
	public static final int indexLowerL = 0x0000000f;
	public static final int indexLowerL0 = 0x00000005;
	public static final int indexLowerL2 = 0x0000000d;
	public static final int indexLowerL3 = 0x00000010;
	public static final int indexLowerM = 0x00000011;
	public static final int indexLowerM0 = 0x00000006;
	public static final int indexLowerM1 = 0x00000000;
	public static final int indexLowerM2 = 0x0000000e;
	public static final int indexLowerM3 = 0x00000011;
	/**
	 * indexLowerN is 0x14, which is 20, so it fits only arrays of at least 21 ids: attrSetA,
	 * attrSetF2, attrSetG0, attrSetV1, attrSetV2 and attrSetY0.
	 */
	public static final int indexLowerN = 0x00000014;
	public static final int indexLowerN0 = 0x00000007;
	public static final int indexLowerN1 = 0x00000001;
	public static final int indexLowerN2 = 0x0000000f;
	public static final int indexLowerN3 = 0x00000012;
	public static final int indexLowerO = 0x00000016;
	public static final int indexLowerO0 = 0x00000008;
	public static final int indexLowerO2 = 0x00000012;
	public static final int indexLowerO3 = 0x00000013;
	public static final int indexLowerP = 0x00000019;
	public static final int indexLowerP0 = 0x00000009;
	public static final int indexLowerP1 = 0x00000000;
	public static final int indexLowerP2 = 0x00000013;
	public static final int indexLowerP3 = 0x00000014;
	public static final int indexLowerQ = 0x0000001a;
	public static final int indexLowerQ0 = 0x0000000a;
	public static final int indexLowerQ1 = 0x00000001;
	public static final int indexLowerQ2 = 0x00000014;
	public static final int indexLowerQ3 = 0x00000015;
	public static final int indexLowerR = 0x0000001b;
	public static final int indexLowerR0 = 0x0000000b;
	public static final int indexLowerR1 = 0x00000002;
	public static final int indexLowerR2 = 0x00000015;
	public static final int indexLowerR3 = 0x00000016;
	/**
	 * indexLowerS is 0x1c, which is 28. That is the last position in attrSetA and in attrSetF2,
	 * which hold 29 ids each, and it is also within range for attrSetV2 and attrSetY0. Every other
	 * array is too short for it.
	 */
	public static final int indexLowerS = 0x0000001c;
	public static final int indexLowerS0 = 0x0000000c;
	public static final int indexLowerS1 = 0x00000003;
	public static final int indexLowerS2 = 0x00000016;
	public static final int indexLowerS3 = 0x00000017;
	public static final int indexLowerT0 = 0x0000000d;
	public static final int indexLowerT1 = 0x00000004;
	public static final int indexLowerT2 = 0x00000017;
	public static final int indexLowerT3 = 0x00000018;
	public static final int indexLowerU = 0x00000000;
	public static final int indexLowerU0 = 0x0000000e;
	public static final int indexLowerU1 = 0x00000005;
	public static final int indexLowerU2 = 0x00000019;
	/**
	 * indexLowerU2 and indexLowerU3 both equal 0x19 (25), which shows again that sharing a value
	 * does not mean sharing an array. Position 25 exists only in attrSetA, attrSetF2, attrSetV2
	 * and attrSetY0.
	 */
	public static final int indexLowerU3 = 0x00000019;
	public static final int indexLowerV0 = 0x0000000f;
	public static final int indexLowerV2 = 0x0000001a;
	public static final int indexLowerV3 = 0x0000001a;
	public static final int indexLowerW = 0x00000000;
	public static final int indexLowerW0 = 0x00000012;
	public static final int indexLowerW1 = 0x00000000;
	public static final int indexLowerW2 = 0x0000001c;
	public static final int indexLowerW3 = 0x0000001b;
	public static final int indexLowerX0 = 0x00000013;
	public static final int indexLowerX1 = 0x00000001;
	public static final int indexLowerX3 = 0x0000001c;
	public static final int indexLowerY1 = 0x00000002;
	public static final int indexLowerY2 = 0x00000000;
	/**
	 * indexLowerY3 is 0x1d, which is 29 and one past the end of attrSetA and attrSetF2. It
	 * therefore fits only attrSetV2, where it is the last entry, or attrSetY0.
	 */
	public static final int indexLowerY3 = 0x0000001d;
	public static final int indexLowerZ = 0x00000000;
	public static final int indexLowerZ0 = 0x00000000;
	public static final int indexLowerZ1 = 0x00000003;
	/**
	 * The constants are ordered by name rather than by array, so a new one should take its value
	 * from counting positions in its intended array, not from the constants around it.
	 */
	public static final int indexLowerZ2 = 0x00000001;
}
