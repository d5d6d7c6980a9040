/*
 * Holds an ordered list of broadcast entries plus a URL prefix, and builds full URLs from relative
 * parts. Entries are appended with addContent and read back by position. getCombineUrl prepends
 * whatever header was last set, which is empty until setHeaderUrl is called. Both getVideoUrl
 * methods apply the same dot rule, one to a given string and one to an entry's image URL.
 */
package kr.co.melsara.menu.broadcast;

import java.util.ArrayList;

import app.air.UiHelper;

public class BroadCastData {

      /**
       * getContents returns this same list, so a caller that changes it changes this object's
       * entries.
       */
      private ArrayList<Content> _array = new ArrayList<>();

      private String _url_header = "";

      public void addContent(Content data) {
          _array.add(data);
      }

      public Content getContent(int position) {
          // Throws IndexOutOfBoundsException for a position below zero or at or past
          // getContentSize().
          return _array.get(position);
      }

      public ArrayList<Content> getContents() {
          return _array;
      }

      public int getContentSize() {
          return _array.size();
      }



      public void setHeaderUrl(String url) {
          _url_header = url;
      }

      public String getCombineUrl(String url) {
          // For example, header "a/" and url "b.jpg" give "a/b.jpg".
          return String.format("%s%s", _url_header, url);
      }


      // Builds the mp4 url from the middle part of a name with exactly four dots
      public String getVideoUrl(String url){

          String videoUrl = "";
          int dotCount = UiHelper.countChar(url, '.');

          // Any dot count other than four yields the empty string, so callers must check for it.
          if(dotCount!=4)
              return videoUrl;

          // Keeps the text between the first and last dots, so "x.1.2.3.jpg" gives "1.2.3".
          videoUrl = url.substring(url.indexOf(".")+1, url.lastIndexOf("."));

          return String.format("%s%s%s", "http://video.example/MOBILE_MOV/src/mobile.", videoUrl, ".mp4");




      }


      /**
       * Plain holder for one entry, with every field starting as an empty string.
       */
      public static class Content {

           private String _typeName = "";
           private String _title = "";
           private String _content = "";
           private String _imgUrl = "";

           public void setTypeName(String value) {
               _typeName = value;
           }

           public void setTitle(String value) {
               _title = value;
           }

           public void setContent(String value) {
               _content = value;
           }

           public void setImgURL(String value) {
               _imgUrl = value;
           }



           public String getTypeName() {
               return _typeName;
           }

           public String getTitle() {
               return _title;
           }

           public String getContent() {
               return _content;
           }

           public String getImgUrl() {
               return _imgUrl;
           }

           public String getVideoUrl(){

               String videoUrl = "";
               // An entry whose image URL was never set has no dots, so it gets an empty result.
               int dotCount = UiHelper.countChar(_imgUrl, '.');

               if(dotCount!=4)
                   return videoUrl;

               videoUrl = _imgUrl.substring(_imgUrl.indexOf(".")+1, _imgUrl.lastIndexOf("."));

               return String.format("%s%s%s", "http://video.example/MOBILE_MOV/src/mobile.", videoUrl, ".mp4");

            }


       }

}
