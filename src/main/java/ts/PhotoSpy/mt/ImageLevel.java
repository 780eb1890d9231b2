/*
 * Rebuilds one puzzle level from a scrambled composite bitmap: mBlocks maps 200 tiles of 40x30
 * pixels, taken from a composite laid out 20 tiles wide, back into a 400x300 level image and a
 * 400x300 clue image. Settings travel as an extras string of key:value; pairs, and its
 * scramble_method entry decides which unscramble layout unscrambleComposite uses. After
 * unscrambling, isValid checks that the images and clues exist. During play, currentClue,
 * nextClue, shuffle and clear walk through the clue list and reset it.
 */
package ts.PhotoSpy.mt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import ts.Graphics.engine.Sprite;
import ts.PhotoGame.gameplay.ImageLevelBase;

public class ImageLevel extends ImageLevelBase
{
	public static final String EXTRA_KEY_SCRAMBLE_METHOD = "scramble_method";
	public static final String SCRAMBLE_METHOD_HORIZONTAL = "horizontal";
	public static final String SCRAMBLE_METHOD_VERTICAL = "vertical";

	public static final int BLOCK_WIDTH = 40;
	public static final int BLOCK_HEIGHT = 30;
	protected static final int IMAGE_WIDTH = 400;
	protected static final int IMAGE_HEIGHT = 300;	
	
	protected LevelSkin mSkin;
	protected Bitmap mSkinImage;
	protected ItemClue[] mClues;	
	protected Sprite mClueSprite;
	/**
	 * Holds one source tile number per output slot; both unscramble loops read all 200 entries,
	 * and tile number n names column n % 20 and row n / 20 of the composite.
	 */
	protected int[] mBlocks = new int[200];
	protected String mLevelType;
	
	protected int mClueIndex; 	
	protected String mExtras;
	protected String mScrambleMethod;
	
	/**
	 * Stays null until putExtra creates it lazily or setExtras replaces it, which is why getExtra
	 * and getExtras check for null.
	 */
	protected HashMap<String, String> mExtrasMap;
	
	public ImageLevel(String title, String creator){
		super(title, creator);
	}

	public ImageLevel(int id, String title, String creator, int difficulty) {
		super(id, title, creator, difficulty);		
	}	
	
	public ItemClue[] getClues(){
		return mClues;
	}
	
	public void setClues(ItemClue[] clues){
		mClues = clues;
	}
	
	public void putExtra(String key, String value){
		if (mExtrasMap == null){
			mExtrasMap = new HashMap<String, String>();
		}
		
		mExtrasMap.put(key, value);
	}
	
	/**
	 * Returns null if neither putExtra nor setExtras has run, because the map is only created
	 * there.
	 */
	public String getExtra(String key){
		return mExtrasMap != null ? mExtrasMap.get(key) : null;
	}
	
	/**
	 * Writes each pair as key:value; in HashMap iteration order, so the order of pairs is not
	 * fixed; the result can be fed back to setExtras.
	 */
	public String getExtras(){
		if (mExtrasMap != null ){			
			String key, value, extras="";
			for (Map.Entry<String, String> entry : mExtrasMap.entrySet()){
				key = entry.getKey();
				value = entry.getValue();
				
				extras += key + ":" + value + ";";
			}
			
			return extras;
		}
		return "";
	}
	
	/**
	 * Drops any earlier pairs. A string with no ';' leaves the map empty, so even a single pair
	 * must end with ';', e.g. "scramble_method:vertical;" stores scramble_method with the value
	 * vertical.
	 */
	public void setExtras(String extras){
		mExtrasMap = new HashMap<String, String>();
		
		if (extras != null && extras.contains(";")){
			String[] entries = extras.split(";");
			for (String entry : entries){				
				addMapEntry(entry);				
			}
		}
	}
	
	/**
	 * Entries without ':' are skipped; "a:b:c" keeps only a mapped to b, and "a:" stores a with an
	 * empty value because split drops the trailing empty part.
	 */
	protected void addMapEntry(String entry){
		if (entry.contains(":")){
			String key="", val="";
			String [] items = entry.split(":");
			if (items.length > 0) { key = items[0]; }
			if (items.length > 1) { val = items[1]; }
			
			mExtrasMap.put(key, val);
		}
	}
	
	@Override
	public boolean hasSpots(){
		return (mClues != null && mClues.length > 0);
	}
	
	public Sprite getClueSprite(){
		return mClueSprite;
	}
	
	public LevelSkin getSkin(){
		return mSkin;
	}
	
	public ItemClue getClue(int index){
		
		ItemClue clue = null;
		
		if (mClues.length<1){
			return clue;
		}
		
		// Wraps the index around the array, e.g. with 5 clues index 7 returns mClues[2].
		clue = mClues[index % mClues.length];
		
		return clue;
	}
	
	@Override
	public boolean unscrambleComposite(Context context){
		String method = getExtra(ImageLevel.EXTRA_KEY_SCRAMBLE_METHOD);
		// Only the exact value "vertical" picks the vertical layout; a missing extra or any other
		// value falls back to horizontal.
		return (method != null && method.equals(SCRAMBLE_METHOD_VERTICAL)) ? unscrambleVertical(context) : unscrambleHorizontal(context);
	}	
	
