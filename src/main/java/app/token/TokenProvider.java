/*
 * Contract for a string token, read directly or as a Task, with registrable listeners.
 */
package app.token;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {

	public void addListener(TokenListener listener);
	
	public String getToken();
	
	public Task<String> getTokenTask();
	
	public interface TokenListener {
		
	}
	
}
