/*
 * Supplies a built-in pack of seven levels whose pictures come from app drawables and whose level
 * data is written out as literals in code. The constructor fills the descriptive fields inherited
 * from WrappedImagePack, and getLevelCount reports TOTAL_LEVELS. getImageLevel turns an index from
 * 0 to 6 into a freshly built WrappedImageLevel carrying a drawable id, a 200-entry int array and
 * twelve ItemClue objects. Indexes outside that range skip the switch and yield null, so the count
 * and the switch cases must be kept in step. getRemoteImages and getSkinRefs both answer null, and
 * no state is shared between calls because every getImageLevel call allocates new arrays and
 * objects.
 */
package ts.PhotoSpy.packs;

import android.content.Context;

import java.util.Date;

import ts.PhotoSpy.R;
import ts.PhotoSpy.mt.ItemClue;
import ts.PhotoSpy.mt.WrappedImagePack;

/**
 * The pack behaviour lives in WrappedImagePack; this subclass only supplies fixed data and answers
 * the overridden queries. RemoteImageRef and WrappedImageLevel are named here without an import,
 * so Java resolves them as member types reachable through WrappedImagePack or as types in this
 * same package.
 */
public class StarterPackMod extends WrappedImagePack {
	public static final int MIN_VERSION_CODE = 6;

	/**
	 * Number of levels in the pack
	 */
	public static final int   TOTAL_LEVELS = 7;

	/**
	 * Stored into mName by the constructor. Because it is a static final String set from a
	 * literal, Java treats it as a compile-time constant and copies its value into any class that
	 * reads it, so changing it means recompiling those readers too. It is a separate literal from
	 * the identifier string passed to every WrappedImageLevel in getImageLevel, and editing one
	 * does not change the other.
	 */
	public static final String PACK_NAME = "ts.Spy.StarterPackMod/Starter Pack Moderate";

	/**
	 * super(c) must run first, as Java requires, so the inherited state is set up before the lines
	 * below overwrite its fields. The Context serves twice: the superclass receives it, and it
	 * resolves the difficulty string resource. Apart from that resource lookup, every value
	 * assigned here is a literal or constant, so all instances start out identical.
	 */
	public StarterPackMod(Context c) {
			super(c);
			// mName takes PACK_NAME, so every instance of this pack reports the same name string.
			mName = PACK_NAME;
			
			// The description is a plain literal joined at compile time from two parts, not a
			// string resource, so unlike mDifficulty it is not looked up through the Context and
			// stays the same whatever the device locale. The first part ends with two spaces,
			// which become the gap between the sentences once the parts are joined.
			mDesc = "A mix pack full of moderately difficult levels.  " +
					"These levels won't get you a maximum difficulty bonus, but you will be rewarded for your efforts!"; 
			// Resolves the difficulty label from the app's string resources through the Context,
			// so its text follows the device configuration at construction time. The result is
			// stored as a plain String, so it is read once here and does not change if the
			// configuration changes later in the object's life.
			mDifficulty = c.getString(R.string.difficulty_moderate);
					
			// Assigned unconditionally, so every instance starts with mIsActive set to true;
			// nothing in this class clears it afterwards.
			mIsActive = true;

			// Date.UTC is the deprecated java.util.Date helper. Its year argument is an offset
			// from 1900, its month argument counts from zero, and it returns a long holding
			// milliseconds since the epoch measured in UTC rather than local time, so the stored
			// value does not depend on the device time zone. Editing the arguments as if they were
			// a full calendar year and a one-based month would shift the result.
			mCreatedDate = Date.UTC(109, 7, 25, 13, 4, 29);
	}
	/**
	 * Returns null rather than an empty array, so this pack lists no remote images, and code that
	 * loops over the result without a null check would throw NullPointerException.
	 */
	@Override
	public RemoteImageRef[] getRemoteImages() {
		return null;
	}

