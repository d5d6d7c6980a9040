/*
 * Feeds broadcast items into a ListView, one row per item. Each row is inflated once and then
 * reused through a view holder kept in the view's tag. A row shows a type header only when its
 * type differs from the row above. It splits a bracketed date out of the title the same way the
 * click handler does. Its thumbnail is loaded with Glide from the data's image base URL plus the
 * item's mediaPath.
 */
package kr.co.melsara.menu.broadcast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kr.co.melsara.R;
import kr.co.melsara.common.CharacterWrapTextView;

import app.air.UiHelper;

public class BroadcastAdapter extends BaseAdapter
{
  /**
   * Starts as an empty list, so the count stays zero until the activity replaces the whole object.
   */
  public BroadcastLifestyle data;

  public BroadcastAdapter()
  {
    data = new BroadcastLifestyle();
  }

  @Override
  public int getCount()
  {
    return data.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return data.getItem(position);
  }

  @Override
  public long getItemId(int id)
  {
    // Every row reports id 0.
    return 0;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    View itemView = view;
    BroadcastViewHolder viewHolder = null;
    Context context = parent.getContext();

    // A null view means no row can be reused, so a new one is inflated and its holder is stored in
    // the tag. Otherwise the stored holder is read back.
    if (itemView == null)
    {
      LayoutInflater layoutInflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // inflate the layout
      itemView = layoutInflater.inflate(R.layout.layout_broadcast_custom_list_view, parent, false);

      viewHolder = new BroadcastViewHolder(itemView);
      itemView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (BroadcastViewHolder)itemView.getTag();
    }

    // Consecutive items of the same type share one header. Example: types A, A, B show headers at
    // positions 0 and 2. Position 0 skips the previous-item lookup.
    if (position == 0 || !data.items.get(position).type.equals(data.getItem(position - 1).type))
    {
      viewHolder.typeLayout.setVisibility(View.VISIBLE);
      viewHolder.typeText.setText(data.items.get(position).type);
      viewHolder.typeDivider.setVisibility(View.VISIBLE);
    }
    else
    {
      viewHolder.typeLayout.setVisibility(View.GONE);
      viewHolder.typeDivider.setVisibility(View.GONE);
    }

    String tag = data.items.get(position).title;

    int iPos1 = 0;
    int iPos2 = 0;
    int iIndex = 0;
    int jIndex = 0;
    boolean bSuccess = false;
    String content = "";
    String title = "";

    if (tag.contains("[") && tag.contains("]"))
    {
      bSuccess = true;
    }

    if (bSuccess)
    {
      iIndex = UiHelper.countChar(tag, '[');
      jIndex = UiHelper.countChar(tag, ']');

      String temp1 = "";
      String temp2 = "";

      if (iIndex > 1)
      {
        temp1 = "";
        for(int i = 0; i < iIndex; i++)
        {
          temp1 = String.format("%s[", temp1);
        }

        // Collapsing runs of brackets lets the first "[" and "]" mark the date text.
        tag = tag.replaceAll("\\[+", "[");
      }

      if (jIndex > 1)
      {
        temp2 = "";
        for(int i = 0; i < jIndex; i++)
        {
          temp2 = String.format("%s]", temp2);
        }

        tag = tag.replaceAll("\\]+", "]");
      }

      iPos1 = tag.indexOf("[");
      iPos2 = tag.indexOf("]");

      // Unlike the detail screen's DATE, this bracket text is shown without the type prefix.
      // Titles without brackets leave the date line empty.
      content = tag.substring(iPos1 + 1, iPos2).trim();
      title = tag.substring(iPos2 + 1).trim();
    }
    else
    {
      title = data.items.get(position).title;
    }

    viewHolder.titleText.setText(title);
    viewHolder.dateText.setText(content);

    // The thumbnail URL is plain concatenation, so imageBaseUrl must end exactly where mediaPath
    // begins.
    Glide.with(context).load(String.format("%s%s",
                           data.imageBaseUrl,
                           data.items.get(position).mediaPath)).into(viewHolder.thumbnail);

    return itemView;
  }

  /**
   * Holds the row's subviews so getView avoids repeated findViewById calls. Here it serves only as
   * a holder, not with a RecyclerView.
   */
  public static class BroadcastViewHolder extends RecyclerView.ViewHolder
  {
    public LinearLayout typeLayout;
    public TextView typeText;
    public View typeDivider;

    public CharacterWrapTextView titleText;
    public TextView dateText;
    public ImageView thumbnail;

    public BroadcastViewHolder(View view)
    {
      super(view);

      typeLayout = (LinearLayout)view.findViewById(R.id.lLayout_type);
      typeText = (TextView)view.findViewById(R.id.tv_type);
      typeDivider = view.findViewById(R.id.v_type);

      titleText = (CharacterWrapTextView)view.findViewById(R.id.tv_title);
      thumbnail = (ImageView)view.findViewById(R.id.iv_thumnail);
      dateText = (TextView)view.findViewById(R.id.tv_date);
    }
  }
}