	public boolean unscrambleVertical(Context context){
		// Every exit below recycles this composite, so callers must not keep using it after this
		// call.
		Bitmap master = getComposite(context);
	    if(master == null){ return false; }

	    try{
	    	Bitmap tmpBitmap = null;
	    	Bitmap levelImage = Bitmap.createBitmap(IMAGE_WIDTH , IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);	
	    	Bitmap clueImage = Bitmap.createBitmap(IMAGE_WIDTH , IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
	    	Canvas levelCanvas = new Canvas(levelImage);
	    	Canvas clueCanvas = new Canvas(clueImage);
	    	Paint levelPaint = new Paint();
	    	Paint cluePaint = new Paint();
	    	Rect srcRect, destRect;
	    	int col, row, height, width, left, top;		
	    	
	    	srcRect = new Rect();
	    	destRect = new Rect();
	    	// Paint the source image as our background
	    	levelPaint.setAntiAlias(false);
	    	levelPaint.setDither(false);
	    	levelPaint.setFilterBitmap(false);
	    	
	    	// Make a slightly different paint for the clue so we can scale the image up from the scramble size
	    	cluePaint.setAntiAlias(false);
	    	cluePaint.setDither(false);
	    	cluePaint.setFilterBitmap(true);
	    		    	
	    	Matrix matrix = new Matrix();
	    	
	    	// the first 100 blocks form the level image, the next 100 the clue image
	    	for (int i=0; i<200; i++) {
	    		// find the source coordinates of the scrambled image
			    	col = mBlocks[i] % 20;
			    	row = mBlocks[i] / 20;
				    	    	
			    	left = col * (BLOCK_WIDTH);
			    	top = row * (BLOCK_HEIGHT);
			    	width = BLOCK_WIDTH;
			    	height = BLOCK_HEIGHT;
			    	srcRect.set(left, top, left + width, top + height);        	       
				    				    	
			   	// find the destination coordinates where we want to place the image
				    left = (i % 100 % 10) * BLOCK_WIDTH;
				    top = (i % 100 / 10) * BLOCK_HEIGHT;
				    width = BLOCK_WIDTH;
				    height = BLOCK_HEIGHT;    	    		
			    	destRect.set(left, top, left + width, top + height);
			    	
			    	// Cuts the tile out unscaled using an identity matrix and no filtering.
			    	tmpBitmap = Bitmap.createBitmap(master, srcRect.left, srcRect.top, width, height, matrix, false);
			    	    	
			    	if (i < 100){
				    	// paint our level bitmap                	
				    	levelCanvas.drawBitmap(tmpBitmap, destRect.left, destRect.top, levelPaint);
			    	}
			    	else { 
				    	// paint our clue bitmap
			    		clueCanvas.drawBitmap(tmpBitmap, destRect.left, destRect.top, levelPaint);
			    	}//end else
			    	    	
			    	mClueSprite = new Sprite(clueImage, 100, 100, new Point(0,0));
	    	}//end for
	    	
	    	// Keeps an immutable copy as the level picture; mClueSprite already wraps clueImage
	    	// from the loop.
	    	mImage = levelImage.copy(Bitmap.Config.ARGB_8888, false);
	   	} 
	   	catch (Exception e){
	   		master.recycle();
	   		return false;
	   	} 
	   	catch (OutOfMemoryError err) {
	   		if (master != null){
	   			master.recycle();	   			
	   		}
	   		return false;
	   	}
	   	
	   	master.recycle();	   	
	    return true;		
	}
	
	/**
	 * Same as unscrambleVertical, except the 200 slots form a 20x10 grid 800 pixels wide: columns
	 * 0 to 9 of each row fill the level image, and columns 10 to 19 fill the clue image.
	 */
	protected boolean unscrambleHorizontal(Context context){				
		Bitmap master = getComposite(context);
	    if(master == null){ return false; }

	    try{
	    	Bitmap tmpBitmap = null;
	    	Bitmap levelImage = Bitmap.createBitmap(IMAGE_WIDTH , IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);	
	    	Bitmap clueImage = Bitmap.createBitmap(IMAGE_WIDTH , IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
	    	Canvas levelCanvas = new Canvas(levelImage);
	    	Canvas clueCanvas = new Canvas(clueImage);
	    	Paint levelPaint = new Paint();
	    	Paint cluePaint = new Paint();
	    	Rect srcRect;
	    	int col, row, height, width, left, top;		
	    	
	    	srcRect = new Rect();
	    	// Paint the source image as our background
	    	levelPaint.setAntiAlias(false);
	    	levelPaint.setDither(false);
	    	levelPaint.setFilterBitmap(false);
	    	
	    	// Make a slightly different paint for the clue so we can scale the image up from the scramble size
	    	cluePaint.setAntiAlias(false);
	    	cluePaint.setDither(false);
	    	cluePaint.setFilterBitmap(true);
	    		    	
	    	Matrix matrix = new Matrix();
	    	
	    	for (int i=0; i<200; i++) {
	    		// find the destination coordinates where we want to place the image
			    	left = (i % 20) * (BLOCK_WIDTH);
			    	top = (i / 20) * (BLOCK_HEIGHT);
				    				    	
				    	// find the source coordinates of the scrambled image
				    	col = mBlocks[i] % 20;
				    	row = mBlocks[i] / 20;
					    	    	
				    	width = BLOCK_WIDTH;
				    	height = BLOCK_HEIGHT;
				    	srcRect.set(col * BLOCK_WIDTH, row * BLOCK_HEIGHT, col * BLOCK_WIDTH + width, row * BLOCK_HEIGHT + height);        	       
					    				    	
			    	tmpBitmap = Bitmap.createBitmap(master, srcRect.left, srcRect.top, width, height, matrix, false);
			    	    	
			    	// Example: i = 35 gives left 600 and top 30; that is past IMAGE_WIDTH, so the
			    	// tile lands at (200,30) of the clue image.
			    	if (left < IMAGE_WIDTH){
				    	// paint our level bitmap                	
				    	levelCanvas.drawBitmap(tmpBitmap, left, top, levelPaint);
			    	}
			    	else { 
				    	// paint our clue bitmap
			    		clueCanvas.drawBitmap(tmpBitmap, left-IMAGE_WIDTH, top, levelPaint);
			    	}//end else
			    	    	
			    	mClueSprite = new Sprite(clueImage, 100, 100, new Point(0,0));
	    	}//end for
	    	
	    	mImage = levelImage.copy(Bitmap.Config.ARGB_8888, false);
	   	} 
	   	catch (Exception e){
	   		if (master != null){
	   			master.recycle();
	   		}
	   		return false;
	   	} 
	   	catch (OutOfMemoryError err) {
	   		if (master != null){
	   			master.recycle();
	   		}
	   		return false;
	   	}
	   	
	   	master.recycle();	   	
	    return true;		
	}
	@Override
	public boolean isValid()
	{
		// Passes only after an unscramble has succeeded and at least one clue exists; dispose
		// nulls the sprite, so a disposed level fails this check.
		if (mImage == null){
			return false;
		}
		
		if (mClueSprite == null){
			return false;
		}
		
		if (mClueSprite.getMasterImage() == null){
			return false;
		}
		
		if (mClues.length < 1){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Joins the blocks with commas and no trailing comma, e.g. "3,17,0", the format
	 * setBlockArray(String) reads back.
	 */
	public String getBlockArrayString(){
		StringBuilder buf = new StringBuilder("");
		
		for (int i=0; i<mBlocks.length; i++){
			if (i>0) { buf.append(","); }			
			buf.append(mBlocks[i]);
		}
		
		return buf.toString();
	}
	
	@Override
	public void setBlockArray(String blocks){
		// Overwrites the existing array in place from index 0; slots past the parsed count keep
		// their old values, and a non-number throws NumberFormatException.
		String []sBlocks = blocks.split(",");
		
		for (int i=0; i<sBlocks.length; i++){
			mBlocks[i] = Integer.parseInt(sBlocks[i]);
		}
	}
	
	public void setBlockArray(int[] blocks){
		// Keeps the caller's array itself, so later changes made through that reference reach the
		// unscramble loops.
		mBlocks = blocks;
	}
	
	@Override
	public void dispose(boolean disposeImage){
		super.dispose(disposeImage);
		
		if (mClueSprite != null){
			mClueSprite.recycle();
			// Nulled so that isValid reports false afterwards and a second dispose skips the
			// recycle.
			mClueSprite = null;
		}
	}
	
	@Override
	public void shuffle(){
		shuffleClues();
	}
	
	public void shuffleClues(){
		Random rgen = new Random();
		ItemClue temp;
		
		// Swaps each position with a random index anywhere in the array, reordering the clues in
		// place.
		for( int i=0; i<mClues.length; i++ ){
			int randomPosition = rgen.nextInt( mClues.length );
			temp = mClues[i];
			mClues[i] = mClues[randomPosition];
			mClues[randomPosition] = temp;
	    }
	}
	
	public ItemClue currentClue(){
		return mClues[mClueIndex];
	}
	
	public void nextClue(){
		// After the last clue the index wraps to 0 and the order is reshuffled, so currentClue
		// then returns the first clue of the new order.
		mClueIndex++;
		if (mClueIndex >= mClues.length){
			mClueIndex = 0;
			shuffleClues(); //if we go through them, shuffle them when we get back to the first one
		}
	}
	
	@Override
	public void clear(){
		// Clears the found and help flags on every clue and restarts at the first clue without
		// reshuffling.
		for(ItemClue clue : mClues){
			clue.reset();
		}
		mClueIndex = 0;
	}
	
	@Override
	public boolean isOnDemand(){
		// Only composites at http or https URIs count as fetched on demand.
		return (mCompositeUri.getScheme().equals("http") || mCompositeUri.getScheme().equals("https")); 
	}	
}
