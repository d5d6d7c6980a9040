/*
 * Parses XML response strings from the weather and region services into app data. Each parsing
 * method builds a namespace-aware XmlPullParser over the string and remembers the name of the
 * element last opened in a local title, which is cleared again on each end tag. Text events are
 * routed by that name. Most methods write into the SharedData or SharedKoreaForecastData
 * singletons: they build one value object per repeating element between its start and end tags and
 * add it to a list on the end tag. The int-returning methods report 9 for empty input, a thrown
 * exception and, where they check it, a result other than "1". Two location methods store what
 * they find through SaveData built from the held Context, RegionData gathers region hits in
 * parallel lists, and the int converters at the end turn raw codes and readings into the index
 * values stored with the data.
 */
package kr.co.melsara.common;

import android.content.Context;

import java.io.StringReader;
import java.util.ArrayList;

import app.weather.WeatherApi;

import kr.co.melsara.menu.broadcast.BroadcastLifestyle;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Stateless apart from the held Context. Each parsing method builds its own parser and locals, and
 * its results go to singletons, to SaveData or to a returned object, so one instance can run the
 * methods one after another.
 */
public class XmlParsing {
	
	/**
	 * Holds region hits as five parallel lists indexed by position: entry i of each list describes
	 * the same region, and "NA" marks a missing level. The setters append rather than replace, so
	 * a parser must add exactly one value to each list per region to keep the indexes aligned; the
	 * getters and name builders index all lists with the same pos.
	 */
	public static class RegionData implements Cloneable
	{
		/**
		 * Stays 9 until a parser sets it; parsingRegionSearch sets 1 only after reading result
		 * "1", and parsingGPSLocationRegions sets 1 at the start.
		 */
		private int ret = 9;
		/**
		 * All five lists start empty and grow only through the set* methods and copyData.
		 */
		private ArrayList<String> _arrRegionId = new ArrayList<String>();
		private ArrayList<String> _arrCountryKo = new ArrayList<String>();
		private ArrayList<String> _arrStateKo = new ArrayList<String>();
		private ArrayList<String> _arrCityKo = new ArrayList<String>();
		private ArrayList<String> _arrDongKo = new ArrayList<String>();
		
		public void setRet(int ret)
		{
			this.ret = ret;
		}
		
		/**
		 * Counts region ids only; the name lists are expected to have the same length.
		 */
		public int getSize()
		{
			return _arrRegionId.size();
		}
		
		public int getRet()
		{
			return ret;
		}
		
		public void setRegionId(String regionId)
		{
			_arrRegionId.add(regionId);
		}
		
		/**
		 * pos must be inside the list, or ArrayList.get throws IndexOutOfBoundsException.
		 */
		public String getRegionId(int pos)
		{
			return _arrRegionId.get(pos);
		}
		
		public void setCountryKo(String countryKo)
		{
			_arrCountryKo.add(countryKo);
		}
		
		public void setStateKo(String stateKo)
		{
			_arrStateKo.add(stateKo);
		}
		
		public void setCityKo(String cityKo)
		{
			_arrCityKo.add(cityKo);
		}
		
		public void setDongKo(String dongKo)
		{
			_arrDongKo.add(dongKo);
		}
		public String getCountryKo(int pos)
		{
			return _arrCountryKo.get(pos);
		}
		public String getStateKo(int pos)
		{
			return _arrStateKo.get(pos);
		}
		public String getCityKo(int pos)
		{
			return _arrCityKo.get(pos);
		}
		public String getDongKo(int pos)
		{
			return _arrDongKo.get(pos);
		}
		
		/**
		 * Builds "head#rest". The head is the most specific of dong, city, state and country that
		 * is not "NA", and the rest lists the broader non-"NA" levels after it, space-separated.
		 * For dong "D", city "C", state "NA" and country "K" it returns "D#C K". When only the
		 * country is set, no "#" is added and the result is just "K"; when all four are "NA" it
		 * returns "". Every list must hold an entry at pos, or get throws.
		 */
		public String getChoiceName(int pos)
		{	
			// -999 means no dong, city or state was found; the switch has no case for it, so a
			// country-only name gets no "#" suffix.
			int returnFlag = -999;
			String temp = "";
			
			if(_arrDongKo.get(pos).equals("NA") == false)
			{
				temp = _arrDongKo.get(pos);
				returnFlag = 0;
			}
			else if(_arrCityKo.get(pos).equals("NA") == false)
			{
				temp = _arrCityKo.get(pos);
				returnFlag = 1;
			}
			else if(_arrStateKo.get(pos).equals("NA") == false)
			{
				temp = _arrStateKo.get(pos);
				returnFlag = 2;
			}
			else if(_arrCountryKo.get(pos).equals("NA") == false)
			{
				temp = _arrCountryKo.get(pos);
			}
			
			// Each case appends "#" and then only the levels broader than the head, so the head is
			// not repeated after the separator.
			switch(returnFlag)
			{
				case 0:
					temp += "#";
					if(_arrCityKo.get(pos).equals("NA") == false)
					{
						temp += String.format("%s", _arrCityKo.get(pos));
					}
					if(_arrStateKo.get(pos).equals("NA") == false)
					{
						// A trailing "#" means nothing has followed the separator yet, so the next
						// name goes in without a leading space; otherwise a space separates it
						// from the previous name.
						if(temp.substring(temp.length() - 1).equals("#") == false)
						temp += String.format(" %s", _arrStateKo.get(pos));
						else
						{
							temp += String.format("%s", _arrStateKo.get(pos));
						}
					}
					if(_arrCountryKo.get(pos).equals("NA") == false)
					{
						if(temp.substring(temp.length() - 1).equals("#") == false)
						temp += String.format(" %s", _arrCountryKo.get(pos));
						else
						{
							temp += String.format("%s", _arrCountryKo.get(pos));
						}	
					}
					break;
				case 1:
					temp += "#";
					if(_arrStateKo.get(pos).equals("NA") == false)
					{
						temp += String.format("%s", _arrStateKo.get(pos));
					}
					if(_arrCountryKo.get(pos).equals("NA") == false)
					{
						if(temp.substring(temp.length() - 1).equals("#") == false)
						temp += String.format(" %s", _arrCountryKo.get(pos));
						else
						{
							temp += String.format("%s", _arrCountryKo.get(pos));
						}	
					}
					break;	
				case 2:
					temp += "#";
					if(_arrCountryKo.get(pos).equals("NA") == false)
					{
						temp += String.format("%s", _arrCountryKo.get(pos));
					}
					break;
			}
			
			return temp;
		
		}
		
		/**
		 * Joins the non-"NA" levels from most to least specific with ", ", adding the separator
		 * only once name is non-empty. Dong "D", city "NA", state "S" and country "K" give "D, S,
		 * K"; all "NA" gives "".
		 */
		public String getRegionName(int pos)
		{
			String name = "";
			
			if(_arrDongKo.get(pos).equals("NA") == false)
			{
				name += _arrDongKo.get(pos);
			}
			if(_arrCityKo.get(pos).equals("NA") == false)
			{
				if(name.equals("") == false)
				{
					name += ", ";
				}
				name += _arrCityKo.get(pos);
			}
			if(_arrStateKo.get(pos).equals("NA") == false)
			{
				if(name.equals("") == false)
				{
					name += ", ";
				}
				name += _arrStateKo.get(pos);
				
			}
			if(_arrCountryKo.get(pos).equals("NA") == false)
			{
				if(name.equals("") == false)
				{
					name += ", ";
				}
				name += _arrCountryKo.get(pos);
			}
			
			return name;
		}
		
		/**
		 * Removes index pos from each list whose size is greater than pos, so a list that is
		 * shorter than the others is left alone instead of throwing. pos must not be negative,
		 * because a negative value passes each check and ArrayList.remove then throws.
		 */
		public void removeData(int pos)
		{
			if(pos < _arrRegionId.size())
			{
				_arrRegionId.remove(pos);
			}
			if(pos < _arrCityKo.size())
			{
				_arrCityKo.remove(pos);	
			}
			if(pos < _arrDongKo.size())
			{
				_arrDongKo.remove(pos);
			}
			if(pos < _arrStateKo.size())
			{
				_arrStateKo.remove(pos);
			}
			if(pos < _arrCountryKo.size())
			{
				_arrCountryKo.remove(pos);
			}
		}
		
		/**
		 * Copies ret and appends this object's entries to recv's lists with addAll, so entries
		 * recv already holds stay in front of the copied ones; pass a fresh RegionData to get a
		 * plain copy.
		 */
		public void copyData(RegionData recv)
		{
			recv.setRet(getRet());
			recv._arrCountryKo.addAll(_arrCountryKo);
			recv._arrStateKo.addAll(_arrStateKo);
			recv._arrDongKo.addAll(_arrDongKo);
			recv._arrCityKo.addAll(_arrCityKo);
			recv._arrRegionId.addAll(_arrRegionId);
			
		}

	}
	
	/**
	 * Used only to build SaveData in parsingCurrentLocation and parsingGPSLocation; the other
	 * parsers do not touch it.
	 */
	Context mContext;
	
