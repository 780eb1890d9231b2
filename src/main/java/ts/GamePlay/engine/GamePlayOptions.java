package ts.GamePlay.engine;

import android.os.Bundle;

/**
 * Option holder that round-trips through a Bundle under the KEY_ constants. Field defaults apply
 * to any key the bundle lacks.
 */
public class GamePlayOptions {

	/*
	 * Keys for bundles
	 */
	public static final String KEY_SOUND_ENABLED = "sound_enabled";
	public static final String KEY_ITEM_GOAL = "item_goal";
	public static final String KEY_MAX_TRIES = "max_tries";
	public static final String KEY_IS_TIMED = "is_timed";
	public static final String KEY_TIMER_SPEED = "timer_speed";
	public static final String KEY_DIFFICULTY_BONUS = "difficulty_bonus";

	// Basic game play options
	public boolean SoundEnabled = false;
	public int ItemGoal = 5;
	public int MaxTries = 0;
	public boolean Timed = true;
	public int TimerSpeed = 1000;
	public int DifficultyBonus = 10;

	/**
	 * Blank constructor for setting properties directly
	 */
	public GamePlayOptions() {
	}

	/**
	 * Bundle initialization for easy conversion to and from activity start
	 * params
	 * 
	 * @param b
	 */
	public GamePlayOptions(Bundle b) {
		// Kept until toBundle replaces it with a new bundle.
		mSeedBundle = b;
		unpackageBundle(b);
	}

	/**
	 * Packs the properties into a bundled object
	 * 
	 * @return the packed bundle
	 */
	public Bundle toBundle() {
		packageBundle();
		// Each call builds a new bundle from the current fields, not from the bundle passed to the
		// constructor.
		return mSeedBundle;
	}

	/**
	 * Stores our options into a bundle
	 */
	protected void packageBundle() {
		mSeedBundle = new Bundle();

		mSeedBundle.putBoolean(KEY_SOUND_ENABLED, SoundEnabled);
		mSeedBundle.putInt(KEY_ITEM_GOAL, ItemGoal);
		mSeedBundle.putInt(KEY_MAX_TRIES, MaxTries);
		mSeedBundle.putBoolean(KEY_IS_TIMED, Timed);
		mSeedBundle.putInt(KEY_TIMER_SPEED, TimerSpeed);
		mSeedBundle.putInt(KEY_DIFFICULTY_BONUS, DifficultyBonus);
	}

	/**
	 * Factory method for creating an option off of a bundle
	 * 
	 * @param b
	 * @return the unpacked options
	 */
	public static GamePlayOptions fromBundle(Bundle b) {
		// Unlike the Bundle constructor, this does not keep the source bundle.
		GamePlayOptions options = new GamePlayOptions();
		options.unpackageBundle(b);
		return options;
	}

	/**
	 * Converts the bundle into structured properties
	 * 
	 * @param b
	 */
	protected void unpackageBundle(Bundle b) {
		// Each current field value is the fallback, so missing keys keep the defaults. A null
		// bundle throws NullPointerException.
		SoundEnabled = b.getBoolean(KEY_SOUND_ENABLED, SoundEnabled);
		ItemGoal = b.getInt(KEY_ITEM_GOAL, ItemGoal);
		MaxTries = b.getInt(KEY_MAX_TRIES, MaxTries);
		Timed = b.getBoolean(KEY_IS_TIMED, Timed);
		TimerSpeed = b.getInt(KEY_TIMER_SPEED, TimerSpeed);
		DifficultyBonus = b.getInt(KEY_DIFFICULTY_BONUS, DifficultyBonus);
	}

	// Our seed bundle
	protected Bundle mSeedBundle;

}
