package app.token;

import i4.Task;

/**
 * Source of a token, read either directly or as a Task.
 */
public interface TokenProvider {

	public void addListener(TokenListener listener);
	
	public String getToken();
	
	public Task<String> getTokenTask();
	
	public interface TokenListener {
		
	}
	
}