	public XmlParsing(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Checks only the status of a response. It returns 9 for null or empty input, a parse
	 * exception, a result text other than "1" or an error_code that is not an integer; otherwise
	 * it returns the last error_code parsed, or 1 when none appears. For
	 * <result>1</result><error_code>0</error_code> it returns 0.
	 */
	public int parsingNormal(String doc)
	{
		int ret = 9;
		// The same guard opens every parser: nothing is parsed or written for null or "".
		if(doc == null || doc.equals(""))
			return 9;
		try
		{
			String title = null;
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			// Default status returned when the document has no error_code element.
			ret = 1;
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
				case XmlPullParser.START_TAG:
					// title holds the element's local name, without a namespace prefix because the
					// factory is namespace-aware; the TEXT events that follow are routed by it.
					title = parser.getName();
					break;
				case XmlPullParser.END_TAG:
					// Cleared on each end tag so that whitespace text between a closing tag and
					// the next opening tag is not read as that element's value. Using "" rather
					// than null keeps the equals calls in the TEXT branch from throwing.
					title = "";
					break;
				case XmlPullParser.TEXT:
					// Anything other than the exact text "1" aborts with 9, even if an error_code
					// has already been read.
					if(title.equals("result"))
					{
						String text = parser.getText();
						if(text == null || text.equals("1") == false)
						{
							return 9;
						}
					}
					else if(title.equals("error_code"))
					{
						String text = parser.getText();
						if(text != null)
						{
							try
							{
								// A later error_code overwrites an earlier one; a non-integer code
								// makes the whole call return 9.
								ret = Integer.valueOf(text);
							}
							catch(Exception ex)
							{
								return 9;
							}
						}
					}
					break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			// Any exception raised while building the parser or reading events ends the call with
			// 9.
			ex.printStackTrace();
			return 9;
		}
		return ret;
	}
	
	/**
	 * Reads ad definitions. Each AD_* element is filled from its title, apply, image, url,
	 * subcondition, displaytime and viewtype children, then stored on its end tag into the
	 * matching adData slot of the SharedData singleton. No result element is checked. The method
	 * returns 1 after a full pass and 9 for null or empty input or any exception; in the exception
	 * case, slots handled before the failure have already been replaced.
	 */
	public int parsingAd(String doc)
	{
		
		if(doc == null || doc.equals(""))
			return 9;
		try
		{
			// Starting object, so text met before the first AD_* tag has somewhere to go; it is
			// replaced on each AD_* start tag.
			SharedData.AdDataValue adValue = new SharedData.AdDataValue();
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						// The thirteen AD_* names here must match the thirteen end-tag branches
						// below. A name added only here would be parsed and then dropped; a name
						// added only there would store the previous ad's object.
						if(title.equals("AD_RAIN") || title.equals("AD_SNOW") || title.equals("AD_HOT") ||
								title.equals("AD_COLD") || title.equals("AD_DTR") || title.equals("AD_DRY") ||
								title.equals("AD_DUST") || title.equals("AD_SERENITY") || title.equals("AD_UNCONDITIONAL") ||
								title.equals("AD_MOIST") || title.equals("AD_UV") || title.equals("AD_CLOUDY") || title.equals("AD_FOG"))
						{
							// A fresh object for each ad, so a field missing from this ad keeps
							// AdDataValue's default instead of carrying over from the previous ad.
							adValue = new SharedData.AdDataValue();
						}
						break;
					case XmlPullParser.END_TAG:
						title = "";
						// The end tag's own name decides where the object goes, because title has
						// just been cleared. End tags of the child elements match no branch and
						// store nothing.
						String lTitle = parser.getName();
						if(lTitle.equals("AD_RAIN"))
						{
							SharedData.getInstance().adData.setRainValue(adValue);
						}
						else if(lTitle.equals("AD_SNOW"))
						{
							SharedData.getInstance().adData.setSnowValue(adValue);	
						}
						else if(lTitle.equals("AD_HOT"))
						{
							SharedData.getInstance().adData.setHotValue(adValue);
						}
						else if(lTitle.equals("AD_COLD"))
						{
							SharedData.getInstance().adData.setColdValue(adValue);
						}
						else if(lTitle.equals("AD_DTR"))
						{
							SharedData.getInstance().adData.setDtrValue(adValue);
						}
						else if(lTitle.equals("AD_DRY"))
						{
							SharedData.getInstance().adData.setDryValue(adValue);
						}
						else if(lTitle.equals("AD_DUST"))
						{
							SharedData.getInstance().adData.setDustValue(adValue);
						}
						else if(lTitle.equals("AD_SERENITY"))
						{
							SharedData.getInstance().adData.setSerenityValue(adValue);
						}
						else if(lTitle.equals("AD_UNCONDITIONAL"))
						{
							SharedData.getInstance().adData.setUnconditionalValue(adValue);
						}
						else if(lTitle.equals("AD_MOIST"))
						{
							SharedData.getInstance().adData.setMoistValue(adValue);
						}
						else if(lTitle.equals("AD_UV"))
						{
							SharedData.getInstance().adData.setUvValue(adValue);
						}
						else if(lTitle.equals("AD_CLOUDY"))
						{
							SharedData.getInstance().adData.setCloudyValue(adValue);
						}
						else if(lTitle.equals("AD_FOG"))
						{
							SharedData.getInstance().adData.setFogValue(adValue);
						}
						break;
					case XmlPullParser.TEXT:
						//title 종류 판별
						if(title.equals("title"))
						{
							// Each child below is applied only if nonErrorValue accepts its text;
							// a rejected value leaves the field at its default.
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								adValue.setTitle(text);
							}
						}
						//apply
						else if(title.equals("apply"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								// Only the exact text "TRUE" enables the ad; "true" or "1" count
								// as false.
								adValue.setApply(text.equals("TRUE")); 
							}
						}
						//image
						else if(title.equals("image"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								adValue.setImgUrl(text);
							}
						}
						//url
						else if(title.equals("url"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								adValue.setUrl(text);
							}
						}
						//subcondition
						else if(title.equals("subcondition"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								adValue.setSubCondition(text);
							}
						}
						//time
						else if(title.equals("displaytime"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									// A non-integer display time is ignored, and the object keeps
									// its default time.
									adValue.setTime(Integer.valueOf(text));
								}
								catch(Exception ex)
								{}
							}
						}
						//webview
						else if(title.equals("viewtype"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								// viewtype "1" sets the web view flag; any other accepted value
								// clears it.
								adValue.setWebview(text.equals("1"));
							}
						}
						
						break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
		return 1;
	}
	
