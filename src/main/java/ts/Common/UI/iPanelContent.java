package ts.Common.UI;

public interface iPanelContent {
	
	/**
	 * Matches View.getId, so views get this without extra code.
	 */
	public int getId();
	
	// Should instantiate subviews using findViewById and do any initialization necessary.  Return
	// layout id of content to be inflated.
	public int initViews();
	
}
