/*
 * Holds a chosen Sprite; SpriteMaster's runner calls setSprite every cycle.
 */
package ts.Graphics.engine;

public abstract class SpriteSelector {
	
	protected Sprite mSprite;
	
	public Sprite getCurrentSprite() {
		return mSprite;
	}

	public abstract void setSprite();
	
	public abstract void recycle();
}
