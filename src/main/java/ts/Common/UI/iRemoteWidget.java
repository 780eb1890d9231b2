/*
 * Contract for views that load remote content, exposing their ids and a listener that is told
 * which widget finished.
 */
package ts.Common.UI;

public interface iRemoteWidget {
	
	public void setFetchRemoteContentCompleteListener(onFetchRemoteContentCompleteListener l);
	
	public int getId();
	
	public int getLocalViewId();
	
	public interface onFetchRemoteContentCompleteListener {
	     public void onFetchComplete(iRemoteWidget widget, boolean status, String message);
	}
}
