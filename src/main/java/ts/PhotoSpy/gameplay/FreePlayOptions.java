/*
 * Extends the base game options with free-play scoring values, the clue style, a skin and an
 * optional challenger, and carries them all in the base class's seed bundle. packageBundle writes
 * every field under its key after the base fields are written. unpackageBundle reads the fields
 * back after the base class has read its own. freePlayFromBundle rebuilds an instance from a
 * bundle, as GamePlayActivity does with its intent extras.
 */
package ts.PhotoSpy.gameplay;

import android.os.Bundle;

import ts.GamePlay.engine.GamePlayOptions;

public class FreePlayOptions extends GamePlayOptions {

	public FreePlayOptions() { }
	public FreePlayOptions(Bundle seedBundle) { super(seedBundle); }

	public static final String KEY_CHALLENGER_NAME = "challenger_name";
	public static final String KEY_CHALLENGER_SCORE = "challenger score";
	public static final String KEY_IMAGE_CLUES = "image_clues";
	public static final String KEY_BONUS_HIGH = "bonus_high";
	public static final String KEY_BONUS_MED = "bonus_med";
	public static final String KEY_BONUS_LOW = "bonus_low";
	public static final String KEY_TIMER_TICK_BONUS = "tick_bonus";
	public static final String KEY_FOUND_CLUE_BONUS = "found_bonus";
	public static final String KEY_PERFECT_LEVEL_SCORE = "perfect_score";
	public static final String KEY_LEVEL_SKIN_URI = "skin_uri";
	public static final String KEY_MISS_PENALTY = "miss_penalty";
	public static final String KEY_VIEW_BONUS = "view_bonus";

	/**
	 * Sentinel name used when the bundle has no challenger entry.
	 */
	public static final String NO_CHALLENGER = "no_challenger_present";

	public String ChallengerName;
	public double ChallengerScore;
	public boolean ImageClues = true; //false = text clues
	public int BonusHigh = 100;
	public int BonusMed = 50;
	public int BonusLow = 10;
	public int TimerTickBonus = 10;
	public int FoundClueBonus = 200;
	public int PerfectLevelScore = 2100;
	public String SkinUri = "";
	public int MissPenalty = 6;
	public int ViewBonus = 40;

	/**
	 * Static methods are bound by the declared class, so only a call written against
	 * FreePlayOptions reaches this version.
	 */
	public static GamePlayOptions fromBundle(Bundle bundle) {
		return freePlayFromBundle(bundle);
	}

	@Override
	protected void packageBundle() {
		// The base fields go in first, and the keys below are written into the same mSeedBundle.
		super.packageBundle();
		mSeedBundle.putBoolean(KEY_IMAGE_CLUES, ImageClues);
		mSeedBundle.putInt(KEY_BONUS_HIGH, BonusHigh);
		mSeedBundle.putInt(KEY_BONUS_MED, BonusMed);
		mSeedBundle.putInt(KEY_BONUS_LOW, BonusLow);
		mSeedBundle.putInt(KEY_TIMER_TICK_BONUS, TimerTickBonus);
		mSeedBundle.putInt(KEY_FOUND_CLUE_BONUS, FoundClueBonus);
		mSeedBundle.putInt(KEY_PERFECT_LEVEL_SCORE, PerfectLevelScore);
		mSeedBundle.putString(KEY_LEVEL_SKIN_URI, SkinUri);
		mSeedBundle.putInt(KEY_MISS_PENALTY, MissPenalty);
		mSeedBundle.putInt(KEY_VIEW_BONUS, ViewBonus);
		// A null ChallengerName is stored as a present key with a null value, so unpackageBundle
		// reads it back as null rather than NO_CHALLENGER.
		mSeedBundle.putString(KEY_CHALLENGER_NAME, ChallengerName);
		mSeedBundle.putDouble(KEY_CHALLENGER_SCORE, ChallengerScore);
	}

	@Override
	protected void unpackageBundle(Bundle b) {
		super.unpackageBundle(b);
		// Missing keys keep the current field values, which after freePlayFromBundle are the defaults
		// declared above.
		ImageClues = b.getBoolean(KEY_IMAGE_CLUES, ImageClues);
		BonusHigh = b.getInt(KEY_BONUS_HIGH, BonusHigh);
		BonusMed = b.getInt(KEY_BONUS_MED, BonusMed);
		BonusLow = b.getInt(KEY_BONUS_LOW, BonusLow);
		TimerTickBonus = b.getInt(KEY_TIMER_TICK_BONUS, TimerTickBonus);
		FoundClueBonus = b.getInt(KEY_FOUND_CLUE_BONUS, FoundClueBonus);
		PerfectLevelScore = b.getInt(KEY_PERFECT_LEVEL_SCORE, PerfectLevelScore);
		// Unlike the numeric fields, SkinUri, ChallengerName and ChallengerScore ignore their
		// current values when the key is absent: they become empty, NO_CHALLENGER and -1. For
		// example, a bundle holding only bonus keys still yields a challenger score of -1.
		SkinUri = b.containsKey(KEY_LEVEL_SKIN_URI) ? b.getString(KEY_LEVEL_SKIN_URI) : "";
		MissPenalty = b.getInt(KEY_MISS_PENALTY, MissPenalty);
		ViewBonus = b.getInt(KEY_VIEW_BONUS, ViewBonus);
		ChallengerName = b.containsKey(KEY_CHALLENGER_NAME) ? b.getString(KEY_CHALLENGER_NAME) : NO_CHALLENGER;
		ChallengerScore = b.getDouble(KEY_CHALLENGER_SCORE, -1);
	}

	public static FreePlayOptions freePlayFromBundle(Bundle b) {
		FreePlayOptions opt = new FreePlayOptions();
		opt.unpackageBundle(b);
		return opt;
	}

}
