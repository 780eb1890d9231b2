package ts.Common.UI;

/*
 * iDependantLayout is an interface that lets other views resize a view dynamically.
 */
public interface iDependantLayout {
	
	/**
	 * A width or height of -1 keeps the measured size in RemoteImageView.
	 */
	public void requestSize(int width, int height);
		
}
