/*
 * Holds the broadcast list: items in display order, each with type, title, text and media path,
 * plus the image base URL the adapter prefixes to mediaPath for thumbnails.
 */
package kr.co.melsara.menu.broadcast;

import java.util.ArrayList;

public class BroadcastLifestyle
{
  public ArrayList<LifestyleItem> items;
  public String imageBaseUrl = "";

  public static class LifestyleItem
  {
    public String type = "";
    public String title = "";
    public String content = "";
    public String mediaPath = "";
  }

  public BroadcastLifestyle()
  {
    items = new ArrayList<LifestyleItem>();
  }

  public LifestyleItem getItem(int position)
  {
    return items.get(position);
  }
}
