/*
 * Holds one parsed ad configuration: usage and timing numbers, preload intervals, raw JSON
 * sections and URLs, with defaults that stay when a section or field is absent.
 */
package adconfig;

import org.json.JSONObject;

public class AdConfig {
	public boolean interDailyFreq;
	public int bannerTime;
	public int bannerUse = 100;
	public int halfTime;
	public int halfUse = 100;
	public int intersUse = 100;

	public int preloadCheck = 7200;
	public int preloadDisplay = 604800;
    public int preloadInterval = 600;
	public JSONObject schedule;
	public JSONObject smart;
	public String xadDate;
	
	public long updateDate = -1;


	public String clickUrl;

	public String requestUrl;
	public String demoUrl;

	public String configUrl;
	
	public JSONObject common;
	
}
