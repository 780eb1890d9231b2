/*
 * Holds the metadata of a pack of levels, along with static helpers that split names of the form
 * pack/title.
 */
package ts.PhotoSpy.mt;

import android.content.Context;

import ts.PhotoSpy.R;

public class ImagePack {
	protected int mId;	
	protected String mName;
	protected String mDesc;
	protected String mDifficulty;
	protected String mIconUri;
	protected String mExtras;
	protected boolean mIsActive;
	protected long mAddedDate;
	protected long mCreatedDate;
	
	public ImagePack(int id, String packName, String packDesc, String difficulty, String iconUri, boolean isActive){
		mId = id;
		mName = packName;
		mDesc = packDesc;
		mDifficulty = difficulty;
		mIconUri = iconUri;
		mIsActive = isActive;
	}
	
	/**
	 * Builds an active pack with an empty name, description and icon, so only the id and
	 * difficulty carry data.
	 */
	public ImagePack(int id, String difficulty){
		mId = id;
		mName = "";
		mDesc = "";
		mDifficulty = difficulty;
		mIconUri = "";
		mIsActive = true;
	}
	
	protected ImagePack(){
		
	}
	
	public int getId(){
		return mId;
	}
	
	public String getName(){
		return mName;
	}
	
	public String getDescription(){
		return mDesc;
	}
	
	public String getIconUri(){
		return mIconUri;
	}
	
	public static String getPackageName(String name){
		// Example: "city/park" gives "city" here and "park" from getTitle; a name with no '/'
		// gives "" from both, and "a/b/c" gives "a" and "b".
		if (name.contains("/")){
			String[] nameArr = name.split("/");
			return nameArr[0];
		}
		return "";
	}
	
	public static String getTitle(String name){
		if (name.contains("/")){
			String[] nameArr = name.split("/");
			return nameArr[1];
		}
		return "";
	}
	
	// 1 = easy, 2 = medium, 3 = hard
	public int getDifficulty(Context cxt){
		// Compares against the localized easy and hard strings, so any other text, including a
		// medium label, maps to 2.
		if (mDifficulty.equals(cxt.getString(R.string.difficulty_easy))){
			return 1;
		} else if (mDifficulty.equals(cxt.getString(R.string.difficulty_hard))){
			return 3;
		} else {
			return 2;
		}
	}
}
