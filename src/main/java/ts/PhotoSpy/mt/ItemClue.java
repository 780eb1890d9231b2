/*
 * Adds an index, display text and a free-form extras string to the rectangle and found state that
 * ItemSpot provides.
 */
package ts.PhotoSpy.mt;

public class ItemClue extends ItemSpot {
	protected int mIndex;
	protected String mText;
	protected String mExtras;
	
	public ItemClue(int index, String clueText, int x, int y, int width, int height) {
		super(x, y, width, height);
		mIndex = index;
		mText = clueText;
	}
	
	public int getIndex(){
		return mIndex;
	}
	
	public void setText(String clueText){
		mText = clueText;
	}
	
	public String getText(){
		return mText;
	}
	
	public String getExtras(){
		return mExtras;
	}
	
	public void setExtras(String extras){
		mExtras = extras;
	}
}