	/**
	 * Copies write_time and briefing_content into briefingData of the SharedData singleton,
	 * skipping values that nonErrorValue rejects so that the earlier contents stay. It returns 1
	 * after a full pass without checking any result element, and 9 for null or empty input or any
	 * exception.
	 */
	public int parsingBriefing(String doc)
	{
		if(doc == null || doc.equals(""))
			return 9;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
				case XmlPullParser.START_TAG:
					title = parser.getName();
					break;
				case XmlPullParser.END_TAG:
					title = "";
					break;
				case XmlPullParser.TEXT:
					if(title.equals("write_time"))
					{	
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().briefingData.setTime(text);
						}
					}
					else if(title.equals("briefing_content"))
					{	
						String text = parser.getText();
						if(nonErrorValue(text))
						{							
							SharedData.getInstance().briefingData.setContent(text);
						}
					}
					break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
		return 1;
		
	}
	
	/**
	 * Fills currentWeatherData in the SharedData singleton from one current-observation response.
	 * Each recognised field gets either its parsed value or the ERROR_CURRENTWEATHER /
	 * ERROR_CURRENTWEATHER_INT placeholder, so a rejected reading replaces any stale value rather
	 * than keeping it. Returns 9 for null or empty input, a result other than "1", a non-integer
	 * error_code or any uncaught exception; otherwise it returns the last error_code read, or 1.
	 */
	public int parsingCurrentWeather(String doc)
	{
		if(doc == null || doc.equals(""))
			return 9;
		
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			// Status returned when no error_code element appears.
			int ret = 1;
			
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
				case XmlPullParser.START_TAG:
					title = parser.getName();
					break;
				case XmlPullParser.END_TAG:
					title = "";
					break;
				case XmlPullParser.TEXT:
					//result
					if(title.equals("result"))
					{
						String text = parser.getText();
						if(text == null || text.equals("1") == false)
						{
							return 9;
						}
					}
					//region_id
					else if(title.equals("region_id"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{
							// The same pattern holds for each string field below: text that passes
							// nonErrorValue is stored as received, and anything else (null, "",
							// "NA", "-999", "-999.000") becomes the error placeholder.
							SharedData.getInstance().currentWeatherData.set_regionId(text);	
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_regionId(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//date
					else if(title.equals("date"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{
							SharedData.getInstance().currentWeatherData.set_date(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_date(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//tz
					else if(title.equals("tz"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{
							SharedData.getInstance().currentWeatherData.set_tz(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_tz(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//daynight
					else if(title.equals("daynight"))
					{
						String text = parser.getText();
						// Night is false only for non-null text other than "N"; "N" or null marks
						// night. This text does not go through nonErrorValue, so "NA" counts as
						// day.
						if(text != null && text.equals("N") == false)
						{
							SharedData.getInstance().currentWeatherData.set_Night(false);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_Night(true);
						}
					}
					//dst
					else if(title.equals("dst"))
					{
						String text = parser.getText();
						// dst is true for any non-null text except "NA", so "-999" also counts as
						// true.
						if(text != null && text.equals("NA") == false)
						{
							SharedData.getInstance().currentWeatherData.set_dst(true);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_dst(false);
						}
					}
					//icon
					else if(title.equals("icon"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{
							try
							{
								// The raw icon code is folded by convertWeatherIcon40to12, so "16"
								// is stored as 8; a non-integer code stores the int placeholder.
								int intIc = convertWeatherIcon40to12(Integer.valueOf(text));
								SharedData.getInstance().currentWeatherData.set_weatherIc(intIc);	
							}
							catch(Exception ex)
							{
								SharedData.getInstance().currentWeatherData.set_weatherIc(SharedData.ERROR_CURRENTWEATHER_INT);
							}
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_weatherIc(SharedData.ERROR_CURRENTWEATHER_INT);
						}
					}
					//temp
					else if(title.equals("temp"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_temp(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_temp(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//maxTemp
					else if(title.equals("max_temp"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_maxTemp(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_maxTemp(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//minTemp
					else if(title.equals("min_temp"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_minTemp(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_minTemp(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//sensTemp
					else if(title.equals("sens_temp"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_sensTemp(text);	
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_sensTemp(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//wind
					else if(title.equals("wd_ws"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							try
							{
								// wd_ws carries direction and speed as "direction:speed". Text
								// that does not split into exactly two parts stores both
								// placeholders.
								String[] temp = text.split(":");
								if(temp == null || temp.length != 2)
								{
									SharedData.getInstance().currentWeatherData.set_windd(SharedData.ERROR_CURRENTWEATHER_INT);
									SharedData.getInstance().currentWeatherData.set_winds(SharedData.ERROR_CURRENTWEATHER);
								}
								else
								{
									int value = Integer.valueOf(temp[0]);
									// A negative direction or a rejected speed text stores both
									// placeholders, so direction and speed are set as a pair.
									if (value >= 0 && nonErrorValue(temp[1]))
							        {
										// For "20:3.5" the direction 20 becomes 10 through
										// convertWiddValue, and "3.5" is stored as the speed.
										int formatWd = convertWiddValue(value);
										SharedData.getInstance().currentWeatherData.set_windd(formatWd);
										SharedData.getInstance().currentWeatherData.set_winds(temp[1]);		
							        }
									else
									{
										SharedData.getInstance().currentWeatherData.set_windd(SharedData.ERROR_CURRENTWEATHER_INT);
										SharedData.getInstance().currentWeatherData.set_winds(SharedData.ERROR_CURRENTWEATHER);
									}			
								}
							}
							catch(Exception ex)
							{
								SharedData.getInstance().currentWeatherData.set_windd(SharedData.ERROR_CURRENTWEATHER_INT);
								SharedData.getInstance().currentWeatherData.set_winds(SharedData.ERROR_CURRENTWEATHER);
							}
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_windd(SharedData.ERROR_CURRENTWEATHER_INT);
							SharedData.getInstance().currentWeatherData.set_winds(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//humi
					else if(title.equals("humi"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_humi(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_humi(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//rain
					else if(title.equals("rainf"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_rain(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_rain(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//snow
					else if(title.equals("snowf"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_snow(text);	
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_snow(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//pa
					else if(title.equals("pa"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_pa(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_pa(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//badFeel
					else if(title.equals("badfeel"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_badFeel(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_badFeel(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//pm10
					else if(title.equals("pm10"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_pm10(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_pm10(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//wText
					else if(title.equals("wtext"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_wText(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_wText(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//sunset
					else if(title.equals("sunset"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_sunset(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_sunset(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//sunrise
					else if(title.equals("sunrise"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_sunrise(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_sunrise(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//moonset
					else if(title.equals("moonset"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_moonset(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_moonset(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//moonrise
					else if(title.equals("moonrise"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{	
							SharedData.getInstance().currentWeatherData.set_moonrise(text);
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_moonrise(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//vs
					else if(title.equals("vs"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{
							// vs is scaled by 0.01 and shown with one decimal, so "1500" gives
							// "15.0". A negative result stores the placeholder. Text that
							// Float.valueOf cannot parse throws to the outer catch, and the whole
							// call returns 9.
							float temp = Float.valueOf(text)*0.01f;
							if(temp < 0.0f)
							{
								SharedData.getInstance().currentWeatherData.set_vs(SharedData.ERROR_CURRENTWEATHER);
							}
							else
							{
								SharedData.getInstance().currentWeatherData.set_vs(String.format("%.1f", temp));
							}
						}
						else
						{
							SharedData.getInstance().currentWeatherData.set_vs(SharedData.ERROR_CURRENTWEATHER);
						}
					}
					//error code
					else if(title.equals("error_code"))
					{
						String text = parser.getText();
						if(text != null)
						{
							try
							{
								// Unlike the field reads, a non-integer error_code aborts the call
								// with 9.
								ret = Integer.valueOf(text);
							}
							catch(Exception ex)
							{
								return 9;
							}
						}
					}
					
					break;
				}
				type = parser.next();
			}
			
			return ret;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
		
	}
	
	/**
	 * True when val carries data. It rejects only null, "", "NA", "-999" and "-999.000", by exact
	 * match, so "-999.0" or " NA" pass as valid values.
	 */
	boolean nonErrorValue(String val)
	{
		return val != null && val.equals("")== false && val.equals("NA") == false && val.equals("-999") == false && val.equals("-999.000") == false;
	}
	
	/**
	 * Fills currentAirData in the SharedData singleton from an air-quality response. Unlike
	 * parsingCurrentWeather, rejected values are skipped, so the previous reading stays in place.
	 * Returns 9 for null or empty input, a result other than "1" or any exception, and 1
	 * otherwise.
	 */
	public int parsingCurrentAir(String doc)
	{
		if(doc == null || doc.equals(""))
			return 9;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						break;
					case XmlPullParser.END_TAG:
						title = "";
						break;
					case XmlPullParser.TEXT:
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								return 9;
							}
						}
						else if(title.equals("date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{	
								// Only accepted text is written; no placeholder is stored for a
								// rejected date or reading.
								SharedData.getInstance().currentAirData.setDate(text);
							}
						}
						else if(title.equals("so2Value"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{	
								SharedData.getInstance().currentAirData.setSo2(text);
							}
						}
						else if(title.equals("coValue"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{	
								SharedData.getInstance().currentAirData.setCo(text);
							}
						}
						else if(title.equals("o3Value"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{	
								SharedData.getInstance().currentAirData.setO3(text);
							}
						}
						else if(title.equals("no2Value"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{	
								SharedData.getInstance().currentAirData.setNo2(text);
							}
						}
						else if(title.equals("pm10Value"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{	
								// The raw text is stored first. The grade is set only if the text
								// parses as an integer, so "45.5" keeps the text but leaves the
								// earlier grade untouched. For "45", convertPm10Value gives 2.
								SharedData.getInstance().currentAirData.setPm10(text);
								try
								{
									int value = Integer.valueOf(text);
									int chvalue = convertPm10Value(value);
									SharedData.getInstance().currentAirData.setPm10Value(chvalue);	
								}
								catch(Exception ex){}
							}
						}
						else if(title.equals("khaiValue"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{	
								// khai stores the raw text, the grade and the grade's label. For
								// "120" the grade is 3 and the label comes from
								// getKhaiValueToString(3); non-integer text skips both grade and
								// label.
								SharedData.getInstance().currentAirData.setKhai(text);
								try
								{
									int value = Integer.valueOf(text);
									int chvalue = convertKhaiValue(value);
									SharedData.getInstance().currentAirData.setKhaiValue(chvalue);
									String othervalue = getKhaiValueToString(chvalue);
									SharedData.getInstance().currentAirData.setKhaiText(othervalue);
								}
								catch(Exception ex){}
							}
						}
						else if(title.equals("pm25Value"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{	
								// For "40", convertPm25Value gives 3; non-integer text keeps only
								// the raw string.
								SharedData.getInstance().currentAirData.setPm25(text);
								try
								{
									int value = Integer.valueOf(text);
									int chvalue = convertPm25Value(value);
									SharedData.getInstance().currentAirData.setPm25Value(chvalue);
								}
								catch(Exception ex){}
							}
						}
						break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
		return 1;
	}
	
	/**
	 * Grades a pm10 reading from 1 to 4 by inclusive upper bounds 30, 80 and 150, and gives 0 for
	 * negatives. So 30 gives 1, 31 gives 2, 80 gives 2, 81 gives 3 and 151 gives 4.
	 */
	int convertPm10Value(int pm10)
	{
		int pm10Value;
		if(pm10 > 150)
		{
			pm10Value = 4;
		}
		else if(pm10 > 80)
		{
			pm10Value = 3;
		}
		else if(pm10 > 30)
		{
			pm10Value = 2;
		}
		else if(pm10 >= 0)
		{
			pm10Value = 1;
		}
		else
		{
			pm10Value = 0;
		}
		return pm10Value;
	}

	/**
	 * Grades a pm25 reading the same way with bounds 15, 35 and 75: 15 gives 1, 16 gives 2, 36
	 * gives 3, 76 gives 4, and negatives give 0.
	 */
	int convertPm25Value(int pm25)
	{
		int pm25Value;
		if(pm25 > 75)
		{
			pm25Value = 4;
		}
		else if(pm25 > 35)
		{
			pm25Value = 3;
		}
		else if(pm25 > 15)
		{
			pm25Value = 2;
		}
		else if(pm25 >= 0)
		{
			pm25Value = 1;
		}
		else
		{
			pm25Value = 0;
		}
		return pm25Value;
	}
	
	/**
	 * Grades khai with bounds 50, 100 and 250: 50 gives 1, 51 gives 2, 101 gives 3, 251 gives 4,
	 * and negatives give 0. getKhaiValueToString turns the result into a label.
	 */
	int convertKhaiValue(int khai)
	{
		int khaiValue;
		if(khai > 250)
		{
			khaiValue = 4;
		}
		else if(khai > 100)
		{
			khaiValue = 3;
		}
		else if(khai > 50)
		{
			khaiValue = 2;
		}
		else if(khai >= 0)
		{
			khaiValue = 1;
		}
		else
		{
			khaiValue = 0;
		}
		
		return khaiValue;
	}
	
	/**
	 * Only validates a forecast-air response and stores no data. Returns 9 for null or empty
	 * input, a result other than "1", a non-integer error_code or any exception; otherwise it
	 * returns the last error_code, or 1.
	 */
	public int parsingForecastAir(String doc)
	{
		if(doc == null || doc.equals(""))
			return 9;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			int ret = 1;
			
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						break;
					case XmlPullParser.END_TAG:
						title = "";
						break;
					case XmlPullParser.TEXT:
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								return 9;
							}
						}
						else if(title.equals("error_code"))
						{
							String text = parser.getText();
							if(text != null)
							{
								try
								{
									ret = Integer.valueOf(text);
								}
								catch(Exception ex)
								{
									return 9;
								}
							}
						}
						break;
				}
				type = parser.next();
			}
			
			return ret;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
	}
	
	/**
	 * Fills yesterdayWeatherData in the SharedData singleton from the BASETM, PSIC, PSTM, PSHD and
	 * PSWS elements. Returns 1 after a full pass and 9 for null or empty input or any exception.
	 */
	public int parsingYesterdayWeather(String doc)
	{
		if(doc == null || doc.equals(""))
			return 9;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
				case XmlPullParser.START_TAG:
					title = parser.getName();
					break;
				case XmlPullParser.END_TAG:
					title = "";
					break;
				case XmlPullParser.TEXT:
					if(title.equals("BASETM"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{
							SharedData.getInstance().yesterdayWeatherData.setHour(text);	
						}
						else
						{
							// A BASETM value that nonErrorValue rejects aborts with 9, leaving any
							// fields already written; the other elements are simply skipped when
							// rejected.
							return 9;
						}
					}
					else if(title.equals("PSIC"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{
							try
							{
								int icon = Integer.valueOf(text);
								// The icon is stored as parsed, without convertWeatherIcon40to12;
								// a non-integer code stores ERROR_YESTERDAYWEATHER_INT.
								SharedData.getInstance().yesterdayWeatherData.setIc(icon);	
							}
							catch(Exception ex)
							{
								SharedData.getInstance().yesterdayWeatherData.setIc(SharedData.ERROR_YESTERDAYWEATHER_INT);
							}
						}
					}
					else if(title.equals("PSTM"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{
							SharedData.getInstance().yesterdayWeatherData.setTemp(text);
						}
					}
					else if(title.equals("PSHD"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{
							SharedData.getInstance().yesterdayWeatherData.setHumi(text);
						}
					}
					else if(title.equals("PSWS"))
					{
						String text = parser.getText();
						if(nonErrorValue(text))
						{
							SharedData.getInstance().yesterdayWeatherData.setWind(text);
						}
					}
					break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
		return 1;
	}
	
	/**
	 * Rebuilds the hourly list in hourWeatherForecastData of the SharedData singleton. Each
	 * hourly_data element becomes one SharedData.Values, which is filled from its children and
	 * added on its end tag. Icons are folded by convertWeatherIcon40to12, and wind direction goes
	 * through convertWiddValue. Returns 9 for null or empty input, a result other than "1" or any
	 * exception, and 1 otherwise; error_code does not change the result.
	 */
	public int parsingHourWeatherForecastKma(String doc)
	{
		if(doc == null || doc.equals(""))
			return 9;
		
		// Target for child text seen before the first hourly_data start tag.
		SharedData.Values w2 = new SharedData.Values();
		
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						if(title.equals("hourly_data"))
						{
							// A new object for each hour, so a field missing from one entry keeps
							// the Values default instead of the previous hour's value.
							w2 = new SharedData.Values();
						}
						break;
					case XmlPullParser.END_TAG:
						title = "";
						if(parser.getName().equals("hourly_data"))
						{
							// The object is added by reference and is not written again
							// afterwards, because the next hourly_data start tag replaces w2.
							SharedData.getInstance().hourWeatherForecastData.add(w2);
						}					
						break;
					case XmlPullParser.TEXT:
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								return 9;
							}
							else
							{
								// The list is cleared only here, so result must come before the
								// first hourly_data; entries added before it would be lost, and
								// entries from the previous call are dropped.
								SharedData.getInstance().hourWeatherForecastData.arrClear(); 
							}
						}
						else if(title.equals("region_id"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								// region_id and announce_date apply to the whole list, not to the
								// current hour.
								SharedData.getInstance().hourWeatherForecastData.setRegionId(text);
							}
							else
							{
								SharedData.getInstance().hourWeatherForecastData.setRegionId(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						else if(title.equals("announce_date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								SharedData.getInstance().hourWeatherForecastData.setDate(text);	
							}
							else
							{
								SharedData.getInstance().hourWeatherForecastData.setDate(SharedData.ERROR_HOURWEATHERFORECAST);	
							}
						}
						else if(title.equals("date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setDate(text);
							}
							else
							{
								w2.setDate(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						else if(title.equals("icon"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									int intIc = convertWeatherIcon40to12(Integer.valueOf(text));
									w2.setIcon(intIc);
								}
								catch(Exception ex)
								{
									w2.setIcon(SharedData.ERROR_HOURWEATHERFORECAST_INT);
								}								
							}
							else
							{
								w2.setIcon(SharedData.ERROR_HOURWEATHERFORECAST_INT);
							}
						}
						else if(title.equals("icontext"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setIconText(text);
							}
							else
							{
								w2.setIconText(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						else if(title.equals("hour"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									w2.setHour(Integer.valueOf(text));
								}
								catch(Exception ex)
								{
									w2.setHour(SharedData.ERROR_HOURWEATHERFORECAST_INT);						
								}
							}
							else
							{
								w2.setHour(SharedData.ERROR_HOURWEATHERFORECAST_INT);
							}
						}
						else if(title.equals("temp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setTemp(text);
							}
							else
							{
								w2.setTemp(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						else if(title.equals("humi"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setHumi(text);
							}
							else
							{
								w2.setHumi(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						else if(title.equals("wd_ws"))
						{
							
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try{
									// The same "direction:speed" handling as in
									// parsingCurrentWeather, written to the current hour: "7:2"
									// gives direction 4 through convertWiddValue and speed "2".
									String[] temp = text.split(":");
									if(temp == null || temp.length != 2)
									{
										w2.setWindd(SharedData.ERROR_HOURWEATHERFORECAST_INT);
										w2.setWinds(SharedData.ERROR_HOURWEATHERFORECAST);
									}
									else
									{
										int value = Integer.valueOf(temp[0]);
										if (value >= 0 && nonErrorValue(temp[1]))
								        {
											int formatWd = convertWiddValue(value);
											w2.setWindd(formatWd);
											w2.setWinds(temp[1]);		
								        }
										else
										{
											w2.setWindd(SharedData.ERROR_HOURWEATHERFORECAST_INT);
											w2.setWinds(SharedData.ERROR_HOURWEATHERFORECAST);
										}			
									}
								}
								catch(Exception ex)
								{
									w2.setWindd(SharedData.ERROR_HOURWEATHERFORECAST_INT);
									w2.setWinds(SharedData.ERROR_HOURWEATHERFORECAST);
								}
							}
							else
							{
								w2.setWindd(SharedData.ERROR_HOURWEATHERFORECAST_INT);
								w2.setWinds(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						else if(title.equals("rainp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setRainP(text);
							}
							else
							{
								w2.setRainP(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						else if(title.equals("rainf"))
						{
							// The rainf text is not read: each hour that has a rainf element gets
							// the ERROR_HOURWEATHERFORECAST placeholder.
							w2.setRain(SharedData.ERROR_HOURWEATHERFORECAST);
						}
						else if(title.equals("snowf"))
						{
							// snowfall is not read here
						}
						else if(title.equals("error_code"))
						{
							String text = parser.getText();
							if(text != null)
							{
								try
								{
									// The parsed code is discarded, and a non-integer code is
									// ignored as well, so the method still returns 1.
									Integer.valueOf(text);
								}
								catch(Exception ex)
								{
								}
							}
						}					
						break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
				
		return 1;
	}
	
	/**
	 * Follows the flow of parsingHourWeatherForecastKma over life_life1hr_data elements, with
	 * three differences: icons are stored as received, wind direction goes through
	 * convertWindd8Value, and rainf and snowf are read. Reading result "1" clears the list, so
	 * result must precede the first item.
	 */
	public int parsingHourWeatherForecastMelsara(String doc)
	{
		if(doc == null || doc.equals(""))
			return 9;
		
		SharedData.Values w2 = new SharedData.Values();
		
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						// A fresh Values for each hourly item; the one added on the matching end
						// tag is the one filled in between.
						if(title.equals("life_life1hr_data"))
						{
							w2 = new SharedData.Values();
						}
						break;
					case XmlPullParser.END_TAG:
						title = "";
						if(parser.getName().equals("life_life1hr_data"))
							SharedData.getInstance().hourWeatherForecastData.add(w2);				
						break;
					case XmlPullParser.TEXT:
						//result
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								return 9;
							}
							else
								SharedData.getInstance().hourWeatherForecastData.arrClear();
						}
						//region id
						else if(title.equals("region_id"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								SharedData.getInstance().hourWeatherForecastData.setRegionId(text);
							}
							else
							{
								SharedData.getInstance().hourWeatherForecastData.setRegionId(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						//announce_date
						else if(title.equals("announce_date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								SharedData.getInstance().hourWeatherForecastData.setDate(text);	
							}
							else
							{
								SharedData.getInstance().hourWeatherForecastData.setDate(SharedData.ERROR_HOURWEATHERFORECAST);	
							}
						}
						//최근 시간
						else if(title.equals("date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setDate(text);
							}
							else
							{
								w2.setDate(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						//날씨 아이콘
						else if(title.equals("icon"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									// No convertWeatherIcon40to12 here: the code is stored
									// unchanged.
									w2.setIcon(Integer.valueOf(text));	
								}
								catch(Exception ex)
								{
									w2.setIcon(SharedData.ERROR_HOURWEATHERFORECAST_INT);
								}
							}
							else
							{
								w2.setIcon(SharedData.ERROR_HOURWEATHERFORECAST_INT);
							}
						}
						//날씨 텍스트
						else if(title.equals("icontext"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setIconText(text);
							}
							else
							{
								w2.setIconText(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						else if(title.equals("hour"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									w2.setHour(Integer.valueOf(text));
								}
								catch(Exception ex)
								{
									w2.setHour(SharedData.ERROR_HOURWEATHERFORECAST_INT);					
								}
							}
							else
							{
								w2.setHour(SharedData.ERROR_HOURWEATHERFORECAST_INT);
							}
						}
						//온도
						else if(title.equals("temp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setTemp(text);
							}
							else
							{
								w2.setTemp(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						//습도
						else if(title.equals("humi"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setHumi(text);
							}
							else
							{
								w2.setHumi(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						//풍향
						else if(title.equals("wd_ws"))
						{
							
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try{
									String[] temp = text.split(":");
									if(temp == null || temp.length != 2)
									{
										w2.setWindd(SharedData.ERROR_HOURWEATHERFORECAST_INT);
										w2.setWinds(SharedData.ERROR_HOURWEATHERFORECAST);
									}
									else
									{
										int value = Integer.valueOf(temp[0]);
										
										if (value >= 0 && nonErrorValue(temp[1]))
								        {
											// The direction is an eight-point code: "3:1.2" gives
											// direction 5 through convertWindd8Value and speed
											// "1.2"; codes outside 1 to 8 map to 16.
											int formatWd = convertWindd8Value(value);
											w2.setWindd(formatWd);
											w2.setWinds(temp[1]);		
								        }
										else
										{
											w2.setWindd(SharedData.ERROR_HOURWEATHERFORECAST_INT);
											w2.setWinds(SharedData.ERROR_HOURWEATHERFORECAST);
										}			
									}
								}
								catch(Exception ex)
								{
									w2.setWindd(SharedData.ERROR_HOURWEATHERFORECAST_INT);
									w2.setWinds(SharedData.ERROR_HOURWEATHERFORECAST);
								}
							}
							else
							{
								w2.setWindd(SharedData.ERROR_HOURWEATHERFORECAST_INT);
								w2.setWinds(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						//rainp
						else if(title.equals("rainp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setRainP(text);
							}
							else
							{
								w2.setRainP(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						//rain
						else if(title.equals("rainf"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								// Rain other than the exact text "0" is multiplied by 10 and shown
								// with one decimal: "0.5" gives "5.0", "0" gives "0.0", and "0.0"
								// also gives "0.0". Text that Float.valueOf cannot parse throws to
								// the outer catch, and the call returns 9.
								Float intRain = Float.valueOf(text);
								if(text.equals("0") == false)
								{
									intRain = intRain*10.0f;
								}
								
								w2.setRain(String.format("%.1f", intRain));
								
							}
							else
							{
								w2.setRain(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						//snow
						else if(title.equals("snowf"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setSnow(text);	
							}
							else
							{
								w2.setSnow(SharedData.ERROR_HOURWEATHERFORECAST);
							}
						}
						else if(title.equals("error_code"))
						{
							String text = parser.getText();
							if(text != null)
							{
								try
								{
									Integer.valueOf(text);
								}
								catch(Exception ex)
								{									
								}
							}
						}					
						break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
		
		return 1;
	}

	/**
	 * Rebuilds dailyWeatherForecast in the SharedData singleton from life_lifedays_data elements,
	 * with one DailyWeatherForecastValue for each, added on its end tag. Reading result "1" clears
	 * the list. Icons are stored as received, and wind comes from a three-part field. Returns 9
	 * for null or empty input, a result other than "1" or any exception, and 1 otherwise.
	 */
	public int parsingDailyWeatherForecastMelsara(String doc)
	{
		if(doc == null || doc.equals(""))
			return 9;
		
		SharedData.DailyWeatherForecastValue w2 = new SharedData.DailyWeatherForecastValue();
		
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						if(title.equals("life_lifedays_data"))
						{
							// A fresh value for each day, so fields missing from one day do not
							// inherit the previous day's values.
							w2 = new SharedData.DailyWeatherForecastValue();
						}
						break;
					case XmlPullParser.END_TAG:
						// Only the day element's end tag adds the object; the end tags of its
						// children just clear title.
						title = "";
						if(parser.getName().equals("life_lifedays_data"))
							SharedData.getInstance().dailyWeatherForecast.addArrayList(w2);												
						break;
					case XmlPullParser.TEXT:
						//result
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								return 9;
							}
							else
								SharedData.getInstance().dailyWeatherForecast.arrClear();
						}
						//region id
						else if(title.equals("region_id"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								SharedData.getInstance().dailyWeatherForecast.setRegionId(text);
							}
							else
							{
								SharedData.getInstance().dailyWeatherForecast.setRegionId(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//announce_date
						else if(title.equals("announce_date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								SharedData.getInstance().dailyWeatherForecast.setDate(text);	
							}
							else
							{
								SharedData.getInstance().dailyWeatherForecast.setDate(SharedData.ERROR_DAILYWEATHERFORECAST);	
							}
						}
						//최근 시간
						else if(title.equals("date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setDate(text);
							}
							else
							{
								w2.setDate(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//날씨 아이콘
						else if(title.equals("icon"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									w2.setIcon(Integer.valueOf(text));	
								}
								catch(Exception ex)
								{
									w2.setIcon(SharedData.ERROR_DAILYWEATHERFORECAST_INT);
								}
							}
							else
							{
								w2.setIcon(SharedData.ERROR_DAILYWEATHERFORECAST_INT);
							}
						}
						//날씨 텍스트
						else if(title.equals("icontext"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setIconText(text);
							}
							else
							{
								w2.setIconText(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//max temp
						else if(title.equals("max_temp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								if(text.contains(".0"))
								{
									// Drops ".0" from temperatures, so "25.0" is stored as "25".
									text = text.replace(".0", "");
								}
								w2.setMaxTemp(text);
							}
							else
							{
								w2.setMaxTemp(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
							
						}
						//min temp
						else if(title.equals("min_temp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								if(text.contains(".0"))
								{
									text = text.replace(".0", "");
								}
								w2.setMinTemp(text);
							}
							else
							{
								w2.setMinTemp(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//max humi
						else if(title.equals("max_humi"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setMaxHumi(text);
							}
							else
							{
								w2.setMaxHumi(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//min humi
						else if(title.equals("min_humi"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setMinHumi(text);
							}
							else
							{
								w2.setMinHumi(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//풍향
						else if(title.equals("wd8l_wd8r_ws"))
						{
							
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try{
									// wd8l_wd8r_ws splits into three parts. Direction is taken
									// from the first part and speed from the third; the middle
									// part is not read. For "3:4:2.1" the direction becomes 5
									// through convertWindd8Value and the speed "2.1". Any other
									// part count stores both placeholders.
									String[] temp = text.split(":");
									if(temp == null || temp.length != 3)
									{
										w2.setWindd(SharedData.ERROR_DAILYWEATHERFORECAST_INT);
										w2.setWinds(SharedData.ERROR_DAILYWEATHERFORECAST);
									}
									else
									{
										int value = Integer.valueOf(temp[0]);
										
										if (value >= 0 && nonErrorValue(temp[2]))
								        {
											int formatWd = convertWindd8Value(value);
											w2.setWindd(formatWd);
											w2.setWinds(temp[2]);		
								        }
										else
										{
											w2.setWindd(SharedData.ERROR_DAILYWEATHERFORECAST_INT);
											w2.setWinds(SharedData.ERROR_DAILYWEATHERFORECAST);
										}			
									}
								}
								catch(Exception ex)
								{
									w2.setWindd(SharedData.ERROR_DAILYWEATHERFORECAST_INT);
									w2.setWinds(SharedData.ERROR_DAILYWEATHERFORECAST);
								}
							}
							else
							{
								w2.setWindd(SharedData.ERROR_DAILYWEATHERFORECAST_INT);
								w2.setWinds(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//rainp
						else if(title.equals("rainp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setRainP(text);
							}
							else
							{
								w2.setRainP(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//rain
						else if(title.equals("rainf"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								Float intRain = Float.valueOf(text);
								if(text.equals("0") == false)
								{
									intRain = intRain*10.0f;
								}
								
								w2.setRain(String.format("%.1f", intRain));
								
							}
							else
							{
								w2.setRain(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//snow
						else if(title.equals("snowf"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setSnow(text);	
							}
							else
							{
								w2.setSnow(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						
						//sunrise
						else if(title.equals("sunrise"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setSunrise(text);	
							}
							else
							{
								w2.setSunrise(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//sunset
						else if(title.equals("sunset"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setSunset(text);	
							}
							else
							{
								w2.setSunset(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
		
		return 1;
	}
	
	/**
	 * Rebuilds dailyWeatherForecast from weekly_data elements with fewer fields than the Melsara
	 * parser: date, icon folded by convertWeatherIcon40to12, and max and min temperature; it reads
	 * no announce_date. Reading result "1" clears the list. Returns 9 for null or empty input, a
	 * result other than "1" or any exception, and 1 otherwise.
	 */
	public int parsingDailyWeatherForecastKma(String doc)
	{
		if(doc == null || doc.equals(""))
			return 9;
	
		SharedData.DailyWeatherForecastValue w2 = new SharedData.DailyWeatherForecastValue();
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						// Each weekly_data starts a new day object, which the end tag below adds
						// to the shared list.
						if(title.equals("weekly_data"))
						{
							w2 = new SharedData.DailyWeatherForecastValue();
						}
						break;
					case XmlPullParser.END_TAG:
						title = "";
						if(parser.getName().equals("weekly_data"))
						{
							SharedData.getInstance().dailyWeatherForecast.addArrayList(w2);							
						}
						break;
					case XmlPullParser.TEXT:
						//result
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								return 9;
							}
							else
								SharedData.getInstance().dailyWeatherForecast.arrClear();
						}
						//region id
						else if(title.equals("region_id"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								SharedData.getInstance().dailyWeatherForecast.setRegionId(text);
							}
							else
							{
								SharedData.getInstance().dailyWeatherForecast.setRegionId(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//최근 시간
						else if(title.equals("date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setDate(text);
							}
							else
							{
								w2.setDate(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//날씨 아이콘
						else if(title.equals("icon"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									int temp = Integer.valueOf(text);
									// For code 27, convertWeatherIcon40to12 stores 9.
									w2.setIcon(convertWeatherIcon40to12(temp));	
								}
								catch(Exception ex)
								{
									w2.setIcon(SharedData.ERROR_DAILYWEATHERFORECAST_INT);
								}
							}
							else
							{
								w2.setIcon(SharedData.ERROR_DAILYWEATHERFORECAST_INT);
							}
						}
						//max temp
						else if(title.equals("max_temp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								if(text.contains(".0"))
								{
									text = text.replace(".0", "");
								}
								w2.setMaxTemp(text);
							}
							else
							{
								w2.setMaxTemp(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						//min temp
						else if(title.equals("min_temp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								if(text.contains(".0"))
								{
									text = text.replace(".0", "");
								}
								w2.setMinTemp(text);
							}
							else
							{
								w2.setMinTemp(SharedData.ERROR_DAILYWEATHERFORECAST);
							}
						}
						break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
		
		return 1;
	}
	
	
	/**
	 * Six-hour items (life_life6hr_data) go to the quarter list. Fields are read as in the daily
	 * Melsara parser.
	 */
	public int parsingQuaterWeatherForecastMelsara(String doc)
	{
		if(doc == null || doc.equals(""))
			return 9;

		// Target for child text seen before the first life_life6hr_data start tag; each item gets
		// its own object below.
		SharedData.QuaterWeatherForecastValue w2 = new SharedData.QuaterWeatherForecastValue();
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						// A fresh object for each six-hour item, so fields do not carry over
						// between items.
						if(title.equals("life_life6hr_data"))
						{
							w2 = new SharedData.QuaterWeatherForecastValue();
						}
						break;
					case XmlPullParser.END_TAG:
						title = "";
						// Only the item element's end tag adds the object to
						// quaterWeatherForecast.
						if(parser.getName().equals("life_life6hr_data"))
							SharedData.getInstance().quaterWeatherForecast.addArrayList(w2);												
						break;
					case XmlPullParser.TEXT:
						//result
						if(title.equals("result"))
						{
							// Reading result "1" clears quaterWeatherForecast, so result must
							// precede the first item.
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								return 9;
							}
							else
								SharedData.getInstance().quaterWeatherForecast.arrClear();
						}
						//region id
						else if(title.equals("region_id"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								SharedData.getInstance().quaterWeatherForecast.setRegionId(text);
							}
							else
							{
								SharedData.getInstance().quaterWeatherForecast.setRegionId(SharedData.ERROR_QUATERWEATHERFORECAST);
							}
						}
						//announce_date
						else if(title.equals("announce_date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								SharedData.getInstance().quaterWeatherForecast.setDate(text);	
							}
							else
							{
								SharedData.getInstance().quaterWeatherForecast.setDate(SharedData.ERROR_QUATERWEATHERFORECAST);	
							}
						}
						//최근 시간
						else if(title.equals("date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setDate(text);
							}
							else
							{
								w2.setDate(SharedData.ERROR_QUATERWEATHERFORECAST);
							}
						}
						//날씨 아이콘
						else if(title.equals("icon"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									// The icon is stored as received, as in the other Melsara
									// parsers.
									w2.setIcon(Integer.valueOf(text));	
								}
								catch(Exception ex)
								{
									w2.setIcon(SharedData.ERROR_QUATERWEATHERFORECAST_INT);
								}
							}
							else
							{
								w2.setIcon(SharedData.ERROR_QUATERWEATHERFORECAST_INT);
							}
						}
						//날씨 텍스트
						else if(title.equals("icontext"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setIconText(text);
							}
							else
							{
								w2.setIconText(SharedData.ERROR_QUATERWEATHERFORECAST);
							}
						}
						//max temp
						else if(title.equals("max_temp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								// As in the daily parsers, "18.0" is stored as "18".
								if(text.contains(".0"))
								{
									text = text.replace(".0", "");
								}
								w2.setMaxTemp(text);
							}
							else
							{
								w2.setMaxTemp(SharedData.ERROR_QUATERWEATHERFORECAST);
							}
							
						}
						//min temp
						else if(title.equals("min_temp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								if(text.contains(".0"))
								{
									text = text.replace(".0", "");
								}
								w2.setMinTemp(text);
							}
							else
							{
								w2.setMinTemp(SharedData.ERROR_QUATERWEATHERFORECAST);
							}
						}
						//max humi
						else if(title.equals("max_humi"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setMaxHumi(text);
							}
							else
							{
								w2.setMaxHumi(SharedData.ERROR_QUATERWEATHERFORECAST);
							}
						}
						//min humi
						else if(title.equals("min_humi"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setMinHumi(text);
							}
							else
							{
								w2.setMinHumi(SharedData.ERROR_QUATERWEATHERFORECAST);
							}
						}
						//풍향
						else if(title.equals("wd8l_wd8r_ws"))
						{
							
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try{
									// The same three-part wind handling as the daily parser: the
									// first part is the direction, through convertWindd8Value, and
									// the third part is the speed.
									String[] temp = text.split(":");
									if(temp == null || temp.length != 3)
									{
										w2.setWindd(SharedData.ERROR_QUATERWEATHERFORECAST_INT);
										w2.setWinds(SharedData.ERROR_QUATERWEATHERFORECAST);
									}
									else
									{
										int value = Integer.valueOf(temp[0]);
										
										if (value >= 0 && nonErrorValue(temp[2]))
								        {
											int formatWd = convertWindd8Value(value);
											w2.setWindd(formatWd);
											w2.setWinds(temp[2]);		
								        }
										else
										{
											w2.setWindd(SharedData.ERROR_QUATERWEATHERFORECAST_INT);
											w2.setWinds(SharedData.ERROR_QUATERWEATHERFORECAST);
										}			
									}
								}
								catch(Exception ex)
								{
									w2.setWindd(SharedData.ERROR_QUATERWEATHERFORECAST_INT);
									w2.setWinds(SharedData.ERROR_QUATERWEATHERFORECAST);
								}
							}
							else
							{
								w2.setWindd(SharedData.ERROR_QUATERWEATHERFORECAST_INT);
								w2.setWinds(SharedData.ERROR_QUATERWEATHERFORECAST);
							}
						}
						//rainp
						else if(title.equals("rainp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setRainP(text);
							}
							else
							{
								w2.setRainP(SharedData.ERROR_QUATERWEATHERFORECAST);
							}
						}
						//rain
						else if(title.equals("rainf"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								// The same rain scaling as the other Melsara parsers: "1.2"
								// becomes "12.0".
								Float intRain = Float.valueOf(text);
								if(text.equals("0") == false)
								{
									intRain = intRain*10.0f;
								}
								
								w2.setRain(String.format("%.1f", intRain));
								
							}
							else
							{
								w2.setRain(SharedData.ERROR_QUATERWEATHERFORECAST);
							}
						}
						//snow
						else if(title.equals("snowf"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setSnow(text);	
							}
							else
							{
								w2.setSnow(SharedData.ERROR_QUATERWEATHERFORECAST);
							}
						}
						break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
		
		return 1;
	}
	
	
	//Korea Weather Forecast
	public int parsingKoreaWeatherForecast(String doc, boolean isKma)
	{
		// Rebuilds koreaWeatherForecastMelsara in the SharedKoreaForecastData singleton. Each
		// region element becomes one KoreaWeatherForecastMelsaraValue holding date, icon and temp.
		// Each weekly_data inside it becomes a week value with applydate, icon and max and min
		// temperature, attached to the region on its end tag. isKma chooses whether week icons go
		// through convertWeatherIcon40to12; region icons are always folded. Returns 9 for null or
		// empty input, a result other than "1" or any exception, and 1 otherwise.
		if(doc == null || doc.equals(""))
			return 9;
		// Targets for text seen before the first region or weekly_data start tag.
		SharedKoreaForecastData.KoreaWeatherForecastMelsaraValue w2 = new SharedKoreaForecastData.KoreaWeatherForecastMelsaraValue();
		SharedKoreaForecastData.KoreaWeatherForecastMelsaraWeekValue w3 = new SharedKoreaForecastData.KoreaWeatherForecastMelsaraWeekValue();
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			// true while inside a weekly_data element
			boolean region = false;
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						if(title.equals("region"))
						{
							// A new region object, so its week list starts empty.
							w2 = new SharedKoreaForecastData.KoreaWeatherForecastMelsaraValue();
						}
						else if(title.equals("weekly_data"))
						{
							// A new week object for each weekly_data inside the current region.
							w3 = new SharedKoreaForecastData.KoreaWeatherForecastMelsaraWeekValue();
							region = true; 
						}
						break;
					case XmlPullParser.END_TAG:
						title = "";
						if(parser.getName().equals("region"))
							SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara.addArrayList(w2);
						else if(parser.getName().equals("weekly_data"))
						{
							// The week is attached to the current region when weekly_data closes;
							// the region itself is added to the singleton list only when region
							// closes, after all its weeks.
							w2.addArrayList(w3);
							region = false;
						}
						break;
					case XmlPullParser.TEXT:
						//result
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								return 9;
							}
							else
							{
								// The list is cleared only here, so result must precede the first
								// region.
								SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara.arrClear(); 
							}
						}
						//최근 시간
						else if(title.equals("date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								// date and temp go to the region object whether or not a
								// weekly_data is open, so a date or temp inside weekly_data would
								// overwrite the region's value.
								w2.setDate(text);
							}
							else
							{
								w2.setDate(SharedKoreaForecastData.ERROR_KOREAWEATHERFORECASTKWEATHER);
							}
							
						}
						//날씨 아이콘
						else if(title.equals("icon") && region == false)
						{
							// Icon text outside weekly_data belongs to the region and is always
							// folded by convertWeatherIcon40to12.
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									int intIc = convertWeatherIcon40to12(Integer.valueOf(text));
									w2.setIcon(intIc);
								}
								catch(Exception ex)
								{
									w2.setIcon(SharedKoreaForecastData.ERROR_KOREAWEATHERFORECASTKWEATHER_INT);
								}
							}
							else
							{
								w2.setIcon(SharedKoreaForecastData.ERROR_KOREAWEATHERFORECASTKWEATHER_INT);
							}

						}
						//온도
						else if(title.equals("temp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w2.setTemp(text);
							}
							else
							{
								w2.setTemp(SharedKoreaForecastData.ERROR_KOREAWEATHERFORECASTKWEATHER);
							}
						}
						else if(title.equals("applydate"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								w3.setDate(text);
							}
							else
							{
								w3.setDate(SharedKoreaForecastData.ERROR_KOREAWEATHERFORECASTKWEATHER);
							}
						}
						//날씨 아이콘
						else if(title.equals("icon") && region)
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									int intIc = Integer.valueOf(text);
									// Week icons are folded only when isKma is true; otherwise the
									// code is stored unchanged.
									if(isKma)
									{
										intIc = convertWeatherIcon40to12(intIc);
										w3.setIcon(intIc);	
									}
									else
									{
										w3.setIcon(intIc);
									}
								}
								catch(Exception ex)
								{
									w3.setIcon(SharedKoreaForecastData.ERROR_KOREAWEATHERFORECASTKWEATHER_INT);
								}
							}
							else
							{
								w3.setIcon(SharedKoreaForecastData.ERROR_KOREAWEATHERFORECASTKWEATHER_INT);
							}
						}
						//max temp
						else if(title.equals("max_temp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								if(text.contains(".0"))
								{
									text = text.replace(".0", "");
								}
								// max_temp and min_temp go to the week object regardless of the
								// flag; "18.0" is stored as "18".
								w3.setMaxTemp(text);
							}
							else
							{
								w3.setMaxTemp(SharedKoreaForecastData.ERROR_KOREAWEATHERFORECASTKWEATHER);
							}
						}
						//min temp
						else if(title.equals("min_temp"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								if(text.contains(".0"))
								{
									text = text.replace(".0", "");
								}
								w3.setMinTemp(text);
							}
							else
							{
								w3.setMinTemp(SharedKoreaForecastData.ERROR_KOREAWEATHERFORECASTKWEATHER);
							}
						}
						break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}

		return 1;

	}
	
	//korea air forecast
	public int parsingKoreaAirForecast(String doc)
	{
		// Rebuilds koreaAirForecast in the SharedData singleton. Each region element becomes one
		// KoreaAirForecastValue, and each day inside it becomes a KoreaAirForecastWeekValue with
		// ampm, pm10, pm25, uv and the _who variants, attached on the day's end tag. date and
		// briefing are written to the list object itself. Returns 9 for null or empty input, a
		// result other than "1" or any exception, and 1 otherwise.
		if(doc == null || doc.equals(""))
			return 9;
		SharedData.KoreaAirForecastValue w2 = new SharedData.KoreaAirForecastValue();
		SharedData.KoreaAirForecastWeekValue w3 = new SharedData.KoreaAirForecastWeekValue();
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						if(title.equals("region"))
						{
							// New region and day objects on their start tags keep fields from
							// leaking between entries.
							w2 = new SharedData.KoreaAirForecastValue();
						}
						else if(title.equals("day"))
						{
							w3 = new SharedData.KoreaAirForecastWeekValue();
						}
						break;
					case XmlPullParser.END_TAG:
						title = "";
						if(parser.getName().equals("region"))
						{
							SharedData.getInstance().koreaAirForecast.addArrayList(w2);
						}
						else if(parser.getName().equals("day"))
						{
							// The day joins the current region on its end tag; the region joins
							// the singleton list on its own end tag.
							w2.addArrayList(w3);
						}
						break;
					case XmlPullParser.TEXT:
						//result
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								return 9;
							}
							else
								SharedData.getInstance().koreaAirForecast.arrClear();
						}
						//최근 시간
						else if(title.equals("date"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								SharedData.getInstance().koreaAirForecast.setDate(text);
							}
							else
							{
								SharedData.getInstance().koreaAirForecast.setDate(SharedData.ERROR_KOREAAIRFORECASTKWEATHER);
							}
						}
						//브리핑
						else if(title.equals("briefing"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								SharedData.getInstance().koreaAirForecast.setBrief(text);
							}
							else
							{
								SharedData.getInstance().koreaAirForecast.setBrief(SharedData.ERROR_KOREAAIRFORECASTKWEATHER);
							}
						}
						else if(title.equals("region_id"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									// region_id becomes a zero-based index: "1" gives 0 and "17"
									// gives 16.
									int intRegionid = Integer.valueOf(text);
									w2.setRegionIndex(intRegionid-1);	
								}
								catch(Exception ex)
								{
									w2.setRegionIndex(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
								}
							}
							else
							{
								w2.setRegionIndex(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
							}
						}
						else if(title.equals("ampm"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									// Each numeric day field follows this pattern: the parsed int,
									// or ERROR_KOREAAIRFORECASTKWEATHER_INT for rejected or
									// non-integer text.
									w3.setAmpm(Integer.valueOf(text));	
								}
								catch(Exception ex)
								{
									w3.setAmpm(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
								}
							}
							else
							{
								w3.setAmpm(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
							}
							
						}
						else if(title.equals("pm10Value"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									w3.setPm10(Integer.valueOf(text));	
								}
								catch(Exception ex)
								{
									w3.setPm10(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
								}
							}
							else
							{
								w3.setPm10(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
							}
							

						}
						else if(title.equals("pm25Value"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									w3.setPm25(Integer.valueOf(text));	
								}
								catch(Exception ex)
								{
									w3.setPm25(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
								}
							}
							else
							{
								w3.setPm25(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
							}
							
						}
						else if(title.equals("uvValue"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									w3.setUv(Integer.valueOf(text));	
								}
								catch(Exception ex)
								{
									w3.setUv(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
								}
							}
							else
							{
								w3.setUv(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
							}
							
						}
						else if(title.equals("pm10Value_who"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									w3.setPm10w(Integer.valueOf(text));	
								}
								catch(Exception ex)
								{
									w3.setPm10w(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
								}
							}
							else
							{
								w3.setPm10w(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
							}
							
						}
						else if(title.equals("pm25Value_who"))
						{
							String text = parser.getText();
							if(nonErrorValue(text))
							{
								try
								{
									w3.setPm25w(Integer.valueOf(text));	
								}
								catch(Exception ex)
								{
									w3.setPm25w(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
								}
							}
							else
							{
								w3.setPm25w(SharedData.ERROR_KOREAAIRFORECASTKWEATHER_INT);
							}
							
						}
						break;
				}
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}

		return 1;

	}
	
	/**
	 * Folds an icon code into the range 1 to 12 by grouping: 3, 5 and 6 give 3; 7 to 9, 16 and 17
	 * give 8; 18 to 25 give 6; 26 to 30 give 9; 31 to 38 give 10; 39 gives 11 and 40 gives 12.
	 */
	public static int convertWeatherIcon40to12(int value)
	{
		// 4 is the result for every code the switch does not list, including 4 itself, 0,
		// negatives and 41 and up.
		int temp = 4;
		switch(value)
		{
			case 1:
				temp = 1;
				break;
			case 2:
				temp = 2;
				break;
			case 3:
			case 5:
			case 6:
				temp = 3;
				break;
			case 7:
			case 8:
			case 9:
			case 16:
			case 17:
				temp = 8;
				break;
			case 10:
			case 12:
			case 13:
				temp = 5;
				break;
			case 11:
			case 14:
			case 15:
				temp = 7;
				break;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				temp = 6;
				break;
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
				temp = 9;
				break;
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
				temp = 10;
				break;
			case 39:
				temp = 11;
				break;
			case 40:
				temp = 12;
				break;
			default:
				break;
		}
		return temp;
	}
	
	/**
	 * Maps a direction value to a bucket by lower bounds checked from the top: 36 and up give 1,
	 * 34 to 35 give 16, 32 to 33 give 15, and so on down to 2 to 4 giving 2 and 0 to 1 giving 0;
	 * negatives give 17. For example, 20 gives 10, 10 gives 5 and 5 gives 3.
	 */
	int convertWiddValue(int value)
	{		
		int temp = 0;
			
		// The order matters: each branch relies on the branches above it having already taken the
		// larger values.
		if(value >= 36)
		{
			temp = 1;
		}
	    else if(value >= 34)
	    {
	    	temp = 16;
	    }
	    else if(value >= 32)
		{
	    	temp = 15;
	    }
		else if(value >= 29)
		{
	    	temp = 14;
	    }
	    else if(value >= 27)
		{
			temp = 13;
	    }
	    else if(value >= 25)
	    {
	    	temp = 12;
	    }
	    else if(value >= 23)
	    {
	    	temp = 11;
	    }
		else if(value >= 20)
		{
	    	temp = 10;
	    }
		else if(value >= 18)
		{
	    	temp = 9;
	    }
		else if(value >= 16)
		{
			temp = 8;
	    }   
	    else if(value >= 14)
	    {
	    	temp = 7;
	    }
	    else if(value >= 11)
		{
	    	temp = 6;
	    }   
	    else if(value >= 9)
		{
	    	temp = 5;
	    }
	    else if(value >= 7)
		{
	    	temp = 4;
	    }
		else if(value >= 5)
		{
			temp = 3;
	    } 
		else if(value >= 2)
		{
			temp = 2;
		}
	    else if(value >= 0)
		{
	    	temp = 0;
	    }
		else
		{
			temp = 17;
		}
		
		return temp;
	}
	
	/**
	 * Maps eight-point codes 1 to 8 onto the odd values 1, 3, ..., 15 (2 × code − 1), so 4 gives
	 * 7. Any other code, including 0 and negatives, gives 16.
	 */
	int convertWindd8Value(int value)
	{
		int temp = 16;
		if(value == 1)
		{
			temp = 1;
		}
		else if(value == 2)
		{
			temp = 3;
		}
		else if(value == 3)
		{
			temp = 5;
		}
		else if(value == 4)
		{
			temp = 7;
		}
		else if(value == 5)
		{
			temp = 9;
		}
		else if(value == 6)
		{
			temp = 11;
		}
		else if(value == 7)
		{
			temp = 13;
		}
		else if(value == 8)
		{
			temp = 15;
		}
		
		return temp;
	}
	
	/**
	 * Turns a grade from convertKhaiValue into one of four Korean labels for 1 to 4; 0 or any
	 * other value gives "-".
	 */
	String getKhaiValueToString(int value)
	{
		if(value == 1)
		{
			return "좋음";
		}
		else if(value == 2)
		{
			return "보통";
		}
		else if(value == 3)
		{
			return "나쁨";
		}
		else if(value == 4)
		{
			return "매우나쁨";
		}
		else
		{
			return "-";
		}
		
	}

	/**
	 * Collects broadcast items into a BroadcastLifestyle. Item elements are recognised by prefix
	 * and name length. Each item gets a fresh LifestyleItem that its _type, _title, _contents and
	 * _img children fill, and the item is appended on its end tag. A url element sets the shared
	 * imageBaseUrl. Returns null for null or empty input, any exception, or a document with no
	 * items.
	 */
	public BroadcastLifestyle parsingBroadcast(String data)
	{
		BroadcastLifestyle returnData = new BroadcastLifestyle();
		BroadcastLifestyle.LifestyleItem content = new BroadcastLifestyle.LifestyleItem();

		// Returns null, not an empty object, for missing input.
		if(data == null || data.equals(""))
			return null;
		try
		{

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(data));

			int type = parser.getEventType();
			String title = null;

			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						// An item tag is its prefix plus at most two more characters. "lifestyle_"
						// has 10 characters, so "lifestyle_3" and "lifestyle_12" qualify while
						// "lifestyle_type" (14) does not. The same rule applies to lifeinfo_ (up
						// to 11) and to airforecast_ and weatherplus_ (up to 14).
						if((title.startsWith("lifestyle_") && title.length() <= 12) ||
								(title.startsWith("lifeinfo_") && title.length() <= 11) ||
								(title.startsWith("airforecast_") && title.length() <= 14) ||
								(title.startsWith("weatherplus_") && title.length() <= 14))
						{
							content = new BroadcastLifestyle.LifestyleItem();
						}
						break;
					case XmlPullParser.END_TAG:
						String orr = parser.getName();
						// The end-tag test must stay identical to the start-tag test so that each
						// item is added once, after its children have filled it.
						if((orr.startsWith("lifestyle_") && orr.length() <= 12) ||
								(orr.startsWith("lifeinfo_") && orr.length() <= 11) ||
								(orr.startsWith("airforecast_") && orr.length() <= 14) ||
								(orr.startsWith("weatherplus_") && orr.length() <= 14))
						{
							// The item is added by reference; the next item start tag creates a
							// new object rather than reusing this one.
							returnData.items.add(content);
						}
						title = "";
						break;
					case XmlPullParser.TEXT:
						// url goes to the shared base URL, not to the item. Suffix matching means
						// any element ending in _type, _title, _contents or _img writes to the
						// current item.
						if(title.equals("url"))
						{
							returnData.imageBaseUrl = parser.getText();
						}
						else if(title.endsWith("_type"))
						{
							content.type = parser.getText();
						}
						else if(title.endsWith("_title"))
						{
							content.title = parser.getText();
						}
						else if(title.endsWith("_contents"))
						{
							content.content = parser.getText();	
						}   
						else if(title.endsWith("_img"))
						{
							content.mediaPath = parser.getText();
						}
						break;
				}
				type = parser.next();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		
		// A document with no items is reported as null, the same as a failure.
		if(returnData.items.size() == 0)
			returnData = null;
		return returnData;
	}
	
	//지역 검색
	public RegionData parsingRegionSearch(String doc)
	{
		// Collects search hits into a new RegionData. Each srch_pt element resets the admission
		// flag, and only hits whose region_id is an integer below 15000 are kept. Their country,
		// state, city and dong names are appended, with null, empty, "-999" or "NA" normalised to
		// "NA". ret becomes 1 on result "1" and 9 on any other result or an exception; null or
		// empty input returns the default object, whose ret is 9.
		RegionData returnData = new RegionData();
		if(doc == null || doc.equals(""))
			return returnData;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			boolean isAllowRegion = false;
			
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						// The reset on each srch_pt keeps a rejected hit from inheriting the
						// previous hit's admission.
						if(title.equals("srch_pt"))
						{
							isAllowRegion = false;
						}
						break;
					case XmlPullParser.END_TAG:
						title = "";
						break;
					case XmlPullParser.TEXT:
						//result
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								returnData.setRet(9);
								return returnData;
							}
							else
							{
								// If result never appears, ret keeps RegionData's default of 9
								// even when hits are collected.
								returnData.setRet(1);
							}
						}
						else if(title.equals("region_id"))
						{
							String text = parser.getText();
							// A missing id adds "NA" only when the hit is already admitted; right
							// after a srch_pt reset it adds nothing, and the names that follow are
							// skipped too.
							if(text == null || text.equals("") == true || text.equals("-999") || text.equals("NA"))
							{
								if(isAllowRegion)
								{
									returnData.setRegionId("NA");
								}
							}
							else
							{
								try
								{
									// Ids of 15000 and up, and non-integer ids, leave the flag
									// false, so that hit's names are not appended either.
									if(Integer.valueOf(text) < 15000)
									{
										isAllowRegion = true;
									}
								}
								catch(Exception ex) {}
								
								if(isAllowRegion)
								{
									returnData.setRegionId(text);
								}
							}
							
						}
						//country
						else if(title.equals("country_ko"))
						{
							// Names are appended only for admitted hits, which keeps the five
							// lists parallel as long as each admitted hit carries all four name
							// elements.
							if(isAllowRegion)
							{
								String text = parser.getText();
								if(text == null || text.equals("") == true || text.equals("-999") || text.equals("NA"))
									text = "NA";
									
								returnData.setCountryKo(text);
							}
						}
						//state ko
						else if(title.equals("state_ko"))
						{
							if(isAllowRegion)
							{
								String text = parser.getText();
								if(text == null || text.equals("") == true || text.equals("-999") || text.equals("NA"))
									text = "NA";
									
								returnData.setStateKo(text);	
							}
						}
						//city ko
						else if(title.equals("city_ko"))
						{
							if(isAllowRegion)
							{
								String text = parser.getText();
								if(text == null || text.equals("") == true || text.equals("-999") || text.equals("NA"))
									text = "NA";
									
								returnData.setCityKo(text);	
							}
							
						}
						//dong ko
						else if(title.equals("dong_ko"))
						{
							if(isAllowRegion)
							{
								String text = parser.getText();
								if(text == null || text.equals("") == true || text.equals("-999") || text.equals("NA"))
									text = "NA";
									
								returnData.setDongKo(text);	
							}
						}
						break;
				}
				
				type = parser.next();
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			returnData.setRet(9);
		}
		return returnData;
	}
	

	//현재 위치 정보
	public int parsingCurrentLocation(String doc)
	{
		// Stores the current region through SaveData from a location response. The texts of
		// region_id and the *_ko elements go through WeatherApi.decrypt. A dong other than "NA" is
		// saved as the name and locks out every later region field. Returns 9 for null or empty
		// input, a result other than "1", srch_cnt "0", a non-integer error_code or any exception;
		// otherwise it returns the last error_code, or 1.
		SaveData saveData = new SaveData(mContext);
		if(doc == null || doc.equals(""))
			return 9;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			int ret = 1;

			// set once a region name has been stored
			boolean isRegionSet = false;
			// region ids from 15000 up have no dong name
			boolean isOverseas = false;
			String placeName = "";
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						break;
					case XmlPullParser.END_TAG:
						title = "";
						break;
					case XmlPullParser.TEXT:
						//result
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								return 9;
							}
						}
						else if(title.equals("error_code"))
						{
							String text = parser.getText();
							if(text != null)
							{
								try
								{
									ret = Integer.valueOf(text);
								}
								catch(Exception ex)
								{
									return 9;
								}
							}
						}
						else if(title.equals("srch_cnt"))
						{
							String text = parser.getText();
							// Exactly "0" aborts the call with 9.
							if(text.equals("0"))
							{
								return 9;
							}
						}
						else if(title.equals("region_id") && isRegionSet == false)
						{
							String text = WeatherApi.decrypt(parser.getText());
							// Until a name is locked in, each region_id overwrites the saved code,
							// so the code left behind belongs to the region whose dong finally
							// sets the name, as long as the id comes before its dong.
							saveData.putCurChoiceRegionCode(text);
							try
							{
								// Once isOverseas is set, it stays set for the rest of the
								// document.
								if(Integer.parseInt(text) >= 15000)
								{
									isOverseas = true;
								}
							}
							catch(Exception ex) {}
						}
						else if(title.equals("country_ko") && isRegionSet == false)
						{
							// country_ko starts placeName afresh, so names left from a previous
							// region that did not lock in are discarded.
							placeName = WeatherApi.decrypt(parser.getText());
						}
						else if(title.equals("state_ko") && isRegionSet == false)
						{
							String text = WeatherApi.decrypt(parser.getText());
							if(text.equals("NA") == false)
							{
								// Prepending builds the text from specific to broad: country "K",
								// then state "S", then city "C" gives "C S K". The result depends
								// on the elements arriving in that order.
								placeName = String.format("%s %s", text, placeName);	
							}
						}
						else if(title.equals("city_ko") && isRegionSet == false)
						{
							String text = WeatherApi.decrypt(parser.getText());
							if(text.equals("NA") == false)
								placeName = String.format("%s %s", text, placeName);
							
							// The other name is saved at each city element, even for a region that
							// is not locked in later.
							saveData.putCurChoiceRegionOtherName(placeName);
						}
						else if(title.equals("dong_ko") && isRegionSet == false)
						{
							String text = WeatherApi.decrypt(parser.getText());
							if(text.equals("NA") == false)
							{
								// Setting isRegionSet here stops every branch above from running
								// for later regions.
								saveData.putCurChoiceRegionName(text);
								isRegionSet = true;
							}
							else if (isOverseas)
							{
								// For a region marked isOverseas whose dong is "NA", placeName is
								// split instead. The first word becomes the name and the remaining
								// words the other name, so "C S K" gives name "C" and other name
								// "S K"; a single word is saved as both.
								if(placeName.contains(" "))
								{
									String[] names = placeName.split(" ");
									saveData.putCurChoiceRegionName(names[0]);
									String otherName = "";
									for(int i = 1; i < names.length; i++)
									{
										if(otherName.equals(""))
										{
											otherName = names[i];
										}
										else
										{
											otherName = String.format("%s %s", otherName, names[i]);
										}
									}
									saveData.putCurChoiceRegionOtherName(otherName);
								}
								else
								{
									saveData.putCurChoiceRegionName(placeName);
									saveData.putCurChoiceRegionOtherName(placeName);	
								}
								
								isRegionSet = true;
							}
						}
						break;
				}
				type = parser.next();
			}
			return ret;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
	}
	
	//gps 정보
	public int parsingGPSLocation(String doc)
	{
		// Follows parsingCurrentLocation without the srch_cnt check and the 15000 branch. Only a
		// dong other than "NA" saves a name and locks out later regions, so a document whose dongs
		// are all "NA" saves the code and other name of the last region but no name.
		SaveData saveData = new SaveData(mContext);
		if(doc == null || doc.equals(""))
			return 9;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;
			int ret = 1;

			// set once a region name has been stored
			boolean isRegionSet = false;
			String placeName = "";
			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						break;
					case XmlPullParser.END_TAG:
						title = "";
						break;
					case XmlPullParser.TEXT:
						//result
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								return 9;
							}
						}
						else if(title.equals("error_code"))
						{
							String text = parser.getText();
							if(text != null)
							{
								try
								{
									ret = Integer.valueOf(text);
								}
								catch(Exception ex)
								{
									return 9;
								}
							}
						}
						else if(title.equals("region_id") && isRegionSet == false)
						{
							String text = WeatherApi.decrypt(parser.getText());
							
							// Every region_id overwrites the saved code until a dong locks the
							// region in.
							saveData.putCurChoiceRegionCode(text);
							
						}
						else if(title.equals("country_ko") && isRegionSet == false)
						{
							placeName = WeatherApi.decrypt(parser.getText());
						}
						else if(title.equals("state_ko") && isRegionSet == false)
						{
							String text = WeatherApi.decrypt(parser.getText());
							if(text.equals("NA") == false)
							{
								placeName = String.format("%s %s", text, placeName);	
							}
						}
						else if(title.equals("city_ko") && isRegionSet == false)
						{
							String text = WeatherApi.decrypt(parser.getText());
							if(text.equals("NA") == false)
								placeName = String.format("%s %s", text, placeName);
							
							// As in parsingCurrentLocation, the prepended "city state country"
							// text is saved as the other name at each city element.
							saveData.putCurChoiceRegionOtherName(placeName);
						}
						else if(title.equals("dong_ko") && isRegionSet == false)
						{
							String text = WeatherApi.decrypt(parser.getText());
							if(text.equals("NA") == false)
							{
								saveData.putCurChoiceRegionName(text);
								isRegionSet = true;
							}
						}
						break;
				}
				type = parser.next();
			}
			return ret;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 9;
		}
	}
	
	//Gps 위치정보 melsara code, name
	public RegionData parsingGPSLocationRegions(String doc)
	{
		// Appends every region's decrypted id and names to a RegionData without filtering. ret
		// starts at 1 and becomes 9 for null or empty input, a result other than "1" or an
		// exception. The lists stay parallel only if each region carries all five elements.
		RegionData data = new RegionData();
		data.setRet(1);
		if(doc == null || doc.equals(""))
		{
			data.setRet(9);
			return data;
		}
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(doc));
			
			int type = parser.getEventType();
			String title = null;

			while(type != XmlPullParser.END_DOCUMENT)
			{
				switch(type)
				{
					case XmlPullParser.START_TAG:
						title = parser.getName();
						break;
					case XmlPullParser.END_TAG:
						title = "";
						break;
					case XmlPullParser.TEXT:
						//result
						if(title.equals("result"))
						{
							String text = parser.getText();
							if(text == null || text.equals("1") == false)
							{
								data.setRet(9);
								return data;
							}
						}
						else if(title.equals("error_code"))
						{
							String text = parser.getText();
							if(text != null)
							{
								try
								{
									Integer.parseInt(text);
								}
								catch(Exception ex)
								{
									// A non-integer error_code ends parsing early but keeps ret at
									// 1, returning the regions gathered so far.
									data.setRet(1);
									return data;
								}
							}
						}
						else if(title.equals("region_id"))
						{
							// Values are stored exactly as WeatherApi.decrypt returns them, with
							// no "NA" normalisation, so getChoiceName and getRegionName treat only
							// the exact text "NA" as missing.
							String text = WeatherApi.decrypt(parser.getText());
							data.setRegionId(text);
							
						}
						else if(title.equals("country_ko"))
						{
							data.setCountryKo(WeatherApi.decrypt(parser.getText()));
							
						}
						else if(title.equals("state_ko"))
						{
							String text = WeatherApi.decrypt(parser.getText());
							data.setStateKo(text);	
							
						}
						else if(title.equals("city_ko"))
						{
							String text = WeatherApi.decrypt(parser.getText());
							data.setCityKo(text);	
						}
						else if(title.equals("dong_ko"))
						{
							String text = WeatherApi.decrypt(parser.getText());
							data.setDongKo(text);	
						}
						break;
				}
				type = parser.next();
			}			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			data.setRet(9);
			return data;
		}
		return data;
	}
}
