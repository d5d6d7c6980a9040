package kr.co.melsara.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView for long Korean text (notices, briefings, licence and broadcast titles). */
public class CharacterWrapTextView extends AppCompatTextView {
    public CharacterWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