	/**
	 * Reports TOTAL_LEVELS, which has to match the cases in getImageLevel. With 7 here and cases 0
	 * to 6 there, each index below the count gets a level. Raising the count without adding a case
	 * would make getImageLevel return null for the new index, and lowering it would leave the
	 * higher cases reachable only by callers that ignore the count.
	 */
	@Override
	protected int getLevelCount() {
		return TOTAL_LEVELS;
	}
	/**
	 * Like getRemoteImages, this answers null rather than an empty array, so this pack reports no
	 * skin references, and a caller must test for null before iterating.
	 */
	@Override
	public RemoteImageRef[] getSkinRefs() {
		return null;
	}
	/**
	 * Builds the level for a zero-based index by switching on it. Each case creates a
	 * WrappedImageLevel, fills a 200-entry int array slot by slot, attaches it with setBlockArray,
	 * fills twelve ItemClue objects, attaches them with setClues and returns. Nothing is cached,
	 * so two calls with the same index return two distinct objects with equal contents, and a
	 * caller that changes one does not affect the next call. For example, level 3 runs case 3 and
	 * gets the mod4 drawable with the mod4 arrays.
	 */
	@Override
	public WrappedImageLevel getImageLevel(int level) {
		// Declared once before the switch and assigned afresh at the start of each case. The
		// assignment comes before any use in every case, so a value never carries over from one
		// case into another.
		WrappedImageLevel imgLevel;

		// Only 0 to 6 have case labels. With no default label, any other value, including
		// negatives and TOTAL_LEVELS itself, skips the whole switch and reaches the final return
		// null. Every case ends in return, so none falls through; removing one of those returns
		// would let control run on into the following case and replace imgLevel with the next
		// level.
		switch (level) {
    // Index 0 is the first level. It uses the mod1 drawable and the mod1 data below, so the
    // numbers in the names run one ahead of the index.
    case 0: // mod1
		// The first argument is this level's label and the second is the identifier literal shared
		// by all seven cases. The third is the compiled drawable resource id, and the last is 0 in
		// every case, so only the label and the drawable vary between cases.
		imgLevel = new WrappedImageLevel("mod1", "ts.SpotTheDifference.pack/StarterPackMod",
			R.drawable.mod1, 0);
		// The C-style declaration int name[] is the same as int[] name. A new int array starts
		// with every slot 0, and the 200 assignments that follow write indexes 0 to 199 in order.
		// A deleted line would silently leave its slot at 0, and an index of 200 or more would
		// throw ArrayIndexOutOfBoundsException only when this case runs, not at compile time.
		int mod1_block_array[] = new int[200];
			mod1_block_array[0] = 114; 
			mod1_block_array[1] = 170; 
			mod1_block_array[2] = 164; 
			mod1_block_array[3] = 137; 
			mod1_block_array[4] = 8; 
			mod1_block_array[5] = 184; 
			mod1_block_array[6] = 156; 
			mod1_block_array[7] = 181; 
			mod1_block_array[8] = 45; 
			mod1_block_array[9] = 112; 
			mod1_block_array[10] = 43; 
			mod1_block_array[11] = 166; 
			mod1_block_array[12] = 94; 
			mod1_block_array[13] = 74; 
			mod1_block_array[14] = 5; 
			mod1_block_array[15] = 16; 
			mod1_block_array[16] = 80; 
			mod1_block_array[17] = 178; 
			mod1_block_array[18] = 59; 
			mod1_block_array[19] = 84; 
			mod1_block_array[20] = 176; 
			mod1_block_array[21] = 132; 
			mod1_block_array[22] = 190; 
			mod1_block_array[23] = 42; 
			mod1_block_array[24] = 68; 
			mod1_block_array[25] = 141; 
			mod1_block_array[26] = 61; 
			mod1_block_array[27] = 135; 
			mod1_block_array[28] = 105; 
			mod1_block_array[29] = 174; 
			mod1_block_array[30] = 96; 
			mod1_block_array[31] = 111; 
			mod1_block_array[32] = 163; 
			mod1_block_array[33] = 87; 
			mod1_block_array[34] = 85; 
			mod1_block_array[35] = 148; 
			mod1_block_array[36] = 93; 
			mod1_block_array[37] = 17; 
			mod1_block_array[38] = 171; 
			mod1_block_array[39] = 107; 
			mod1_block_array[40] = 27; 
			mod1_block_array[41] = 116; 
			mod1_block_array[42] = 100; 
			mod1_block_array[43] = 55; 
			mod1_block_array[44] = 65; 
			mod1_block_array[45] = 102; 
			mod1_block_array[46] = 98; 
			mod1_block_array[47] = 2; 
			mod1_block_array[48] = 38; 
			mod1_block_array[49] = 191; 
			mod1_block_array[50] = 113; 
			mod1_block_array[51] = 118; 
			mod1_block_array[52] = 31; 
			mod1_block_array[53] = 48; 
			mod1_block_array[54] = 149; 
			mod1_block_array[55] = 28; 
			mod1_block_array[56] = 86; 
			mod1_block_array[57] = 6; 
			mod1_block_array[58] = 173; 
			mod1_block_array[59] = 134; 
			mod1_block_array[60] = 49; 
			mod1_block_array[61] = 26; 
			mod1_block_array[62] = 186; 
			mod1_block_array[63] = 77; 
			mod1_block_array[64] = 62; 
			mod1_block_array[65] = 47; 
			mod1_block_array[66] = 130; 
			mod1_block_array[67] = 117; 
			mod1_block_array[68] = 89; 
			mod1_block_array[69] = 109; 
			mod1_block_array[70] = 63; 
			mod1_block_array[71] = 22; 
			mod1_block_array[72] = 3; 
			mod1_block_array[73] = 133; 
			mod1_block_array[74] = 69; 
			mod1_block_array[75] = 99; 
			mod1_block_array[76] = 194; 
			mod1_block_array[77] = 124; 
			mod1_block_array[78] = 150; 
			mod1_block_array[79] = 71; 
			mod1_block_array[80] = 197; 
			mod1_block_array[81] = 23; 
			mod1_block_array[82] = 183; 
			mod1_block_array[83] = 129; 
			mod1_block_array[84] = 177; 
			mod1_block_array[85] = 152; 
			mod1_block_array[86] = 35; 
			mod1_block_array[87] = 104; 
			mod1_block_array[88] = 198; 
			mod1_block_array[89] = 162; 
			mod1_block_array[90] = 41; 
			mod1_block_array[91] = 56; 
			mod1_block_array[92] = 157; 
			mod1_block_array[93] = 143; 
			mod1_block_array[94] = 158; 
			mod1_block_array[95] = 154; 
			mod1_block_array[96] = 138; 
			mod1_block_array[97] = 187; 
			mod1_block_array[98] = 75; 
			mod1_block_array[99] = 140; 
			mod1_block_array[100] = 192; 
			mod1_block_array[101] = 10; 
			mod1_block_array[102] = 12; 
			mod1_block_array[103] = 76; 
			mod1_block_array[104] = 79; 
			mod1_block_array[105] = 9; 
			mod1_block_array[106] = 18; 
			mod1_block_array[107] = 155; 
			mod1_block_array[108] = 160; 
			mod1_block_array[109] = 50; 
			mod1_block_array[110] = 147; 
			mod1_block_array[111] = 24; 
			mod1_block_array[112] = 142; 
			mod1_block_array[113] = 179; 
			mod1_block_array[114] = 108; 
			mod1_block_array[115] = 185; 
			mod1_block_array[116] = 34; 
			mod1_block_array[117] = 126; 
			mod1_block_array[118] = 51; 
			mod1_block_array[119] = 182; 
			mod1_block_array[120] = 11; 
			mod1_block_array[121] = 153; 
			mod1_block_array[122] = 195; 
			mod1_block_array[123] = 95; 
			mod1_block_array[124] = 159; 
			mod1_block_array[125] = 53; 
			mod1_block_array[126] = 44; 
			mod1_block_array[127] = 196; 
			mod1_block_array[128] = 119; 
			mod1_block_array[129] = 21; 
			mod1_block_array[130] = 29; 
			mod1_block_array[131] = 37; 
			mod1_block_array[132] = 7; 
			mod1_block_array[133] = 167; 
			mod1_block_array[134] = 15; 
			mod1_block_array[135] = 106; 
			mod1_block_array[136] = 121; 
			mod1_block_array[137] = 144; 
			mod1_block_array[138] = 110; 
			mod1_block_array[139] = 13; 
			mod1_block_array[140] = 128; 
			mod1_block_array[141] = 33; 
			mod1_block_array[142] = 60; 
			mod1_block_array[143] = 97; 
			mod1_block_array[144] = 46; 
			mod1_block_array[145] = 40; 
			mod1_block_array[146] = 136; 
			mod1_block_array[147] = 30; 
			mod1_block_array[148] = 123; 
			mod1_block_array[149] = 115; 
			mod1_block_array[150] = 73; 
			mod1_block_array[151] = 127; 
			mod1_block_array[152] = 151; 
			mod1_block_array[153] = 39; 
			mod1_block_array[154] = 189; 
			mod1_block_array[155] = 32; 
			mod1_block_array[156] = 199; 
			mod1_block_array[157] = 175; 
			mod1_block_array[158] = 78; 
			mod1_block_array[159] = 19; 
			mod1_block_array[160] = 67; 
			mod1_block_array[161] = 64; 
			mod1_block_array[162] = 131; 
			mod1_block_array[163] = 36; 
			mod1_block_array[164] = 25; 
			mod1_block_array[165] = 58; 
			mod1_block_array[166] = 57; 
			mod1_block_array[167] = 66; 
			mod1_block_array[168] = 145; 
			mod1_block_array[169] = 92; 
			mod1_block_array[170] = 70; 
			mod1_block_array[171] = 14; 
			mod1_block_array[172] = 125; 
			mod1_block_array[173] = 88; 
			// Slot 174 receives 0, the value a fresh int array already holds. In this array,
			// therefore, 0 can come from this line or from any slot whose assignment is missing,
			// and the two cannot be told apart in the result.
			mod1_block_array[174] = 0;
			mod1_block_array[175] = 1; 
			mod1_block_array[176] = 172; 
			mod1_block_array[177] = 193; 
			mod1_block_array[178] = 54; 
			mod1_block_array[179] = 169; 
			mod1_block_array[180] = 4; 
			mod1_block_array[181] = 188; 
			mod1_block_array[182] = 161; 
			mod1_block_array[183] = 165; 
			mod1_block_array[184] = 180; 
			mod1_block_array[185] = 103; 
			mod1_block_array[186] = 120; 
			mod1_block_array[187] = 82; 
			mod1_block_array[188] = 122; 
			mod1_block_array[189] = 72; 
			mod1_block_array[190] = 101; 
			mod1_block_array[191] = 168; 
			mod1_block_array[192] = 139; 
			mod1_block_array[193] = 146; 
			mod1_block_array[194] = 52; 
			mod1_block_array[195] = 90; 
			mod1_block_array[196] = 83; 
			mod1_block_array[197] = 81; 
			mod1_block_array[198] = 91; 
			// 199 is the highest valid index of the 200-slot allocation. Adding entries therefore
			// requires enlarging the new int[200] above first, or the extra writes throw at run
			// time.
			mod1_block_array[199] = 20; 
		// Hands the filled array to the level. The array is a local created on this call, so once
		// the case returns, no reference to it remains in this class; ownership rests with the
		// level object and whatever it does with the array.
		imgLevel.setBlockArray(mod1_block_array);
		
		// Twelve slots, filled below as indexes 0 to 11. An unfilled slot would keep Java's
		// default of null and reach setClues as null, and writing index 12 would throw
		// ArrayIndexOutOfBoundsException.
		ItemClue mod1_clues[] = new ItemClue[12];
		
		
				
			// The first argument repeats the slot index, so clue n sits at array index n. The text
			// argument is a single space in every clue of this pack, and the last two arguments
			// are 50 and 50 throughout; only the third and fourth arguments change from clue to
			// clue.
			mod1_clues[0] = new ItemClue(0, " ", 31, 119, 50, 50);
			mod1_clues[1] = new ItemClue(1, " ", 245, 155, 50, 50);
			mod1_clues[2] = new ItemClue(2, " ", 240, 207, 50, 50);
			mod1_clues[3] = new ItemClue(3, " ", 151, 212, 50, 50);
			mod1_clues[4] = new ItemClue(4, " ", 92, 225, 50, 50);
			mod1_clues[5] = new ItemClue(5, " ", 38, 188, 50, 50);
			mod1_clues[6] = new ItemClue(6, " ", 90, 68, 50, 50);
			mod1_clues[7] = new ItemClue(7, " ", 49, 12, 50, 50);
			// In this level the third argument spans 31 (clue 0) to 286 (this clue, 8), and the
			// fourth spans 12 (clue 7) to 225 (clue 4). Nothing in this method checks those values
			// against each other or against any bound.
			mod1_clues[8] = new ItemClue(8, " ", 286, 39, 50, 50);
			mod1_clues[9] = new ItemClue(9, " ", 259, 85, 50, 50);
			mod1_clues[10] = new ItemClue(10, " ", 188, 57, 50, 50);
			mod1_clues[11] = new ItemClue(11, " ", 120, 19, 50, 50);
					
			
			
		// Called only after all twelve slots are assigned, so the level receives a complete clue
		// array with no null entries.
		imgLevel.setClues(mod1_clues);		
				
		// Returning straight from the case is what keeps execution from falling into case 1.
		return imgLevel;
		// Index 1 maps to mod2. In every case the label string, the drawable and the local array
		// names carry a number one above the index, so index n always uses the mod(n+1) data.
		case 1: // mod2
		// The same shared identifier literal and trailing 0 as the other cases; only the label
		// "mod2" and the mod2 drawable id differ here.
		imgLevel = new WrappedImageLevel("mod2", "ts.SpotTheDifference.pack/StarterPackMod",
			R.drawable.mod2, 0);
		// Given its own name rather than reusing the name from case 0. A local declared in one
		// case stays in scope for the rest of the switch block, so a second declaration with the
		// same name would not compile.
		int mod2_block_array[] = new int[200];
			mod2_block_array[0] = 129; 
			mod2_block_array[1] = 103; 
			mod2_block_array[2] = 179; 
			mod2_block_array[3] = 83; 
			mod2_block_array[4] = 42; 
			mod2_block_array[5] = 90; 
			mod2_block_array[6] = 88; 
			mod2_block_array[7] = 53; 
			mod2_block_array[8] = 17; 
			mod2_block_array[9] = 174; 
			mod2_block_array[10] = 116; 
			mod2_block_array[11] = 122; 
			mod2_block_array[12] = 97; 
			mod2_block_array[13] = 128; 
			mod2_block_array[14] = 145; 
			mod2_block_array[15] = 81; 
			mod2_block_array[16] = 70; 
			mod2_block_array[17] = 124; 
			mod2_block_array[18] = 125; 
			mod2_block_array[19] = 186; 
			mod2_block_array[20] = 188; 
			mod2_block_array[21] = 176; 
			mod2_block_array[22] = 68; 
			mod2_block_array[23] = 67; 
			mod2_block_array[24] = 7; 
			mod2_block_array[25] = 160; 
			mod2_block_array[26] = 18; 
			mod2_block_array[27] = 69; 
			mod2_block_array[28] = 38; 
			mod2_block_array[29] = 48; 
			mod2_block_array[30] = 30; 
			mod2_block_array[31] = 143; 
			mod2_block_array[32] = 154; 
			mod2_block_array[33] = 155; 
			mod2_block_array[34] = 23; 
			mod2_block_array[35] = 43; 
			mod2_block_array[36] = 117; 
			mod2_block_array[37] = 189; 
			mod2_block_array[38] = 84; 
			mod2_block_array[39] = 135; 
			mod2_block_array[40] = 126; 
			mod2_block_array[41] = 41; 
			mod2_block_array[42] = 62; 
			mod2_block_array[43] = 5; 
			mod2_block_array[44] = 171; 
			mod2_block_array[45] = 54; 
			mod2_block_array[46] = 138; 
			mod2_block_array[47] = 55; 
			mod2_block_array[48] = 113; 
			mod2_block_array[49] = 79; 
			mod2_block_array[50] = 94; 
			mod2_block_array[51] = 183; 
			mod2_block_array[52] = 52; 
			mod2_block_array[53] = 4; 
			mod2_block_array[54] = 33; 
			mod2_block_array[55] = 133; 
			mod2_block_array[56] = 165; 
			mod2_block_array[57] = 3; 
			mod2_block_array[58] = 16; 
			mod2_block_array[59] = 163; 
			mod2_block_array[60] = 108; 
			mod2_block_array[61] = 37; 
			mod2_block_array[62] = 167; 
			mod2_block_array[63] = 197; 
			mod2_block_array[64] = 1; 
			mod2_block_array[65] = 127; 
			mod2_block_array[66] = 184; 
			mod2_block_array[67] = 152; 
			mod2_block_array[68] = 50; 
			mod2_block_array[69] = 182; 
			mod2_block_array[70] = 187; 
			mod2_block_array[71] = 44; 
			mod2_block_array[72] = 105; 
			mod2_block_array[73] = 73; 
			mod2_block_array[74] = 75; 
			mod2_block_array[75] = 161; 
			mod2_block_array[76] = 130; 
			mod2_block_array[77] = 134; 
			mod2_block_array[78] = 120; 
			mod2_block_array[79] = 86; 
			mod2_block_array[80] = 146; 
			mod2_block_array[81] = 12; 
			mod2_block_array[82] = 36; 
			mod2_block_array[83] = 169; 
			mod2_block_array[84] = 19; 
			mod2_block_array[85] = 57; 
			mod2_block_array[86] = 131; 
			mod2_block_array[87] = 141; 
			mod2_block_array[88] = 115; 
			mod2_block_array[89] = 10; 
			mod2_block_array[90] = 102; 
			mod2_block_array[91] = 8; 
			mod2_block_array[92] = 58; 
			mod2_block_array[93] = 76; 
			mod2_block_array[94] = 29; 
			mod2_block_array[95] = 15; 
			mod2_block_array[96] = 45; 
			mod2_block_array[97] = 199; 
			mod2_block_array[98] = 147; 
			mod2_block_array[99] = 164; 
			mod2_block_array[100] = 59; 
			mod2_block_array[101] = 60; 
			mod2_block_array[102] = 89; 
			mod2_block_array[103] = 21; 
			mod2_block_array[104] = 56; 
			mod2_block_array[105] = 193; 
			mod2_block_array[106] = 20; 
			mod2_block_array[107] = 185; 
			mod2_block_array[108] = 99; 
			mod2_block_array[109] = 64; 
			mod2_block_array[110] = 190; 
			mod2_block_array[111] = 195; 
			mod2_block_array[112] = 51; 
			mod2_block_array[113] = 85; 
			mod2_block_array[114] = 11; 
			mod2_block_array[115] = 123; 
			mod2_block_array[116] = 196; 
			mod2_block_array[117] = 77; 
			mod2_block_array[118] = 35; 
			mod2_block_array[119] = 112; 
			mod2_block_array[120] = 47; 
			mod2_block_array[121] = 142; 
			mod2_block_array[122] = 2; 
			mod2_block_array[123] = 93; 
			mod2_block_array[124] = 98; 
			mod2_block_array[125] = 136; 
			mod2_block_array[126] = 114; 
			mod2_block_array[127] = 66; 
			mod2_block_array[128] = 198; 
			mod2_block_array[129] = 156; 
			mod2_block_array[130] = 153; 
			mod2_block_array[131] = 106; 
			mod2_block_array[132] = 181; 
			mod2_block_array[133] = 40; 
			mod2_block_array[134] = 31; 
			mod2_block_array[135] = 26; 
			mod2_block_array[136] = 159; 
			mod2_block_array[137] = 150; 
			mod2_block_array[138] = 9; 
			mod2_block_array[139] = 101; 
			mod2_block_array[140] = 180; 
			mod2_block_array[141] = 121; 
			mod2_block_array[142] = 110; 
			mod2_block_array[143] = 194; 
			mod2_block_array[144] = 14; 
			mod2_block_array[145] = 191; 
			mod2_block_array[146] = 25; 
			mod2_block_array[147] = 95; 
			mod2_block_array[148] = 74; 
			mod2_block_array[149] = 118; 
			mod2_block_array[150] = 22; 
			mod2_block_array[151] = 178; 
			mod2_block_array[152] = 65; 
			mod2_block_array[153] = 24; 
			mod2_block_array[154] = 34; 
			mod2_block_array[155] = 92; 
			// Slot 156 holds this array's 0, whereas the mod1 array put 0 at slot 174. The
			// position of each value differs from level to level, so one level's array cannot
			// stand in for another's.
			mod2_block_array[156] = 0;
			mod2_block_array[157] = 104; 
			mod2_block_array[158] = 39; 
			mod2_block_array[159] = 151; 
			mod2_block_array[160] = 149; 
			mod2_block_array[161] = 144; 
			mod2_block_array[162] = 170; 
			mod2_block_array[163] = 46; 
			mod2_block_array[164] = 78; 
			mod2_block_array[165] = 137; 
			mod2_block_array[166] = 82; 
			mod2_block_array[167] = 139; 
			mod2_block_array[168] = 162; 
			mod2_block_array[169] = 157; 
			mod2_block_array[170] = 109; 
			mod2_block_array[171] = 49; 
			mod2_block_array[172] = 168; 
			mod2_block_array[173] = 100; 
			mod2_block_array[174] = 173; 
			mod2_block_array[175] = 87; 
			mod2_block_array[176] = 158; 
			mod2_block_array[177] = 80; 
			mod2_block_array[178] = 177; 
			mod2_block_array[179] = 6; 
			mod2_block_array[180] = 28; 
			mod2_block_array[181] = 61; 
			mod2_block_array[182] = 13; 
			mod2_block_array[183] = 72; 
			mod2_block_array[184] = 140; 
			mod2_block_array[185] = 192; 
			mod2_block_array[186] = 175; 
			mod2_block_array[187] = 107; 
			mod2_block_array[188] = 63; 
			mod2_block_array[189] = 172; 
			mod2_block_array[190] = 32; 
			mod2_block_array[191] = 111; 
			mod2_block_array[192] = 132; 
			mod2_block_array[193] = 119; 
			mod2_block_array[194] = 148; 
			mod2_block_array[195] = 91; 
			mod2_block_array[196] = 71; 
			mod2_block_array[197] = 166; 
			mod2_block_array[198] = 96; 
			mod2_block_array[199] = 27; 
		// Attaches this level's own array. As in case 0, the array is a local built on this call,
		// so no other level shares the same array object.
		imgLevel.setBlockArray(mod2_block_array);
		
		// Named per case for the same switch-scope reason as the block array. It is again sized
		// for exactly twelve clues, indexes 0 to 11.
		ItemClue mod2_clues[] = new ItemClue[12];
		
		
				
			mod2_clues[0] = new ItemClue(0, " ", 39, 78, 50, 50);
			mod2_clues[1] = new ItemClue(1, " ", 9, 139, 50, 50);
			mod2_clues[2] = new ItemClue(2, " ", 176, 211, 50, 50);
			mod2_clues[3] = new ItemClue(3, " ", 129, 177, 50, 50);
			mod2_clues[4] = new ItemClue(4, " ", 61, 212, 50, 50);
			mod2_clues[5] = new ItemClue(5, " ", 113, 246, 50, 50);
			// Clue 6's third argument, 344, is the largest in the whole pack. In this level the
			// third argument runs from 9 (clue 1) to 344, and the fourth runs from 4 (clue 11) to
			// 246 (clue 5), which is the largest fourth argument in the pack.
			mod2_clues[6] = new ItemClue(6, " ", 344, 60, 50, 50);
			mod2_clues[7] = new ItemClue(7, " ", 261, 76, 50, 50);
			mod2_clues[8] = new ItemClue(8, " ", 268, 154, 50, 50);
			mod2_clues[9] = new ItemClue(9, " ", 208, 132, 50, 50);
			mod2_clues[10] = new ItemClue(10, " ", 104, 122, 50, 50);
			mod2_clues[11] = new ItemClue(11, " ", 158, 4, 50, 50);
					
			
			
		// The clues are attached after the block array, the same order every case follows before
		// returning.
		imgLevel.setClues(mod2_clues);		
				
		// Returns before the case 2 label, so index 1 never goes on to build mod3.
		return imgLevel;
		// Index 2 selects the mod3 drawable and data.
		case 2: // mod3
		// Built with the "mod3" label and drawable id; the identifier literal and the trailing 0
		// match every other case.
		imgLevel = new WrappedImageLevel("mod3", "ts.SpotTheDifference.pack/StarterPackMod",
			R.drawable.mod3, 0);
		// A fresh 200-slot array for this level, written in index order like the others and
		// allocated again on every call for index 2.
		int mod3_block_array[] = new int[200];
			mod3_block_array[0] = 122; 
			mod3_block_array[1] = 171; 
			mod3_block_array[2] = 129; 
			mod3_block_array[3] = 79; 
			mod3_block_array[4] = 16; 
			mod3_block_array[5] = 177; 
			mod3_block_array[6] = 98; 
			mod3_block_array[7] = 130; 
			mod3_block_array[8] = 189; 
			mod3_block_array[9] = 192; 
			mod3_block_array[10] = 36; 
			mod3_block_array[11] = 47; 
			mod3_block_array[12] = 10; 
			mod3_block_array[13] = 168; 
			mod3_block_array[14] = 92; 
			mod3_block_array[15] = 138; 
			mod3_block_array[16] = 102; 
			mod3_block_array[17] = 145; 
			// In this level the 0 entry comes early, at slot 18; as elsewhere, the same value
			// would appear if the line were missing.
			mod3_block_array[18] = 0;
			mod3_block_array[19] = 91; 
			mod3_block_array[20] = 1; 
			mod3_block_array[21] = 25; 
			mod3_block_array[22] = 63; 
			mod3_block_array[23] = 151; 
			mod3_block_array[24] = 12; 
			mod3_block_array[25] = 198; 
			mod3_block_array[26] = 73; 
			mod3_block_array[27] = 44; 
			mod3_block_array[28] = 160; 
			mod3_block_array[29] = 136; 
			mod3_block_array[30] = 126; 
			mod3_block_array[31] = 118; 
			mod3_block_array[32] = 20; 
			mod3_block_array[33] = 28; 
			mod3_block_array[34] = 154; 
			mod3_block_array[35] = 60; 
			mod3_block_array[36] = 22; 
			mod3_block_array[37] = 107; 
			mod3_block_array[38] = 103; 
			mod3_block_array[39] = 9; 
			mod3_block_array[40] = 65; 
			mod3_block_array[41] = 33; 
			mod3_block_array[42] = 81; 
			mod3_block_array[43] = 71; 
			mod3_block_array[44] = 62; 
			mod3_block_array[45] = 142; 
			mod3_block_array[46] = 131; 
			mod3_block_array[47] = 95; 
			mod3_block_array[48] = 172; 
			mod3_block_array[49] = 49; 
			mod3_block_array[50] = 132; 
			mod3_block_array[51] = 165; 
			mod3_block_array[52] = 74; 
			mod3_block_array[53] = 32; 
			mod3_block_array[54] = 26; 
			mod3_block_array[55] = 38; 
			mod3_block_array[56] = 77; 
			mod3_block_array[57] = 141; 
			mod3_block_array[58] = 72; 
			mod3_block_array[59] = 105; 
			mod3_block_array[60] = 52; 
			mod3_block_array[61] = 117; 
			mod3_block_array[62] = 125; 
			mod3_block_array[63] = 30; 
			mod3_block_array[64] = 166; 
			mod3_block_array[65] = 69; 
			mod3_block_array[66] = 85; 
			mod3_block_array[67] = 54; 
			mod3_block_array[68] = 184; 
			mod3_block_array[69] = 163; 
			mod3_block_array[70] = 108; 
			mod3_block_array[71] = 112; 
			mod3_block_array[72] = 147; 
			mod3_block_array[73] = 93; 
			mod3_block_array[74] = 100; 
			mod3_block_array[75] = 27; 
			mod3_block_array[76] = 114; 
			mod3_block_array[77] = 7; 
			mod3_block_array[78] = 55; 
			mod3_block_array[79] = 70; 
			mod3_block_array[80] = 61; 
			mod3_block_array[81] = 66; 
			mod3_block_array[82] = 175; 
			mod3_block_array[83] = 128; 
			mod3_block_array[84] = 96; 
			mod3_block_array[85] = 194; 
			mod3_block_array[86] = 15; 
			mod3_block_array[87] = 5; 
			mod3_block_array[88] = 188; 
			mod3_block_array[89] = 75; 
			mod3_block_array[90] = 80; 
			mod3_block_array[91] = 123; 
			mod3_block_array[92] = 29; 
			mod3_block_array[93] = 152; 
			mod3_block_array[94] = 159; 
			mod3_block_array[95] = 86; 
			mod3_block_array[96] = 89; 
			mod3_block_array[97] = 178; 
			mod3_block_array[98] = 153; 
			mod3_block_array[99] = 119; 
			mod3_block_array[100] = 110; 
			mod3_block_array[101] = 196; 
			mod3_block_array[102] = 191; 
			mod3_block_array[103] = 179; 
			mod3_block_array[104] = 78; 
			mod3_block_array[105] = 3; 
			mod3_block_array[106] = 173; 
			mod3_block_array[107] = 50; 
			mod3_block_array[108] = 176; 
			mod3_block_array[109] = 48; 
			mod3_block_array[110] = 158; 
			mod3_block_array[111] = 8; 
			mod3_block_array[112] = 193; 
			mod3_block_array[113] = 155; 
			mod3_block_array[114] = 17; 
			mod3_block_array[115] = 157; 
			mod3_block_array[116] = 137; 
			mod3_block_array[117] = 139; 
			mod3_block_array[118] = 134; 
			mod3_block_array[119] = 116; 
			mod3_block_array[120] = 35; 
			mod3_block_array[121] = 111; 
			mod3_block_array[122] = 46; 
			mod3_block_array[123] = 87; 
			mod3_block_array[124] = 180; 
			mod3_block_array[125] = 2; 
			mod3_block_array[126] = 133; 
			mod3_block_array[127] = 124; 
			mod3_block_array[128] = 150; 
			mod3_block_array[129] = 53; 
			mod3_block_array[130] = 97; 
			mod3_block_array[131] = 21; 
			mod3_block_array[132] = 94; 
			mod3_block_array[133] = 140; 
			mod3_block_array[134] = 113; 
			mod3_block_array[135] = 106; 
			mod3_block_array[136] = 169; 
			mod3_block_array[137] = 58; 
			mod3_block_array[138] = 41; 
			mod3_block_array[139] = 199; 
			mod3_block_array[140] = 23; 
			mod3_block_array[141] = 40; 
			mod3_block_array[142] = 146; 
			mod3_block_array[143] = 90; 
			mod3_block_array[144] = 183; 
			mod3_block_array[145] = 11; 
			mod3_block_array[146] = 135; 
			mod3_block_array[147] = 149; 
			mod3_block_array[148] = 156; 
			mod3_block_array[149] = 120; 
			mod3_block_array[150] = 167; 
			mod3_block_array[151] = 101; 
			mod3_block_array[152] = 162; 
			mod3_block_array[153] = 42; 
			mod3_block_array[154] = 186; 
			mod3_block_array[155] = 187; 
			mod3_block_array[156] = 37; 
			mod3_block_array[157] = 161; 
			mod3_block_array[158] = 181; 
			mod3_block_array[159] = 170; 
			mod3_block_array[160] = 121; 
			mod3_block_array[161] = 31; 
			mod3_block_array[162] = 82; 
			mod3_block_array[163] = 104; 
			mod3_block_array[164] = 174; 
			mod3_block_array[165] = 45; 
			mod3_block_array[166] = 6; 
			mod3_block_array[167] = 39; 
			mod3_block_array[168] = 24; 
			mod3_block_array[169] = 164; 
			mod3_block_array[170] = 64; 
			mod3_block_array[171] = 88; 
			mod3_block_array[172] = 67; 
			mod3_block_array[173] = 197; 
			mod3_block_array[174] = 59; 
			mod3_block_array[175] = 109; 
			mod3_block_array[176] = 13; 
			mod3_block_array[177] = 43; 
			mod3_block_array[178] = 195; 
			mod3_block_array[179] = 83; 
			mod3_block_array[180] = 76; 
			mod3_block_array[181] = 56; 
			mod3_block_array[182] = 185; 
			mod3_block_array[183] = 127; 
			mod3_block_array[184] = 99; 
			mod3_block_array[185] = 34; 
			mod3_block_array[186] = 84; 
			mod3_block_array[187] = 182; 
			mod3_block_array[188] = 57; 
			mod3_block_array[189] = 115; 
			mod3_block_array[190] = 68; 
			mod3_block_array[191] = 144; 
			mod3_block_array[192] = 14; 
			mod3_block_array[193] = 18; 
			mod3_block_array[194] = 19; 
			mod3_block_array[195] = 4; 
			mod3_block_array[196] = 148; 
			mod3_block_array[197] = 143; 
			mod3_block_array[198] = 51; 
			// Writes the last valid index of the 200-entry allocation.
			mod3_block_array[199] = 190; 
		// The level object has not been returned yet, so no caller can see it before both setters
		// have run.
		imgLevel.setBlockArray(mod3_block_array);
		
		// A fresh twelve-slot clue array for mod3, filled by index below.
		ItemClue mod3_clues[] = new ItemClue[12];
		
		
				
			mod3_clues[0] = new ItemClue(0, " ", 131, 49, 50, 50);
			mod3_clues[1] = new ItemClue(1, " ", 138, 161, 50, 50);
			mod3_clues[2] = new ItemClue(2, " ", 63, 195, 50, 50);
			mod3_clues[3] = new ItemClue(3, " ", 7, 175, 50, 50);
			// Clues 4 and 5 share 7 as their fourth argument and differ only in the third, 217 and
			// 79. Each clue is a separate object, and nothing here requires the values to differ
			// between clues.
			mod3_clues[4] = new ItemClue(4, " ", 217, 7, 50, 50);
			mod3_clues[5] = new ItemClue(5, " ", 79, 7, 50, 50);
			mod3_clues[6] = new ItemClue(6, " ", 25, 48, 50, 50);
			mod3_clues[7] = new ItemClue(7, " ", 281, 74, 50, 50);
			mod3_clues[8] = new ItemClue(8, " ", 319, 29, 50, 50);
			// In this level the third argument spans 7 (clue 3) to 319 (clue 8), and the fourth
			// spans 7 (clues 4 and 5) to 195 (clue 2).
			mod3_clues[9] = new ItemClue(9, " ", 16, 105, 50, 50);
			mod3_clues[10] = new ItemClue(10, " ", 193, 54, 50, 50);
			mod3_clues[11] = new ItemClue(11, " ", 197, 176, 50, 50);
					
			
			
		// Attaches the complete mod3 clue array; every slot from 0 to 11 has been assigned above.
		imgLevel.setClues(mod3_clues);		
				
		// Ends case 2 with a return, as every case does.
		return imgLevel;
		// Index 3 selects the mod4 drawable and data.
		case 3: // mod4
		// Built with the "mod4" label and its drawable id; the other arguments match every case.
		imgLevel = new WrappedImageLevel("mod4", "ts.SpotTheDifference.pack/StarterPackMod",
			R.drawable.mod4, 0);
		// A fresh 200-slot array for mod4, written in index order.
		int mod4_block_array[] = new int[200];
			mod4_block_array[0] = 129; 
			mod4_block_array[1] = 18; 
			mod4_block_array[2] = 44; 
			mod4_block_array[3] = 47; 
			mod4_block_array[4] = 83; 
			mod4_block_array[5] = 10; 
			mod4_block_array[6] = 13; 
			mod4_block_array[7] = 144; 
			mod4_block_array[8] = 92; 
			mod4_block_array[9] = 139; 
			mod4_block_array[10] = 17; 
			mod4_block_array[11] = 78; 
			mod4_block_array[12] = 161; 
			mod4_block_array[13] = 23; 
			mod4_block_array[14] = 94; 
			mod4_block_array[15] = 93; 
			mod4_block_array[16] = 50; 
			mod4_block_array[17] = 40; 
			mod4_block_array[18] = 121; 
			mod4_block_array[19] = 182; 
			mod4_block_array[20] = 49; 
			mod4_block_array[21] = 187; 
			mod4_block_array[22] = 42; 
			mod4_block_array[23] = 28; 
			mod4_block_array[24] = 12; 
			mod4_block_array[25] = 143; 
			mod4_block_array[26] = 195; 
			mod4_block_array[27] = 192; 
			mod4_block_array[28] = 131; 
			mod4_block_array[29] = 148; 
			mod4_block_array[30] = 154; 
			mod4_block_array[31] = 55; 
			mod4_block_array[32] = 101; 
			mod4_block_array[33] = 53; 
			mod4_block_array[34] = 104; 
			mod4_block_array[35] = 140; 
			mod4_block_array[36] = 136; 
			mod4_block_array[37] = 111; 
			mod4_block_array[38] = 190; 
			mod4_block_array[39] = 61; 
			mod4_block_array[40] = 91; 
			mod4_block_array[41] = 151; 
			mod4_block_array[42] = 54; 
			mod4_block_array[43] = 126; 
			mod4_block_array[44] = 113; 
			mod4_block_array[45] = 69; 
			mod4_block_array[46] = 68; 
			mod4_block_array[47] = 127; 
			mod4_block_array[48] = 141; 
			mod4_block_array[49] = 71; 
			mod4_block_array[50] = 116; 
			mod4_block_array[51] = 128; 
			mod4_block_array[52] = 197; 
			mod4_block_array[53] = 188; 
			mod4_block_array[54] = 124; 
			mod4_block_array[55] = 25; 
			mod4_block_array[56] = 106; 
			mod4_block_array[57] = 174; 
			mod4_block_array[58] = 112; 
			mod4_block_array[59] = 168; 
			mod4_block_array[60] = 163; 
			mod4_block_array[61] = 108; 
			mod4_block_array[62] = 72; 
			mod4_block_array[63] = 22; 
			mod4_block_array[64] = 157; 
			mod4_block_array[65] = 45; 
			mod4_block_array[66] = 57; 
			mod4_block_array[67] = 73; 
			mod4_block_array[68] = 169; 
			mod4_block_array[69] = 3; 
			mod4_block_array[70] = 158; 
			mod4_block_array[71] = 67; 
			mod4_block_array[72] = 198; 
			mod4_block_array[73] = 184; 
			mod4_block_array[74] = 2; 
			mod4_block_array[75] = 175; 
			mod4_block_array[76] = 65; 
			mod4_block_array[77] = 181; 
			mod4_block_array[78] = 149; 
			mod4_block_array[79] = 133; 
			mod4_block_array[80] = 97; 
			mod4_block_array[81] = 162; 
			mod4_block_array[82] = 15; 
			mod4_block_array[83] = 194; 
			mod4_block_array[84] = 155; 
			mod4_block_array[85] = 85; 
			mod4_block_array[86] = 159; 
			mod4_block_array[87] = 119; 
			mod4_block_array[88] = 79; 
			mod4_block_array[89] = 137; 
			mod4_block_array[90] = 179; 
			mod4_block_array[91] = 193; 
			mod4_block_array[92] = 46; 
			mod4_block_array[93] = 36; 
			mod4_block_array[94] = 100; 
			mod4_block_array[95] = 156; 
			mod4_block_array[96] = 142; 
			mod4_block_array[97] = 76; 
			mod4_block_array[98] = 199; 
			mod4_block_array[99] = 109; 
			mod4_block_array[100] = 178; 
			mod4_block_array[101] = 51; 
			mod4_block_array[102] = 20; 
			mod4_block_array[103] = 152; 
			mod4_block_array[104] = 153; 
			mod4_block_array[105] = 185; 
			mod4_block_array[106] = 165; 
			mod4_block_array[107] = 123; 
			mod4_block_array[108] = 103; 
			mod4_block_array[109] = 170; 
			mod4_block_array[110] = 77; 
			mod4_block_array[111] = 120; 
			mod4_block_array[112] = 189; 
			mod4_block_array[113] = 166; 
			mod4_block_array[114] = 177; 
			mod4_block_array[115] = 176; 
			mod4_block_array[116] = 21; 
			mod4_block_array[117] = 107; 
			mod4_block_array[118] = 132; 
			mod4_block_array[119] = 58; 
			mod4_block_array[120] = 186; 
			mod4_block_array[121] = 88; 
			mod4_block_array[122] = 37; 
			mod4_block_array[123] = 135; 
			mod4_block_array[124] = 5; 
			mod4_block_array[125] = 110; 
			mod4_block_array[126] = 160; 
			mod4_block_array[127] = 35; 
			mod4_block_array[128] = 60; 
			mod4_block_array[129] = 8; 
			mod4_block_array[130] = 99; 
			mod4_block_array[131] = 89; 
			mod4_block_array[132] = 27; 
			mod4_block_array[133] = 150; 
			mod4_block_array[134] = 122; 
			mod4_block_array[135] = 31; 
			mod4_block_array[136] = 75; 
			mod4_block_array[137] = 24; 
			mod4_block_array[138] = 130; 
			mod4_block_array[139] = 115; 
			mod4_block_array[140] = 56; 
			mod4_block_array[141] = 59; 
			mod4_block_array[142] = 11; 
			mod4_block_array[143] = 39; 
			mod4_block_array[144] = 48; 
			mod4_block_array[145] = 9; 
			mod4_block_array[146] = 63; 
			// This level's 0 entry sits at slot 147.
			mod4_block_array[147] = 0;
			mod4_block_array[148] = 43; 
			mod4_block_array[149] = 87; 
			mod4_block_array[150] = 125; 
			mod4_block_array[151] = 38; 
			mod4_block_array[152] = 80; 
			mod4_block_array[153] = 171; 
			mod4_block_array[154] = 145; 
			mod4_block_array[155] = 86; 
			mod4_block_array[156] = 33; 
			mod4_block_array[157] = 102; 
			mod4_block_array[158] = 164; 
			mod4_block_array[159] = 66; 
			mod4_block_array[160] = 64; 
			mod4_block_array[161] = 173; 
			mod4_block_array[162] = 34; 
			mod4_block_array[163] = 117; 
			mod4_block_array[164] = 41; 
			mod4_block_array[165] = 147; 
			mod4_block_array[166] = 180; 
			mod4_block_array[167] = 62; 
			mod4_block_array[168] = 196; 
			mod4_block_array[169] = 16; 
			mod4_block_array[170] = 105; 
			mod4_block_array[171] = 6; 
			mod4_block_array[172] = 138; 
			mod4_block_array[173] = 118; 
			mod4_block_array[174] = 14; 
			mod4_block_array[175] = 183; 
			mod4_block_array[176] = 84; 
			mod4_block_array[177] = 52; 
			mod4_block_array[178] = 167; 
			mod4_block_array[179] = 191; 
			mod4_block_array[180] = 95; 
			mod4_block_array[181] = 74; 
			mod4_block_array[182] = 32; 
			mod4_block_array[183] = 30; 
			mod4_block_array[184] = 146; 
			mod4_block_array[185] = 70; 
			mod4_block_array[186] = 98; 
			mod4_block_array[187] = 114; 
			mod4_block_array[188] = 7; 
			mod4_block_array[189] = 29; 
			mod4_block_array[190] = 134; 
			mod4_block_array[191] = 4; 
			mod4_block_array[192] = 82; 
			mod4_block_array[193] = 19; 
			mod4_block_array[194] = 90; 
			mod4_block_array[195] = 1; 
			mod4_block_array[196] = 81; 
			mod4_block_array[197] = 172; 
			mod4_block_array[198] = 26; 
			mod4_block_array[199] = 96; 
		// Attaches the mod4 array; it is local to this call, so each call for index 3 hands over a
		// new array.
		imgLevel.setBlockArray(mod4_block_array);
		
		// A fresh twelve-slot clue array for mod4.
		ItemClue mod4_clues[] = new ItemClue[12];
		
		
				
			mod4_clues[0] = new ItemClue(0, " ", 101, 14, 50, 50);
			// Clue 1's third argument, 338, is the largest in this level. Here the third argument
			// runs from 37 (clue 10) to 338, and the fourth runs from 14 (clue 0) to 205 (clue
			// 11).
			mod4_clues[1] = new ItemClue(1, " ", 338, 22, 50, 50);
			mod4_clues[2] = new ItemClue(2, " ", 232, 159, 50, 50);
			mod4_clues[3] = new ItemClue(3, " ", 76, 106, 50, 50);
			// Clue 4 uses exactly 170 and 38, the same pair as clue 0 of mod7. Since each case
			// constructs its own ItemClue objects, editing one level's clue never changes the
			// other.
			mod4_clues[4] = new ItemClue(4, " ", 170, 38, 50, 50);
			mod4_clues[5] = new ItemClue(5, " ", 262, 33, 50, 50);
			mod4_clues[6] = new ItemClue(6, " ", 203, 108, 50, 50);
			mod4_clues[7] = new ItemClue(7, " ", 140, 127, 50, 50);
			mod4_clues[8] = new ItemClue(8, " ", 278, 111, 50, 50);
			mod4_clues[9] = new ItemClue(9, " ", 334, 88, 50, 50);
			mod4_clues[10] = new ItemClue(10, " ", 37, 185, 50, 50);
			mod4_clues[11] = new ItemClue(11, " ", 90, 205, 50, 50);
					
			
			
		// Attaches the complete mod4 clue array.
		imgLevel.setClues(mod4_clues);		
				
		// Returns before case 4, so index 3 never runs into the mod5 data.
		return imgLevel;
		// Index 4 selects the mod5 drawable and data.
		case 4: // mod5
		// Built with the "mod5" label and its drawable id, with the shared identifier and trailing
		// 0.
		imgLevel = new WrappedImageLevel("mod5", "ts.SpotTheDifference.pack/StarterPackMod",
			R.drawable.mod5, 0);
		// A fresh 200-slot array for mod5, written in index order.
		int mod5_block_array[] = new int[200];
			mod5_block_array[0] = 33; 
			mod5_block_array[1] = 53; 
			mod5_block_array[2] = 116; 
			mod5_block_array[3] = 108; 
			mod5_block_array[4] = 38; 
			mod5_block_array[5] = 1; 
			mod5_block_array[6] = 166; 
			mod5_block_array[7] = 86; 
			mod5_block_array[8] = 195; 
			mod5_block_array[9] = 49; 
			mod5_block_array[10] = 172; 
			mod5_block_array[11] = 103; 
			mod5_block_array[12] = 132; 
			mod5_block_array[13] = 46; 
			mod5_block_array[14] = 98; 
			mod5_block_array[15] = 29; 
			mod5_block_array[16] = 110; 
			mod5_block_array[17] = 175; 
			mod5_block_array[18] = 24; 
			mod5_block_array[19] = 179; 
			mod5_block_array[20] = 176; 
			mod5_block_array[21] = 187; 
			mod5_block_array[22] = 165; 
			mod5_block_array[23] = 119; 
			mod5_block_array[24] = 199; 
			mod5_block_array[25] = 63; 
			mod5_block_array[26] = 111; 
			mod5_block_array[27] = 50; 
			mod5_block_array[28] = 85; 
			mod5_block_array[29] = 34; 
			mod5_block_array[30] = 148; 
			mod5_block_array[31] = 59; 
			mod5_block_array[32] = 118; 
			mod5_block_array[33] = 135; 
			mod5_block_array[34] = 6; 
			mod5_block_array[35] = 126; 
			mod5_block_array[36] = 94; 
			mod5_block_array[37] = 190; 
			mod5_block_array[38] = 60; 
			mod5_block_array[39] = 134; 
			mod5_block_array[40] = 77; 
			mod5_block_array[41] = 161; 
			mod5_block_array[42] = 160; 
			mod5_block_array[43] = 142; 
			mod5_block_array[44] = 37; 
			// This level's 0 entry sits at slot 45.
			mod5_block_array[45] = 0;
			mod5_block_array[46] = 167; 
			mod5_block_array[47] = 145; 
			mod5_block_array[48] = 62; 
			mod5_block_array[49] = 47; 
			mod5_block_array[50] = 164; 
			mod5_block_array[51] = 87; 
			mod5_block_array[52] = 45; 
			mod5_block_array[53] = 32; 
			mod5_block_array[54] = 155; 
			mod5_block_array[55] = 141; 
			mod5_block_array[56] = 8; 
			mod5_block_array[57] = 123; 
			mod5_block_array[58] = 99; 
			mod5_block_array[59] = 128; 
			mod5_block_array[60] = 144; 
			mod5_block_array[61] = 52; 
			mod5_block_array[62] = 194; 
			mod5_block_array[63] = 19; 
			mod5_block_array[64] = 15; 
			mod5_block_array[65] = 157; 
			mod5_block_array[66] = 140; 
			mod5_block_array[67] = 64; 
			mod5_block_array[68] = 40; 
			mod5_block_array[69] = 129; 
			mod5_block_array[70] = 51; 
			mod5_block_array[71] = 130; 
			mod5_block_array[72] = 101; 
			mod5_block_array[73] = 31; 
			mod5_block_array[74] = 122; 
			mod5_block_array[75] = 83; 
			mod5_block_array[76] = 121; 
			mod5_block_array[77] = 124; 
			mod5_block_array[78] = 56; 
			mod5_block_array[79] = 120; 
			mod5_block_array[80] = 149; 
			mod5_block_array[81] = 90; 
			mod5_block_array[82] = 81; 
			mod5_block_array[83] = 88; 
			mod5_block_array[84] = 89; 
			mod5_block_array[85] = 43; 
			mod5_block_array[86] = 171; 
			mod5_block_array[87] = 105; 
			mod5_block_array[88] = 39; 
			mod5_block_array[89] = 182; 
			mod5_block_array[90] = 28; 
			mod5_block_array[91] = 65; 
			mod5_block_array[92] = 169; 
			mod5_block_array[93] = 21; 
			mod5_block_array[94] = 72; 
			mod5_block_array[95] = 152; 
			mod5_block_array[96] = 30; 
			mod5_block_array[97] = 73; 
			mod5_block_array[98] = 17; 
			mod5_block_array[99] = 186; 
			mod5_block_array[100] = 162; 
			mod5_block_array[101] = 70; 
			mod5_block_array[102] = 181; 
			mod5_block_array[103] = 92; 
			mod5_block_array[104] = 139; 
			mod5_block_array[105] = 27; 
			mod5_block_array[106] = 80; 
			mod5_block_array[107] = 191; 
			mod5_block_array[108] = 197; 
			mod5_block_array[109] = 177; 
			mod5_block_array[110] = 198; 
			mod5_block_array[111] = 104; 
			mod5_block_array[112] = 185; 
			mod5_block_array[113] = 102; 
			mod5_block_array[114] = 14; 
			mod5_block_array[115] = 137; 
			mod5_block_array[116] = 2; 
			mod5_block_array[117] = 54; 
			mod5_block_array[118] = 109; 
			mod5_block_array[119] = 125; 
			mod5_block_array[120] = 127; 
			mod5_block_array[121] = 168; 
			mod5_block_array[122] = 66; 
			mod5_block_array[123] = 100; 
			mod5_block_array[124] = 150; 
			mod5_block_array[125] = 25; 
			mod5_block_array[126] = 180; 
			mod5_block_array[127] = 95; 
			mod5_block_array[128] = 76; 
			mod5_block_array[129] = 22; 
			mod5_block_array[130] = 114; 
			mod5_block_array[131] = 96; 
			mod5_block_array[132] = 82; 
			mod5_block_array[133] = 173; 
			mod5_block_array[134] = 26; 
			mod5_block_array[135] = 97; 
			mod5_block_array[136] = 61; 
			mod5_block_array[137] = 147; 
			mod5_block_array[138] = 133; 
			mod5_block_array[139] = 68; 
			mod5_block_array[140] = 184; 
			mod5_block_array[141] = 7; 
			mod5_block_array[142] = 163; 
			mod5_block_array[143] = 23; 
			mod5_block_array[144] = 158; 
			mod5_block_array[145] = 58; 
			mod5_block_array[146] = 71; 
			mod5_block_array[147] = 44; 
			mod5_block_array[148] = 196; 
			mod5_block_array[149] = 151; 
			mod5_block_array[150] = 67; 
			mod5_block_array[151] = 55; 
			mod5_block_array[152] = 12; 
			mod5_block_array[153] = 36; 
			mod5_block_array[154] = 69; 
			mod5_block_array[155] = 188; 
			mod5_block_array[156] = 35; 
			mod5_block_array[157] = 107; 
			mod5_block_array[158] = 9; 
			mod5_block_array[159] = 138; 
			mod5_block_array[160] = 10; 
			mod5_block_array[161] = 115; 
			mod5_block_array[162] = 143; 
			mod5_block_array[163] = 42; 
			mod5_block_array[164] = 4; 
			mod5_block_array[165] = 136; 
			mod5_block_array[166] = 3; 
			mod5_block_array[167] = 174; 
			mod5_block_array[168] = 93; 
			mod5_block_array[169] = 113; 
			mod5_block_array[170] = 79; 
			mod5_block_array[171] = 106; 
			mod5_block_array[172] = 48; 
			mod5_block_array[173] = 13; 
			mod5_block_array[174] = 192; 
			mod5_block_array[175] = 193; 
			mod5_block_array[176] = 57; 
			mod5_block_array[177] = 183; 
			mod5_block_array[178] = 5; 
			mod5_block_array[179] = 117; 
			mod5_block_array[180] = 154; 
			mod5_block_array[181] = 91; 
			mod5_block_array[182] = 11; 
			mod5_block_array[183] = 20; 
			mod5_block_array[184] = 41; 
			mod5_block_array[185] = 112; 
			mod5_block_array[186] = 18; 
			mod5_block_array[187] = 159; 
			mod5_block_array[188] = 189; 
			mod5_block_array[189] = 78; 
			mod5_block_array[190] = 84; 
			mod5_block_array[191] = 16; 
			mod5_block_array[192] = 153; 
			mod5_block_array[193] = 146; 
			mod5_block_array[194] = 74; 
			mod5_block_array[195] = 170; 
			mod5_block_array[196] = 156; 
			mod5_block_array[197] = 131; 
			mod5_block_array[198] = 178; 
			mod5_block_array[199] = 75; 
		// Attaches the mod5 array.
		imgLevel.setBlockArray(mod5_block_array);
		
		// A fresh twelve-slot clue array for mod5.
		ItemClue mod5_clues[] = new ItemClue[12];
		
		
				
			// In this level the third argument spans 11 (clue 5) to 328 (clue 10), and the fourth
			// spans 0 (clue 10) to 216 (clue 3).
			mod5_clues[0] = new ItemClue(0, " ", 326, 82, 50, 50);
			mod5_clues[1] = new ItemClue(1, " ", 255, 71, 50, 50);
			mod5_clues[2] = new ItemClue(2, " ", 165, 151, 50, 50);
			mod5_clues[3] = new ItemClue(3, " ", 99, 216, 50, 50);
			mod5_clues[4] = new ItemClue(4, " ", 221, 215, 50, 50);
			mod5_clues[5] = new ItemClue(5, " ", 11, 117, 50, 50);
			mod5_clues[6] = new ItemClue(6, " ", 23, 43, 50, 50);
			mod5_clues[7] = new ItemClue(7, " ", 170, 97, 50, 50);
			mod5_clues[8] = new ItemClue(8, " ", 166, 41, 50, 50);
			mod5_clues[9] = new ItemClue(9, " ", 100, 29, 50, 50);
			// This clue's fourth argument, 0, is the smallest value in that position anywhere in
			// the pack. Its third argument, 328, equals that of clue 10 in mod7.
			mod5_clues[10] = new ItemClue(10, " ", 328, 0, 50, 50);
			mod5_clues[11] = new ItemClue(11, " ", 26, 209, 50, 50);
					
			
			
		// Attaches the complete mod5 clue array.
		imgLevel.setClues(mod5_clues);		
				
		// Returns before case 5, so index 4 yields mod5 only.
		return imgLevel;
		// Index 5 selects the mod6 drawable and data.
		case 5: // mod6
		// Built with the "mod6" label and its drawable id, with the shared identifier and trailing
		// 0.
		imgLevel = new WrappedImageLevel("mod6", "ts.SpotTheDifference.pack/StarterPackMod",
			R.drawable.mod6, 0);
		// A fresh 200-slot array for mod6, written in index order.
		int mod6_block_array[] = new int[200];
			mod6_block_array[0] = 107; 
			mod6_block_array[1] = 191; 
			mod6_block_array[2] = 18; 
			mod6_block_array[3] = 166; 
			mod6_block_array[4] = 42; 
			mod6_block_array[5] = 123; 
			mod6_block_array[6] = 113; 
			mod6_block_array[7] = 43; 
			mod6_block_array[8] = 108; 
			mod6_block_array[9] = 155; 
			mod6_block_array[10] = 2; 
			mod6_block_array[11] = 141; 
			mod6_block_array[12] = 86; 
			mod6_block_array[13] = 71; 
			mod6_block_array[14] = 189; 
			mod6_block_array[15] = 142; 
			mod6_block_array[16] = 185; 
			mod6_block_array[17] = 125; 
			mod6_block_array[18] = 91; 
			mod6_block_array[19] = 134; 
			mod6_block_array[20] = 199; 
			mod6_block_array[21] = 8; 
			mod6_block_array[22] = 165; 
			mod6_block_array[23] = 87; 
			mod6_block_array[24] = 51; 
			mod6_block_array[25] = 10; 
			mod6_block_array[26] = 72; 
			mod6_block_array[27] = 122; 
			mod6_block_array[28] = 193; 
			mod6_block_array[29] = 119; 
			mod6_block_array[30] = 176; 
			// This level's 0 entry sits at slot 31.
			mod6_block_array[31] = 0;
			mod6_block_array[32] = 105; 
			mod6_block_array[33] = 103; 
			mod6_block_array[34] = 27; 
			mod6_block_array[35] = 5; 
			mod6_block_array[36] = 147; 
			mod6_block_array[37] = 46; 
			mod6_block_array[38] = 80; 
			mod6_block_array[39] = 70; 
			mod6_block_array[40] = 85; 
			mod6_block_array[41] = 92; 
			mod6_block_array[42] = 172; 
			mod6_block_array[43] = 24; 
			mod6_block_array[44] = 140; 
			mod6_block_array[45] = 96; 
			mod6_block_array[46] = 159; 
			mod6_block_array[47] = 131; 
			mod6_block_array[48] = 144; 
			mod6_block_array[49] = 183; 
			mod6_block_array[50] = 99; 
			mod6_block_array[51] = 169; 
			mod6_block_array[52] = 56; 
			mod6_block_array[53] = 81; 
			mod6_block_array[54] = 50; 
			mod6_block_array[55] = 139; 
			mod6_block_array[56] = 55; 
			mod6_block_array[57] = 47; 
			mod6_block_array[58] = 14; 
			mod6_block_array[59] = 162; 
			mod6_block_array[60] = 161; 
			mod6_block_array[61] = 121; 
			mod6_block_array[62] = 12; 
			mod6_block_array[63] = 88; 
			mod6_block_array[64] = 100; 
			mod6_block_array[65] = 63; 
			mod6_block_array[66] = 104; 
			mod6_block_array[67] = 30; 
			mod6_block_array[68] = 160; 
			mod6_block_array[69] = 57; 
			mod6_block_array[70] = 28; 
			mod6_block_array[71] = 69; 
			mod6_block_array[72] = 187; 
			mod6_block_array[73] = 110; 
			mod6_block_array[74] = 115; 
			mod6_block_array[75] = 95; 
			mod6_block_array[76] = 64; 
			mod6_block_array[77] = 137; 
			mod6_block_array[78] = 177; 
			mod6_block_array[79] = 4; 
			mod6_block_array[80] = 138; 
			mod6_block_array[81] = 175; 
			mod6_block_array[82] = 11; 
			mod6_block_array[83] = 129; 
			mod6_block_array[84] = 171; 
			mod6_block_array[85] = 66; 
			mod6_block_array[86] = 77; 
			mod6_block_array[87] = 149; 
			mod6_block_array[88] = 25; 
			mod6_block_array[89] = 153; 
			mod6_block_array[90] = 62; 
			mod6_block_array[91] = 22; 
			mod6_block_array[92] = 79; 
			mod6_block_array[93] = 38; 
			mod6_block_array[94] = 186; 
			mod6_block_array[95] = 39; 
			mod6_block_array[96] = 58; 
			mod6_block_array[97] = 67; 
			mod6_block_array[98] = 36; 
			mod6_block_array[99] = 93; 
			mod6_block_array[100] = 61; 
			mod6_block_array[101] = 158; 
			mod6_block_array[102] = 120; 
			mod6_block_array[103] = 135; 
			mod6_block_array[104] = 84; 
			mod6_block_array[105] = 180; 
			mod6_block_array[106] = 112; 
			mod6_block_array[107] = 197; 
			mod6_block_array[108] = 54; 
			mod6_block_array[109] = 73; 
			mod6_block_array[110] = 52; 
			mod6_block_array[111] = 150; 
			mod6_block_array[112] = 65; 
			mod6_block_array[113] = 26; 
			mod6_block_array[114] = 156; 
			mod6_block_array[115] = 109; 
			mod6_block_array[116] = 48; 
			mod6_block_array[117] = 13; 
			mod6_block_array[118] = 173; 
			mod6_block_array[119] = 49; 
			mod6_block_array[120] = 151; 
			mod6_block_array[121] = 31; 
			mod6_block_array[122] = 133; 
			mod6_block_array[123] = 163; 
			mod6_block_array[124] = 146; 
			mod6_block_array[125] = 98; 
			mod6_block_array[126] = 17; 
			mod6_block_array[127] = 181; 
			mod6_block_array[128] = 157; 
			mod6_block_array[129] = 82; 
			mod6_block_array[130] = 136; 
			mod6_block_array[131] = 20; 
			mod6_block_array[132] = 102; 
			mod6_block_array[133] = 89; 
			mod6_block_array[134] = 90; 
			mod6_block_array[135] = 97; 
			mod6_block_array[136] = 60; 
			mod6_block_array[137] = 68; 
			mod6_block_array[138] = 117; 
			mod6_block_array[139] = 23; 
			mod6_block_array[140] = 127; 
			mod6_block_array[141] = 6; 
			mod6_block_array[142] = 130; 
			mod6_block_array[143] = 41; 
			mod6_block_array[144] = 19; 
			mod6_block_array[145] = 128; 
			mod6_block_array[146] = 15; 
			mod6_block_array[147] = 37; 
			mod6_block_array[148] = 124; 
			mod6_block_array[149] = 3; 
			mod6_block_array[150] = 148; 
			mod6_block_array[151] = 1; 
			mod6_block_array[152] = 101; 
			mod6_block_array[153] = 143; 
			mod6_block_array[154] = 178; 
			mod6_block_array[155] = 170; 
			mod6_block_array[156] = 114; 
			mod6_block_array[157] = 196; 
			mod6_block_array[158] = 9; 
			mod6_block_array[159] = 29; 
			mod6_block_array[160] = 154; 
			mod6_block_array[161] = 45; 
			mod6_block_array[162] = 152; 
			mod6_block_array[163] = 83; 
			mod6_block_array[164] = 16; 
			mod6_block_array[165] = 7; 
			mod6_block_array[166] = 44; 
			mod6_block_array[167] = 188; 
			mod6_block_array[168] = 132; 
			mod6_block_array[169] = 145; 
			mod6_block_array[170] = 74; 
			mod6_block_array[171] = 94; 
			mod6_block_array[172] = 111; 
			mod6_block_array[173] = 33; 
			mod6_block_array[174] = 126; 
			mod6_block_array[175] = 116; 
			mod6_block_array[176] = 53; 
			mod6_block_array[177] = 198; 
			mod6_block_array[178] = 78; 
			mod6_block_array[179] = 118; 
			mod6_block_array[180] = 40; 
			mod6_block_array[181] = 164; 
			mod6_block_array[182] = 168; 
			mod6_block_array[183] = 179; 
			mod6_block_array[184] = 184; 
			mod6_block_array[185] = 76; 
			mod6_block_array[186] = 167; 
			mod6_block_array[187] = 21; 
			mod6_block_array[188] = 190; 
			mod6_block_array[189] = 35; 
			mod6_block_array[190] = 194; 
			mod6_block_array[191] = 34; 
			mod6_block_array[192] = 174; 
			mod6_block_array[193] = 192; 
			mod6_block_array[194] = 75; 
			mod6_block_array[195] = 195; 
			mod6_block_array[196] = 182; 
			mod6_block_array[197] = 106; 
			mod6_block_array[198] = 59; 
			mod6_block_array[199] = 32; 
		// Attaches the mod6 array.
		imgLevel.setBlockArray(mod6_block_array);
		
		// A fresh twelve-slot clue array for mod6.
		ItemClue mod6_clues[] = new ItemClue[12];
		
		
				
			mod6_clues[0] = new ItemClue(0, " ", 24, 116, 50, 50);
			// Clues 1 and 8 share the fourth argument 126 but have third arguments 105 and 269. As
			// in mod3, a repeated value in one position is left as it is by this method.
			mod6_clues[1] = new ItemClue(1, " ", 105, 126, 50, 50);
			mod6_clues[2] = new ItemClue(2, " ", 22, 195, 50, 50);
			mod6_clues[3] = new ItemClue(3, " ", 200, 164, 50, 50);
			mod6_clues[4] = new ItemClue(4, " ", 235, 223, 50, 50);
			// Clue 5 has both the largest third argument in this level, 336, and the smallest
			// fourth, 3. The third argument goes as low as 22 (clue 2), and the fourth as high as
			// 223 (clue 4).
			mod6_clues[5] = new ItemClue(5, " ", 336, 3, 50, 50);
			mod6_clues[6] = new ItemClue(6, " ", 114, 34, 50, 50);
			mod6_clues[7] = new ItemClue(7, " ", 34, 51, 50, 50);
			mod6_clues[8] = new ItemClue(8, " ", 269, 126, 50, 50);
			mod6_clues[9] = new ItemClue(9, " ", 146, 219, 50, 50);
			mod6_clues[10] = new ItemClue(10, " ", 175, 102, 50, 50);
			mod6_clues[11] = new ItemClue(11, " ", 82, 80, 50, 50);
					
			
			
		// Attaches the complete mod6 clue array.
		imgLevel.setClues(mod6_clues);		
				
		// Returns before case 6, so index 5 yields mod6 only.
		return imgLevel;
		// Index 6, the last case, equals TOTAL_LEVELS minus one and selects the mod7 drawable and
		// data. A new last level would need its own case after this one and a matching increase in
		// TOTAL_LEVELS.
		case 6: // mod7
		// Built with the "mod7" label and its drawable id, with the shared identifier and trailing
		// 0.
		imgLevel = new WrappedImageLevel("mod7", "ts.SpotTheDifference.pack/StarterPackMod",
			R.drawable.mod7, 0);
		// A fresh 200-slot array for mod7, written in index order.
		int mod7_block_array[] = new int[200];
			mod7_block_array[0] = 74; 
			mod7_block_array[1] = 17; 
			mod7_block_array[2] = 191; 
			mod7_block_array[3] = 117; 
			mod7_block_array[4] = 174; 
			mod7_block_array[5] = 108; 
			mod7_block_array[6] = 155; 
			mod7_block_array[7] = 153; 
			mod7_block_array[8] = 27; 
			mod7_block_array[9] = 109; 
			mod7_block_array[10] = 122; 
			mod7_block_array[11] = 53; 
			mod7_block_array[12] = 99; 
			mod7_block_array[13] = 34; 
			mod7_block_array[14] = 168; 
			mod7_block_array[15] = 22; 
			mod7_block_array[16] = 178; 
			mod7_block_array[17] = 5; 
			mod7_block_array[18] = 143; 
			mod7_block_array[19] = 58; 
			mod7_block_array[20] = 121; 
			mod7_block_array[21] = 159; 
			mod7_block_array[22] = 46; 
			mod7_block_array[23] = 166; 
			mod7_block_array[24] = 118; 
			mod7_block_array[25] = 170; 
			mod7_block_array[26] = 81; 
			mod7_block_array[27] = 65; 
			mod7_block_array[28] = 11; 
			mod7_block_array[29] = 137; 
			mod7_block_array[30] = 88; 
			mod7_block_array[31] = 100; 
			mod7_block_array[32] = 152; 
			mod7_block_array[33] = 49; 
			mod7_block_array[34] = 55; 
			mod7_block_array[35] = 90; 
			mod7_block_array[36] = 7; 
			mod7_block_array[37] = 94; 
			mod7_block_array[38] = 145; 
			mod7_block_array[39] = 44; 
			mod7_block_array[40] = 195; 
			mod7_block_array[41] = 162; 
			mod7_block_array[42] = 67; 
			mod7_block_array[43] = 160; 
			mod7_block_array[44] = 157; 
			mod7_block_array[45] = 106; 
			mod7_block_array[46] = 41; 
			mod7_block_array[47] = 186; 
			mod7_block_array[48] = 120; 
			mod7_block_array[49] = 61; 
			mod7_block_array[50] = 136; 
			mod7_block_array[51] = 172; 
			mod7_block_array[52] = 36; 
			mod7_block_array[53] = 148; 
			mod7_block_array[54] = 2; 
			mod7_block_array[55] = 97; 
			mod7_block_array[56] = 175; 
			mod7_block_array[57] = 114; 
			mod7_block_array[58] = 9; 
			mod7_block_array[59] = 6; 
			mod7_block_array[60] = 47; 
			mod7_block_array[61] = 16; 
			mod7_block_array[62] = 24; 
			mod7_block_array[63] = 189; 
			mod7_block_array[64] = 92; 
			mod7_block_array[65] = 84; 
			mod7_block_array[66] = 167; 
			mod7_block_array[67] = 75; 
			mod7_block_array[68] = 194; 
			mod7_block_array[69] = 164; 
			mod7_block_array[70] = 110; 
			mod7_block_array[71] = 48; 
			mod7_block_array[72] = 134; 
			mod7_block_array[73] = 192; 
			mod7_block_array[74] = 142; 
			mod7_block_array[75] = 70; 
			mod7_block_array[76] = 161; 
			mod7_block_array[77] = 115; 
			mod7_block_array[78] = 131; 
			mod7_block_array[79] = 72; 
			mod7_block_array[80] = 54; 
			mod7_block_array[81] = 3; 
			mod7_block_array[82] = 43; 
			mod7_block_array[83] = 95; 
			mod7_block_array[84] = 103; 
			mod7_block_array[85] = 126; 
			mod7_block_array[86] = 87; 
			mod7_block_array[87] = 83; 
			mod7_block_array[88] = 37; 
			mod7_block_array[89] = 171; 
			mod7_block_array[90] = 57; 
			mod7_block_array[91] = 173; 
			mod7_block_array[92] = 144; 
			mod7_block_array[93] = 68; 
			mod7_block_array[94] = 163; 
			mod7_block_array[95] = 26; 
			mod7_block_array[96] = 133; 
			mod7_block_array[97] = 182; 
			mod7_block_array[98] = 113; 
			mod7_block_array[99] = 8; 
			mod7_block_array[100] = 179; 
			mod7_block_array[101] = 62; 
			mod7_block_array[102] = 63; 
			mod7_block_array[103] = 199; 
			mod7_block_array[104] = 129; 
			mod7_block_array[105] = 32; 
			mod7_block_array[106] = 38; 
			mod7_block_array[107] = 13; 
			mod7_block_array[108] = 78; 
			mod7_block_array[109] = 66; 
			mod7_block_array[110] = 123; 
			mod7_block_array[111] = 79; 
			mod7_block_array[112] = 50; 
			mod7_block_array[113] = 60; 
			mod7_block_array[114] = 56; 
			mod7_block_array[115] = 169; 
			mod7_block_array[116] = 80; 
			mod7_block_array[117] = 181; 
			mod7_block_array[118] = 193; 
			mod7_block_array[119] = 125; 
			mod7_block_array[120] = 77; 
			mod7_block_array[121] = 33; 
			mod7_block_array[122] = 21; 
			mod7_block_array[123] = 93; 
			mod7_block_array[124] = 82; 
			mod7_block_array[125] = 116; 
			mod7_block_array[126] = 139; 
			mod7_block_array[127] = 130; 
			mod7_block_array[128] = 20; 
			mod7_block_array[129] = 28; 
			mod7_block_array[130] = 30; 
			mod7_block_array[131] = 64; 
			mod7_block_array[132] = 176; 
			mod7_block_array[133] = 128; 
			mod7_block_array[134] = 140; 
			mod7_block_array[135] = 4; 
			mod7_block_array[136] = 31; 
			mod7_block_array[137] = 151; 
			mod7_block_array[138] = 18; 
			mod7_block_array[139] = 198; 
			mod7_block_array[140] = 1; 
			mod7_block_array[141] = 196; 
			mod7_block_array[142] = 188; 
			mod7_block_array[143] = 180; 
			mod7_block_array[144] = 135; 
			mod7_block_array[145] = 51; 
			mod7_block_array[146] = 158; 
			mod7_block_array[147] = 119; 
			mod7_block_array[148] = 105; 
			mod7_block_array[149] = 96; 
			mod7_block_array[150] = 184; 
			mod7_block_array[151] = 15; 
			mod7_block_array[152] = 138; 
			mod7_block_array[153] = 104; 
			mod7_block_array[154] = 25; 
			mod7_block_array[155] = 14; 
			mod7_block_array[156] = 124; 
			mod7_block_array[157] = 40; 
			mod7_block_array[158] = 45; 
			mod7_block_array[159] = 149; 
			mod7_block_array[160] = 76; 
			mod7_block_array[161] = 187; 
			mod7_block_array[162] = 19; 
			mod7_block_array[163] = 98; 
			mod7_block_array[164] = 154; 
			mod7_block_array[165] = 35; 
			mod7_block_array[166] = 39; 
			mod7_block_array[167] = 91; 
			mod7_block_array[168] = 156; 
			mod7_block_array[169] = 52; 
			// This level's 0 entry sits at slot 170.
			mod7_block_array[170] = 0;
			mod7_block_array[171] = 150; 
			mod7_block_array[172] = 127; 
			mod7_block_array[173] = 23; 
			mod7_block_array[174] = 132; 
			mod7_block_array[175] = 10; 
			mod7_block_array[176] = 102; 
			mod7_block_array[177] = 42; 
			mod7_block_array[178] = 71; 
			mod7_block_array[179] = 147; 
			mod7_block_array[180] = 12; 
			mod7_block_array[181] = 86; 
			mod7_block_array[182] = 73; 
			mod7_block_array[183] = 101; 
			mod7_block_array[184] = 89; 
			mod7_block_array[185] = 112; 
			mod7_block_array[186] = 146; 
			mod7_block_array[187] = 190; 
			mod7_block_array[188] = 183; 
			mod7_block_array[189] = 107; 
			mod7_block_array[190] = 197; 
			mod7_block_array[191] = 59; 
			mod7_block_array[192] = 69; 
			mod7_block_array[193] = 85; 
			mod7_block_array[194] = 141; 
			mod7_block_array[195] = 165; 
			mod7_block_array[196] = 185; 
			mod7_block_array[197] = 177; 
			mod7_block_array[198] = 111; 
			mod7_block_array[199] = 29; 
		// Attaches the mod7 array.
		imgLevel.setBlockArray(mod7_block_array);
		
		// A fresh twelve-slot clue array for mod7.
		ItemClue mod7_clues[] = new ItemClue[12];
		
		
				
			// In this level the third argument spans 12 (clue 3) to 328 (clue 10), and the fourth
			// spans 5 (clue 1) to 221 (clue 6). This clue's pair, 170 and 38, repeats clue 4 of
			// mod4, but as its own object.
			mod7_clues[0] = new ItemClue(0, " ", 170, 38, 50, 50);
			mod7_clues[1] = new ItemClue(1, " ", 26, 5, 50, 50);
			mod7_clues[2] = new ItemClue(2, " ", 62, 154, 50, 50);
			mod7_clues[3] = new ItemClue(3, " ", 12, 108, 50, 50);
			mod7_clues[4] = new ItemClue(4, " ", 244, 43, 50, 50);
			mod7_clues[5] = new ItemClue(5, " ", 257, 96, 50, 50);
			mod7_clues[6] = new ItemClue(6, " ", 161, 221, 50, 50);
			mod7_clues[7] = new ItemClue(7, " ", 207, 156, 50, 50);
			mod7_clues[8] = new ItemClue(8, " ", 260, 206, 50, 50);
			mod7_clues[9] = new ItemClue(9, " ", 109, 112, 50, 50);
			mod7_clues[10] = new ItemClue(10, " ", 328, 19, 50, 50);
			mod7_clues[11] = new ItemClue(11, " ", 106, 45, 50, 50);
					
			
			
		// Attaches the complete mod7 clue array.
		imgLevel.setClues(mod7_clues);		
				
		// Returning here ends the last case; the statement after the switch is reached only when
		// no case matched.
		return imgLevel;
		}	
		// Reached only when level is below 0 or above 6. The caller gets null rather than an
		// exception, so any index not taken from 0 to getLevelCount() - 1 has to be checked by the
		// caller before the result is used.
		return null;
	}
	}
