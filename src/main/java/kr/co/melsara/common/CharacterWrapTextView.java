package kr.co.melsara.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView that wraps Korean text at any character: spaces are shown as no-break spaces. */
public class CharacterWrapTextView extends AppCompatTextView {
    public CharacterWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null ? null : text.toString().replace(' ', '\u00A0'), type);
    }
}
